/*
 * Abstract activity base; its back-press override only runs the default AppCompatActivity
 * behaviour.
 */
package com.jaltavia.computerlauncher.win10launcher.bases;

import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
