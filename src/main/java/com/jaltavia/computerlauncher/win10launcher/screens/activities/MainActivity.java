package com.jaltavia.computerlauncher.win10launcher.screens.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaltavia.computerlauncher.win10launcher.R;

/**
 * The home screen: the desktop with the taskbar and the panels it opens.
 */
public class MainActivity extends AppCompatActivity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
    }

    /** Rebuilds the taskbar's recent apps after a launch was recorded. */
    public void refreshRecentItems() {
    }
}
