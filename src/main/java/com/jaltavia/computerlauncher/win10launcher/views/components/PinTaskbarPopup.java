/*
 * Sub-menu of AppContextMenu that pins the menu's app to one of three taskbar slots. Each label
 * maps to a zero-based index into DatabaseManager's list of taskbar bottom cells. The chosen
 * cell's stored package is replaced by the app's package, and MainActivity then redraws the
 * taskbar. Both this popup and its parent menu close before the change is made.
 */
package com.jaltavia.computerlauncher.win10launcher.views.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;

import java.util.List;

public class PinTaskbarPopup extends RelativePopupWindow implements View.OnClickListener {

    private Context     context;
    private TextView    place1Button, place2Button, place3Button;
    private View        contentView;
    private AppInfo     source;
    /**
     * Held only so onClick can close it along with this popup.
     */
    private AppContextMenu parentPopup;

    public PinTaskbarPopup(Context context, AppInfo source, AppContextMenu parentPopup) {
        super(context);
        this.context = context;
        this.source = source;
        this.parentPopup = parentPopup;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_pin_taskbar, null);
        setContentView(contentView);
        setFocusable(true);
        contentView.setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touch on and a background drawable set, tapping elsewhere closes the popup;
        // the transparent color keeps the layout's own look.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    private void bindViews() {
        place1Button = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place1);
        place2Button = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place2);
        place3Button = (TextView) contentView.findViewById(R.id.tv_popup_pin_taskbar_place3);

        place1Button.setOnClickListener(this);
        place3Button.setOnClickListener(this);
        place2Button.setOnClickListener(this);
    }

    /**
     * Overwrites the package of an existing cell rather than adding one, so the cell list must
     * hold more than index entries, for example at least 3 for the third slot. Whatever app that
     * cell held before is replaced.
     */
    private void pinToPlace(int index) {
        List<GlanceCellRealm> cells = DatabaseManager.getInstance(context).getTaskbarBottomCells();
        DatabaseManager.getInstance(context).updateGlancePackage(cells.get(index), source.getPackageName());
        MainActivity.getInstance().refreshTaskbar();
    }

    @Override public void onClick(View v) {
        dismiss();
        parentPopup.dismiss();
        switch (v.getId()) {
            // Places 1 to 3 map to indices 0 to 2, that is, the first to third bottom cell in the
            // order DatabaseManager returns them.
            case R.id.tv_popup_pin_taskbar_place1:
                pinToPlace(0);
                break;

            case R.id.tv_popup_pin_taskbar_place2:
                pinToPlace(1);
                break;

            case R.id.tv_popup_pin_taskbar_place3:
                pinToPlace(2);
                break;
        }
    }
}
