/*
 * A start menu panel built as a linear layout, with three text entries that open activities when
 * tapped. The constructor inflates the layout, then bindViews finds the entries and makes this
 * view their click handler, so onClick routes by view id. dismiss takes the menu off the parent
 * given at construction and clears the visible flag.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.screens.activities.LockScreenMainActivity;

public class StartMenu extends LinearLayout implements View.OnClickListener {
    private AppCompatTextView userText;
    private AppCompatTextView settingText;
    private AppCompatTextView powerText;
    private boolean visible = false;
    private ViewGroup parent;

    public StartMenu(Context context, ViewGroup viewGroup) {
        super(context);
        this.parent = viewGroup;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_taskbar_start__start, this);
        }
        bindViews();
    }

    private void bindViews() {
        userText = (AppCompatTextView) findViewById(R.id.txv_partial_taskbar__user);
        settingText = (AppCompatTextView) findViewById(R.id.txv_partial_taskbar__setting);
        powerText = (AppCompatTextView) findViewById(R.id.txv_partial_taskbar__power);
        // Wraps its width and fills the parent's height; the weight of 1 only matters when the
        // parent is a LinearLayout.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        settingText.setOnClickListener(this);
        powerText.setOnClickListener(this);
        userText.setOnClickListener(this);
    }

    /**
     * The visible flag is cleared whether or not a parent was given.
     */
    public void dismiss() {
        if (parent != null) {
            parent.removeView(this);
        }
        visible = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_partial_taskbar__power:
                // Closes the menu, then sends the user to the home screen: ACTION_MAIN with
                // CATEGORY_HOME, and NEW_TASK so it can start from a view's context.
                dismiss();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return;
            case R.id.txv_partial_taskbar__setting:
                // Unlike the power entry, this sets no NEW_TASK flag and leaves the menu open.
                Intent intent2 = new Intent(getContext(), LockScreenMainActivity.class);
                getContext().startActivity(intent2);
                return;
            case R.id.txv_partial_taskbar__user:
                // The user entry opens the account sync settings screen; the menu stays open.
                getContext().startActivity(new Intent(Settings.ACTION_SYNC_SETTINGS));
                return;
            default:
                return;
        }
    }
}
