/*
 * Shows a desktop folder's contents in a dialog grid and lets the user open, launch or manage each
 * entry. onCreate inflates the layout, initViews looks up the views and wires the three buttons,
 * and bindContent fills the grid from the FolderItem's list or shows the empty text instead.
 * Tapping a grid cell opens a page on the DesktopPartial, starts a web search or launches a
 * package, then dismisses the dialog. A long press builds a DesktopItemPopup whose rows depend on
 * the item type. A static field keeps the most recently constructed dialog for getInstance.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.notification.FolderAdapter;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopItemPopup;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;
import com.jaltavia.computerlauncher.win10launcher.views.partials.ItemMenuDesktopPartial;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.ButtonRbThin;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbBold;
import com.jaltavia.computerlauncher.win10launcher.views.viewfonts.TextViewRbThin;

import java.util.ArrayList;

public class FolderDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context context;
    private FolderItem folder;
    private DesktopPartial desktop;
    /**
     * Each constructor overwrites this field, so it holds the last dialog built, which may not be
     * the one showing. getInstance creates a new dialog only when none was ever built.
     */
    @SuppressLint("StaticFieldLeak")
    private static FolderDialog instance = null;
    private ArrayList<AppItem> items = new ArrayList<>();
    private FolderAdapter adapter;

    /**
     * Reached only through getInstance when no dialog exists yet. It sets no context, folder or
     * desktop, yet bindContent and the click handlers read those fields.
     */
    private FolderDialog(@NonNull Context context) {
        super(context);
        instance = this;
    }
    /**
     * bindContent hands the folder's item list to the adapter, and onItemClick calls openPage on
     * desktop.
     */
    public FolderDialog(@NonNull Context context, FolderItem folder, DesktopPartial desktop){
        super(context);
        instance = this;
        this.context = context;
        this.folder = folder;
        this.desktop = desktop;
    }

    public static FolderDialog getInstance(Context context) {
        if (instance == null) {
            instance = new FolderDialog(context);
        }
        return instance;
    }

    /**
     * These are looked up in initViews during onCreate and are all null before the dialog is first
     * created, so bindContent and refreshEmptyState must not run earlier.
     */
    private TextViewRbBold titleText;
    private TextViewRbThin emptyText;
    private GridView appGrid;
    private LinearLayout listContainer;
    private ButtonRbThin okButton;
    private ButtonRbThin cancelButton;
    private ImageView closeButton;

    /**
     * Needs initViews to have run first. The adapter is built only when the folder has at least
     * one item. For a null or empty list the adapter stays null and only the empty text shows. The
     * grid listeners are attached in both cases.
     */
    private void bindContent() {
        titleText.setText(folder.getName());
        if (folder.getItems() != null && folder.getItems().size() > 0) {
            emptyText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            adapter = new FolderAdapter(context, folder.getItems());
            appGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else {
            emptyText.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
        appGrid.setOnItemClickListener(this);
        appGrid.setOnItemLongClickListener(this);
    }

    private void initViews() {
        titleText = (TextViewRbBold) findViewById(R.id.txv_dialog_folder__title);
        emptyText = (TextViewRbThin) findViewById(R.id.txv_dialog_folder__nothing);
        appGrid = (GridView) findViewById(R.id.grv_dialog_folder__app);
        closeButton = (ImageView)findViewById(R.id.imv_dialog_folder__close);
        listContainer = (LinearLayout) findViewById(R.id.lnl_dialog_properties_close);
        okButton = (ButtonRbThin) findViewById(R.id.btn_dialog_folder__ok);
        cancelButton = (ButtonRbThin) findViewById(R.id.btn_dialog_folder__cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Null until bindContent has seen a non-empty folder.
     */
    public FolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Re-reads the size of the folder's current list, so the view can switch between the grid and
     * the empty text after the list changes without building a new adapter. Unlike bindContent, it
     * expects getItems() to be non-null.
     */
    public void refreshEmptyState() {
        if (folder.getItems().size() == 0) {
            listContainer.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // OK flips its selected state and closes the dialog.
        if (view == okButton) {
            okButton.setSelected(!okButton.isSelected() ? true : false);
            dismiss();
        } else if (view == cancelButton) {
            cancelButton.setSelected(!cancelButton.isSelected() ? true : false);
            if (cancelButton.isPressed()) {
                cancelButton.setPressed(false);
                okButton.setPressed(false);
                okButton.setBackgroundResource(R.drawable.bg_press_check_ok);
            } else {
                cancelButton.setPressed(false);
            }
            dismiss();
        }else if (view == closeButton){
            if (closeButton.isPressed()){
                closeButton.setPressed(false);
                dismiss();
            }else{
                closeButton.setPressed(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. initViews then has to run
        // before bindContent, which uses the views it looks up.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_folder);
        initViews();
        bindContent();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter built from folder.getItems().
        AppItem item = adapter.getItemAt(position);
        // type 3: built-in shortcut matched by name, type 1: installed app
        if (item.getItemType() == 3) {
            // A built-in item whose name matches none of the four strings does nothing except the
            // dismiss below.
            if (item.getName().equals(context.getString(R.string.app_this_pc))) {
                desktop.openPage(1);
            }else if (item.getName().equals(context.getString(R.string.app_user))){
                desktop.openPage(2);
            }else if (item.getName().equals(context.getString(R.string.app_google))){
                // A web search with no query, started from the dialog's context.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                getContext().startActivity(intent);
            }else if (item.getName().equals(context.getString(R.string.app_recycle_bin))){
                desktop.openPage(3);
            }
        } else if (item.getItemType() == 1) {
            AppLauncher.launchApp(getContext(), item.getPackageName());
        }
        // Runs for every tapped item, whatever its type.
        dismiss();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppItem item = adapter.getItemAt(position);
        DesktopItemPopup popup = new DesktopItemPopup(view.getContext());
        popup.setDesktopItem(item);
        // Type 1 items get five rows, added in display order with these type codes: Open (4),
        // Uninstall (6), Remove (5), Send to desktop (10) and Properties (7).
        if (item.getItemType() == 1) {
            ItemMenuDesktopPartial openItem = new ItemMenuDesktopPartial(getContext());
            openItem.setText("Open");
            openItem.setImageResource(0);
            openItem.setArrow(false);
            openItem.setTypeItem(4);
            popup.addItemView(openItem);

            ItemMenuDesktopPartial uninstallItem = new ItemMenuDesktopPartial(getContext());
            uninstallItem.setText("Uninstall");
            uninstallItem.setImageResource(R.drawable.ic_uninstall);
            uninstallItem.setArrow(false);
            uninstallItem.setTypeItem(6);
            popup.addItemView(uninstallItem);

            ItemMenuDesktopPartial removeItem = new ItemMenuDesktopPartial(getContext());
            removeItem.setText("Remove");
            removeItem.setImageResource(R.drawable.ic_remove);
            removeItem.setArrow(false);
            removeItem.setTypeItem(5);
            popup.addItemView(removeItem);

            ItemMenuDesktopPartial sendToDesktopItem = new ItemMenuDesktopPartial(getContext());
            sendToDesktopItem.setText(context.getResources().getString(R.string.send_to_desktop));
            sendToDesktopItem.setImageResource(R.drawable.ic_remove);
            sendToDesktopItem.setArrow(false);
            sendToDesktopItem.setTypeItem(10);
            popup.addItemView(sendToDesktopItem);

            ItemMenuDesktopPartial propertiesItem = new ItemMenuDesktopPartial(getContext());
            propertiesItem.setText("Properties");
            propertiesItem.setImageResource(R.drawable.ic_properties);
            propertiesItem.setArrow(false);
            propertiesItem.setTypeItem(7);
            popup.addItemView(propertiesItem);
        }else{
            ItemMenuDesktopPartial openItem = new ItemMenuDesktopPartial(getContext());
            openItem.setText("Open");
            openItem.setImageResource(0);
            openItem.setArrow(false);
            openItem.setTypeItem(4);
            popup.addItemView(openItem);

            ItemMenuDesktopPartial removeItem = new ItemMenuDesktopPartial(getContext());
            removeItem.setText("Remove");
            removeItem.setImageResource(R.drawable.ic_remove);
            removeItem.setArrow(false);
            removeItem.setTypeItem(5);
            popup.addItemView(removeItem);

            ItemMenuDesktopPartial sendToDesktopItem = new ItemMenuDesktopPartial(getContext());
            sendToDesktopItem.setText(context.getResources().getString(R.string.send_to_desktop));
            sendToDesktopItem.setImageResource(R.drawable.ic_remove);
            sendToDesktopItem.setArrow(false);
            sendToDesktopItem.setTypeItem(10);
            popup.addItemView(sendToDesktopItem);
        }
        // The popup is anchored to the long-pressed grid cell.
        popup.showOnAnchor(view,2,0,5,0,true);
        return true;
    }
}
