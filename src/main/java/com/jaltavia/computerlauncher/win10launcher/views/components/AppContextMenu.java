/*
 * Shows a small popup menu for one app and routes each choice. Pin to Start and Send to desktop
 * close the menu and hand the app to the main activity. Pin to taskbar leaves the menu open and
 * anchors a second popup to the pressed row.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.notification.StartAppsAdapter;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

/**
 * The Start menu A–Z list's app menu: Pin to taskbar opens the taskbar-cell choice for the app,
 * Pin to Start gives it a Start tile and Send to desktop a desktop shortcut.
 */
public class AppContextMenu extends RelativePopupWindow implements View.OnClickListener {

    private Context context;
    private AppInfo app;
    private StartAppsAdapter adapter;

    public AppContextMenu(Context context, AppInfo app, StartAppsAdapter adapter) {
        super(context);
        this.context = context;
        this.app = app;
        this.adapter = adapter;
        // The layout is inflated without a parent, so the popup's size comes from the wrap-content
        // width and height set next.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_app_context_menu, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches allowed, so the menu takes key input and a tap elsewhere
        // closes it; the transparent background keeps the popup from drawing a frame of its own
        // around the layout.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.findViewById(R.id.tv_popup_app_context_menu_pin_taskbar).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_app_context_menu_pin_start).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_app_context_menu_send_desktop).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_app_context_menu_pin_start:
                dismiss();
                MainActivity.getInstance().pinAppToStartMenu(app);
                break;

            case R.id.tv_popup_app_context_menu_send_desktop:
                dismiss();
                MainActivity.getInstance().sendAppToDesktop(app);
                break;

            // Only the pin-taskbar row is left to arrive here; this menu is not dismissed but
            // passed to the new popup.
            default:
                new PinTaskbarPopup(context, app, this).showOnAnchor(v, 0, 2, 0, 0, true);
        }
    }
}
