/*
 * Context menu for an app pinned to the taskbar, offering unpin, app info and uninstall. The
 * constructor inflates the popup layout, sizes the window to its content and wires the three
 * labels to onClick, which closes the popup before acting on the chosen entry. Each action works
 * on the GlanceCellRealm cell the popup was created for, through MainActivity's static instance,
 * DatabaseManager and AppInstaller.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppInstaller;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

public class PinAppPopup extends RelativePopupWindow implements View.OnClickListener {

    private Context           context;
    private GlanceCellRealm   cell;
    private View              contentView;
    private TextView          unpinStartButton, propertiesButton, uninstallButton;

    public PinAppPopup(Context mContext, GlanceCellRealm cell) {
        this.cell = cell;
        // Inflated without a parent, so the layout's own root size params are dropped and the
        // window is sized by setWidth and setHeight to wrap its content.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_app_pin_taskbar, null);
        setContentView(contentView);
        context = mContext;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable and outside-touchable with a background set, so a touch outside the popup or
        // the back key dismisses it; the transparent color leaves the layout's look unchanged.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    private void bindViews() {
        unpinStartButton = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_unpin_start);
        propertiesButton = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_properties);
        uninstallButton = (TextView) contentView.findViewById(R.id.tv_popup_pin_app_taskbar_uninstall);

        unpinStartButton.setOnClickListener(this);
        propertiesButton.setOnClickListener(this);
        uninstallButton.setOnClickListener(this);
    }


    /**
     * Removes the cell from MainActivity's taskbar views, then deletes its database row.
     * MainActivity.getInstance() must be non-null when this runs.
     */
    private void removeFromTaskbar() {
        MainActivity.getInstance().removeTaskbarCell(cell);
        DatabaseManager.getInstance(context).deleteGlanceCell(cell);
    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos,
                     int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }

    }

    @Override public void onClick(View v) {
        // Dismissed first so the popup is gone whatever the chosen action does, including opening
        // another screen.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_popup_pin_app_taskbar_unpin_start:
                removeFromTaskbar();
                break;

            case R.id.tv_popup_pin_app_taskbar_properties:
                AppInstaller.openAppInfo(context, cell.getPackageName());
                break;

            case R.id.tv_popup_pin_app_taskbar_uninstall:
                // The tile goes once the system has removed the app (MainActivity's package-removed receiver).
                AppInstaller.uninstallApp(context, cell.getPackageName());
                MainActivity.getInstance().onAppUninstalled();
                break;
        }
    }
}
