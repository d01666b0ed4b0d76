/*
 * Shows a grid of theme colors read from the R.array.colors string array. On OK it saves the first
 * selected color and applies it through MainActivity's theme, start menu, taskbar and desktop
 * methods, then sends a broadcast. onCreate must run bindViews before loadColors, because
 * loadColors hands its adapter to the grid that bindViews looks up. Selection state lives on the
 * SelectableItem list that this dialog shares with ColorAdapter, and a static field holds the most
 * recently constructed dialog.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.ColorAdapter;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.models.selection.SelectableItem;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.ButtonRbThin;

import java.util.ArrayList;
import java.util.List;

public class ColorDialog extends Dialog
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Set by the constructor as well as by getInstance, so getInstance returns the last dialog
     * built by either path; the static reference keeps that dialog and its Context reachable after
     * it is dismissed.
     */
    @SuppressLint("StaticFieldLeak")
    private static ColorDialog instance;
    private Context context;
    private AppCompatTextView title;
    /**
     * Filled by loadColors and passed to ColorAdapter; onClick reads isSelected from these same
     * objects to find the chosen color.
     */
    private List<SelectableItem> colors = new ArrayList<>();
    private GridView colorGrid;
    private ColorAdapter adapter;
    private ButtonRbThin okButton, cancelButton;

    public ColorDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        instance = this;
    }

    /**
     * Creates a dialog only when none exists yet, so a later call with a different Context still
     * returns the dialog bound to the first Context.
     */
    public static ColorDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ColorDialog(context);
        }
        return instance;
    }

    /**
     * Appends one SelectableItem per color string without clearing the list first, and gives the
     * adapter the currently saved theme color.
     */
    private void loadColors() {
        for (String s : context.getResources().getStringArray(R.array.colors)) colors.add(new SelectableItem(s));
        adapter = new ColorAdapter(context, colors, ThemeColors.getThemeColor(getContext()));
        colorGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void bindViews() {
        title = (AppCompatTextView) findViewById(R.id.txv_dialog_create_pass_title);
        colorGrid = (GridView) findViewById(R.id.grv_dialog_color__app);
        okButton = (ButtonRbThin) findViewById(R.id.btn_dialog_color__ok);
        cancelButton = (ButtonRbThin) findViewById(R.id.btn_dialog_color__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * The intent carries only a fixed custom action and no extras, so receivers learn that the
     * theme changed but not which color was chosen.
     */
    private void sendCustomBroadcast() {
        Intent i = new Intent();
        i.setAction("vn.ikame.computerlauncher.CUSTOM_INTENT");
        context.sendBroadcast(i);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the first selected item is applied because of the break; if nothing is selected
        // nothing is saved, but the dialog still dismisses.
        if (id == R.id.btn_dialog_color__ok) {
            for (SelectableItem item : colors) {
                if (item.isSelected()) {
                    // The color is saved before MainActivity hides its start menu, action center
                    // and search, rebuilds the start menu, recolors the taskbar and redraws the
                    // desktop.
                    ThemeColors.saveThemeColor(getContext(), item.getName());
                    MainActivity.getInstance().applyThemeColor(item.getName());
                    MainActivity.getInstance().setStartMenuVisible(false);
                    MainActivity.getInstance().setActionCenterVisible(false);
                    MainActivity.getInstance().setSearchVisible(false);
                    MainActivity.getInstance().refreshStartMenu();
                    MainActivity.getInstance().applyTaskbarColor(item.getName());
                    MainActivity.getInstance().refreshDesktop();
                    sendCustomBroadcast();
                    break;
                }
            }
            dismiss();
        } else if (id == R.id.btn_dialog_color__cancel) {
            // Both branches clear the cancel button's pressed state; when it was pressed, the OK
            // button is also unpressed and given the bg_press_check_cancel background.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_cancel);
            } else {
                cancelButton.setPressed(false);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, since Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color);
        bindViews();
        loadColors();
    }

    /**
     * Does nothing, and loadColors never attaches this listener to colorGrid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returning true consumes the long click.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }

}
