/*
 * Declares a final class with no members.
 */
package com.jaltavia.computerlauncher.win10launcher;

public final class LauncherConstants {
}
