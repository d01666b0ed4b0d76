/*
 * Empty abstract base that each toggle class extends; it declares no members.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

public abstract class Toggle {
}
