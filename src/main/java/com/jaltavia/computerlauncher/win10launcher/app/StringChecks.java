/*
 * True only for a non-empty string made solely of ASCII letters.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

public class StringChecks {
    public static boolean isAlphabetic(String word) {
        return word.matches("^[a-zA-Z]+$");
    }
}
