/*
 * Lets the user choose which pinned items appear on the desktop. On OK, each newly checked item
 * gets the first free desktop slot, then every item is saved and the desktop is refreshed.
 * loadIcons turns pinned ItemInfoRealm rows into AppItems, marks the ones already on the desktop
 * as both checked and selected, and loads every stored item into otherItems for collision checks.
 * onClick places only items that are checked but not selected, saves the whole icons list with
 * replaceItems and calls refresh on the desktop partial. onCreate must bind views before
 * loadIcons, because loadIcons needs iconGrid.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.DesktopIconAdapter;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.ButtonRbThin;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;

import java.util.ArrayList;
import java.util.List;

public class DesktopIconDialog extends Dialog
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Set by both constructors as well as by getInstance, so getInstance returns the last dialog
     * built by any path.
     */
    @SuppressLint("StaticFieldLeak")
    private static DesktopIconDialog instance;
    private Context context;
    private TextViewRbBold title;
    /**
     * AppItems built from pinned rows; the adapter is given this same list, and onClick reads
     * isChecked from it and saves all of it.
     */
    private ArrayList<BaseItem> icons = new ArrayList<>();
    /**
     * Every stored item, used only to test whether a desktop cell is occupied; loadIcons replaces
     * it with a fresh list from the database.
     */
    private ArrayList<BaseItem> otherItems = new ArrayList<>();
    private GridView iconGrid;
    private DesktopIconAdapter adapter;
    private ButtonRbThin okButton, cancelButton;

    /**
     * The desktop given, or MainActivity's for the dialog getInstance builds; onClick calls refresh
     * on it after saving.
     */
    private DesktopPartial desktop;

    /**
     * Used only by getInstance; it takes the desktop from MainActivity, so
     * MainActivity.getInstance must return an activity when this runs.
     */
    private DesktopIconDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.desktop = MainActivity.getInstance().getFileExplorer();
        instance = this;
    }

    public DesktopIconDialog(@NonNull Context context, DesktopPartial desktop) {
        super(context);
        instance = this;
        this.context = context;
        this.desktop = desktop;
    }

    /**
     * Creates a dialog only when none exists yet, so a later Context is ignored once a dialog has
     * been built.
     */
    public static DesktopIconDialog getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopIconDialog(context);
        }
        return instance;
    }

    /**
     * Appends to icons without clearing it first.
     */
    private void loadIcons() {

        //Biến tạm lưu các item tải lên đã lưu trong db
        List<ItemInfoRealm> items = DatabaseManager.getInstance(context).getPinnedItems();
        //Chuyển tất cả item từ db sang dạng view

        otherItems = DatabaseManager.getInstance(context).getAllItems();
        for (ItemInfoRealm itemInfoRealm : items) {
            AppItem item = new AppItem(itemInfoRealm);

            // The checked flag starts from the stored isCheck value, and onClick treats it as the
            // wanted desktop state.
            item.setChecked(itemInfoRealm.isCheck());
            // Selected: already on the desktop, so OK leaves it in its cell.
            item.setSelected(itemInfoRealm.isCheck());
            icons.add(item);

        }

        adapter = new DesktopIconAdapter(context, icons);
        iconGrid.setAdapter(adapter);
        // Both listeners are attached, but onItemClick does nothing and onItemLongClick only
        // consumes the event.
        iconGrid.setOnItemClickListener(this);
        iconGrid.setOnItemLongClickListener(this);
    }

    private void bindViews() {
        title = (TextViewRbBold) findViewById(R.id.txv_dialog_desktop_icon__title);
        iconGrid = (GridView) findViewById(R.id.grv_dialog_desktop_icon__app);
        okButton = (ButtonRbThin) findViewById(R.id.btn_dialog_desktop_icon__ok);
        cancelButton = (ButtonRbThin) findViewById(R.id.btn_dialog_desktop_icon__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    /**
     * Does nothing until loadIcons has created the adapter; it redraws the grid from the current
     * icons list.
     */
    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_desktop_icon__ok) {

            //Xắp xếp vị trí

            ArrayList<Integer> takenSlots = new ArrayList<>();
            for (BaseItem baseItem : icons) {
                // Items that were already on the desktop keep their cell, and unchecked items keep
                // their old index and cells and are saved unchecked.
                if (baseItem.isChecked() && !baseItem.isSelected()) {

                    // 28 desktop slots, 7 per column; take the first one that is free
                    for (int slot = 0; slot < 28; slot++) {
                        // The slot maps to cellX = slot / 7 and cellY = slot % 7; for example,
                        // slot 9 gives column 1, row 2, and slot 27 gives column 3, row 6.
                        int cellX;
                        int cellY;
                        if (slot >= 0 && slot <= 6) {
                            cellX = 0;
                            cellY = slot;
                        } else if (slot >= 7 && slot <= 13) {
                            cellX = 1;
                            cellY = slot - 7;
                        } else if (slot >= 14 && slot <= 20) {
                            cellX = 2;
                            cellY = slot - 14;
                        } else if (slot >= 21 && slot <= 27) {
                            cellX = 3;
                            cellY = slot - 21;
                        } else {
                            cellX = 4;
                            cellY = slot - 27;
                        }
                        // A cell is occupied when a stored item outside any container (container
                        // null or empty) sits at the same cellX and cellY and has type 1, 2, 4 or
                        // 5, or has type 3 and is checked; an unchecked type 3 item does not
                        // block.
                        boolean isFree = true;
                        for (BaseItem otherItem : otherItems) {

                            if (otherItem.getCellX() == cellX && otherItem.getCellY() == cellY && (otherItem.getContainer() == null || otherItem.getContainer().equals(""))) {


                                if ((otherItem.getItemType() == 3 && otherItem.isChecked()) ||
                                        otherItem.getItemType() == 2 ||
                                        otherItem.getItemType() == 4 ||
                                        otherItem.getItemType() == 1 ||
                                        otherItem.getItemType() == 5

                                ) {
                                    isFree = false;
                                    break;
                                }
                            }
                        }
                        // A slot that passes the database check is still rejected if an earlier
                        // item in this same click already claimed it.
                        if (isFree) {
                            for (Integer takenSlot : takenSlots) {
                                if (slot == takenSlot) {
                                    isFree = false;
                                    break;
                                }
                            }
                        }
                        // The first slot that passes both tests is used; if all 28 fail, the item
                        // keeps its old index and cells but is still saved as checked.
                        if (isFree) {
                            takenSlots.add(slot);
                            baseItem.setIndex(slot);
                            baseItem.setCellX(cellX);
                            baseItem.setCellY(cellY);
                            break;
                        }

                    }

                }
            }


            // Saves every item in icons, placed or not, and only afterwards asks the desktop to
            // refresh and dismisses.
            DatabaseManager.getInstance(getContext()).replaceItems(icons);
            desktop.refresh();
            dismiss();
        } else if (id == R.id.btn_dialog_desktop_icon__cancel) {
            // Cancel saves nothing, so any check changes stay only on this dialog's in-memory
            // items; when the cancel button was pressed, OK is also unpressed and given the
            // bg_press_check_ok background.
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok);
            } else {
                cancelButton.setPressed(false);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_desktop_icon);
        bindViews();
        loadIcons();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
