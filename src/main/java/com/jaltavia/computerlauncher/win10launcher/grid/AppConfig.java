/*
 * Shared settings: a contacts folder on external storage and the grid's column count.
 */
package com.jaltavia.computerlauncher.win10launcher.grid;

import android.os.Environment;

public class AppConfig {

    public static final String contactsDirectory = Environment.getExternalStorageDirectory().getPath() + "/iContact/";
    public static int maxColumns = 4;
}
