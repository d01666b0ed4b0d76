/*
 * Hosts the launcher desktop: tiles are loaded from DatabaseManager, sorted, and shown in a grid
 * through DesktopAdapter, along with a drag layer, a context menu and a file manager overlay. A
 * tap opens a folder, launches an app or opens a file-manager page. A long press enters selection
 * mode, shows a popup for that tile and starts a drag, and the drop then ends selection mode. Each
 * add method scans a 4 x 7 grid column by column for the first free top-level cell and hands the
 * new item to the adapter. The click, long-click, touch and drop handlers share the selectionMode
 * and menuShowing flags, and the static instance lets other code reach the inflated desktop.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.DesktopAdapter;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.app.CreateFolderDialog;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.controllers.DragController;
import com.jaltavia.computerlauncher.win10launcher.controllers.DropListener;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DragTarget;
import com.jaltavia.computerlauncher.win10launcher.dragsupport.DropResultListener;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.ColorDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.DesktopIconDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.FolderDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragLayer;
import com.jaltavia.computerlauncher.win10launcher.views.dragviews.DragTileView;

import java.util.ArrayList;
import java.util.Collections;

public class DesktopPartial extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, DropListener, OnItemClickListener {
    /**
     * Type tag given to the Gallery row of the wallpaper popup.
     */
    private static final int GALLERY = 2;
    /**
     * Page numbers passed to openPage, which forwards each one to both the file manager and
     * MainActivity.
     */
    private static final int PAGE_PC = 1;
    private static final int PAGE_USER = 2;
    private static final int PAGE_TRASH = 3;
    /**
     * WALLPAPER_ITEM and CREATE_FOLDER_ITEM equal the positions 0 and 1 that MenuDesktopPartial
     * reports; the other constants tag popup rows through setTypeItem.
     */
    private final int WALLPAPER_ITEM = 0;
    private final int CREATE_FOLDER_ITEM = 1;
    private final int CAMERA_ITEM = 3;
    private final int OPEN_ITEM = 4;
    private final int REMOVE_ITEM = 5;
    private final int UNINSTALL_ITEM = 6;
    private final int PROPERTIES_ITEM = 7;
    private final int DEFAULT_BACKGROUND_ITEM = 11;
    /**
     * The desktop inflated from XML, else the bare one getInstance makes.
     */
    public static DesktopPartial instance;
    private RelativeLayout menuContainer;
    private DragLayer dragLayer;
    private DragController dragController;
    private GridView gridView;
    private Context context;
    private DesktopAdapter adapter;
    /**
     * Desktop items as loaded from the store; setupData builds the adapter on this same list.
     */
    private ArrayList<BaseItem> items = new ArrayList<>();
    private PartialMarker menuClickListener;
    private MenuDesktopPartial menu;
    /**
     * True while tiles are in edit mode; a long press sets it, and a tap, a drop or
     * setSelectionMode clears it.
     */
    private boolean selectionMode = false;
    /**
     * Set when a long press on an already chosen tile shows the desktop menu; the next touch-down
     * seen by onTouch hides the menu and clears this flag.
     */
    private boolean menuShowing = false;
    private FileManagerPartial fileManager;
    private boolean dirty = false;


    /**
     * 0 after the last tap, 1 after the last long press, -1 before either has happened.
     */
    private int clickState = -1;


    /**
     * Builds the view without inflating the layout or setting context, so menu, adapter,
     * fileManager and the other views stay null.
     */
    public DesktopPartial(Context context) {
        super(context);
    }

    /**
     * XML path: records the context and registers this view as the shared instance before
     * inflating its children.
     */
    public DesktopPartial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        instance = this;
        inflateLayout(context);
    }

    /**
     * Returns the shared desktop. Only when none exists does it build one, using the
     * single-argument constructor, which has no layout.
     */
    public static DesktopPartial getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopPartial(context);
        }
        return instance;
    }

    /**
     * bindViews must run before setupData, because setupData wires up the drag layer and grid view
     * that bindViews looks up; if no inflater service is returned, neither runs.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {

            inflater.inflate(R.layout.partial_desktop, this);
            bindViews();
            setupData();
        }

    }

    /**
     * Adds a folder named name at the first free top-level cell. A cell is only chosen after every
     * stored item has been scanned, since the scan breaks only on an occupied cell, so an existing
     * folder (type 2) with the same name always shows a toast and stops the add. If no cell is
     * free, nothing is added and no message appears.
     */
    void addShortcut(String name) {
        ArrayList<BaseItem> items = DatabaseManager.getInstance(context).getAllItems();

        BaseItem.sort(items);

        int currentPs = 0;


        // When the store holds exactly 28 items, the add is skipped without a message.
        if (items.size() != 28) {
            int x = 0;
            int y = 0;

            // Place the folder in the first free cell of the 4 x 7 desktop grid
            for (int i = 0; i < 28; ++i) {

                // Cells fill column by column, giving x = i / 7 and y = i % 7; for example, i = 10
                // gives x = 1, y = 3.
                if (i >= 0 && i <= 6) {
                    x = 0;
                    y = i - 0;
                } else if (i >= 7 && i <= 13) {
                    x = 1;
                    y = i - 7;
                } else if (i >= 14 && i <= 20) {
                    x = 2;
                    y = i - 14;
                } else if (i >= 21 && i <= 27) {
                    x = 3;
                    y = i - 21;
                } else {
                    x = 4;
                    y = i - 27;
                }

                boolean avail = true;

                currentPs = i;

                FolderItem newItem = new FolderItem();
                for (BaseItem baseItem : items) {

                    if (baseItem.getItemType() == 2) {

                        FolderItem item = (FolderItem) baseItem;
                        if (baseItem.getName().equals(name)) {

                            ToastUtils.showMessage(getContext(), "Exits!");
                            return;

                        }
                    }

                    // A cell counts as taken only by an item with no container (null or empty)
                    // whose type is 1, 2, 4 or 5, or by a type 3 item that is checked; items
                    // inside folders and unchecked type 3 items leave the cell free.
                    if (baseItem.getCellX() == x && baseItem.getCellY() == y && (baseItem.getContainer() == null || baseItem.getContainer().equals("")) && ((baseItem.getItemType() == 3 && baseItem.isChecked()) || baseItem.getItemType() == 2 || baseItem.getItemType() == 4 || baseItem.getItemType() == 1 || baseItem.getItemType() == 5)

                            ) {

                        avail = false;

                        break;
                    }
                }


                if (avail) {

                    // The index holds the linear slot i that matches the cell, and the folder goes
                    // to the adapter as type 2.
                    newItem.setIndex(currentPs);
                    newItem.setCellX(x);
                    newItem.setCellY(y);
                    newItem.setName(name);
                    newItem.setItemType(2);
                    adapter.addItem(newItem);


                    break;
                }
            }
        }
    }

    /**
     * Wires up drag and drop with the drag layer as the one drop target and this view as the drop
     * listener, then loads every stored item, sorts the list and builds the adapter on it.
     */
    private void setupData() {
        fileManager = new FileManagerPartial(getContext(), this);
        dragController = new DragController(getContext());
        dragLayer.setDragController(dragController);
        dragLayer.setGridView(gridView);
        dragController.addDropTarget(dragLayer);
        dragController.setDropListener(this);


        items = DatabaseManager.getInstance(context).getAllItems();

        Log.e("AAAAA", "setupData: " + items.size());

        // Sorting must happen before the adapter is built, so the grid first shows the items in
        // comparator order.
        sortItems();
        adapter = new DesktopAdapter(getContext(), gridView, this, items);

        Log.e("ContentValues", "setupData: " + items.size());
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void sortItems() {
        Collections.sort(items, new DesktopItemComparator(this));
    }

    /**
     * Finds the drag layer, the grid and the menu host, builds the desktop menu for that host, and
     * makes this view take focus so BackKeyListener receives key events.
     */
    private void bindViews() {
        dragLayer = (DragLayer) findViewById(R.id.frl_partial_desktop__draglayer);
        gridView = (GridView) findViewById(R.id.grv_partial_desktop__cell);
        menuContainer = (RelativeLayout) findViewById(R.id.rll_partial_desktop__menu);


        // The menu is not attached here; MenuDesktopPartial.show adds it to menuContainer later.
        menu = MenuDesktopPartial.create(context, menuContainer);
        menu.setOnMenuDesktopListener(this);

        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.setOnKeyListener(new BackKeyListener(this));
    }

    public void refresh() {
        adapter.reloadItems();
    }

    /**
     * Opens a file manager page with a zoom animation and tells MainActivity to select the same
     * page; onClick passes PAGE_PC, PAGE_USER or PAGE_TRASH.
     */
    public void openPage(int position) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_to_full);
        fileManager.startAnimation(animation);

        fileManager.resetCloseButton();
        fileManager.show(position);

        MainActivity.getInstance().selectPage(position);
    }

    /**
     * Handles desktop menu rows by the position MenuDesktopPartial reports: 0 is wallpaper, 1 is
     * create folder, 8 is desktop icons and 9 is color; any other position does nothing.
     */
    @Override
    public void onItemClick(View item, int position) {
        if (position == WALLPAPER_ITEM) {
            // Builds a fresh popup with three rows tagged DEFAULT_BACKGROUND_ITEM (11), GALLERY
            // (2) and CAMERA_ITEM (3) and anchors it to the tapped menu row; the menu itself is
            // not hidden in this case.
            DesktopItemPopup popup = new DesktopItemPopup(item.getContext());
            ItemMenuDesktopPartial itemMenuBackground = new ItemMenuDesktopPartial(context);
            itemMenuBackground.setText("Set default");
            itemMenuBackground.setImageResource(R.drawable.ic_background_default);
            itemMenuBackground.setArrow(false);
            itemMenuBackground.setTypeItem(DEFAULT_BACKGROUND_ITEM);
            popup.addItemView(itemMenuBackground);

            ItemMenuDesktopPartial itemMenuGallery = new ItemMenuDesktopPartial(context);
            itemMenuGallery.setText("Gallery");
            itemMenuGallery.setImageResource(R.drawable.ic_gallery);
            itemMenuGallery.setArrow(false);
            itemMenuGallery.setTypeItem(GALLERY);
            popup.addItemView(itemMenuGallery);

            ItemMenuDesktopPartial itemMenuItem = new ItemMenuDesktopPartial(context);
            itemMenuItem.setText("Camera");
            itemMenuItem.setImageResource(R.drawable.ic_camera);
            itemMenuItem.setArrow(false);
            itemMenuItem.setTypeItem(CAMERA_ITEM);
            popup.addItemView(itemMenuItem);

            popup.showOnAnchor(item, 3, 2, 5, 0, true);
            popup.setOnDismissListener(new DesktopDismissListener(this));
        } else if (position == CREATE_FOLDER_ITEM) {
            // Hides the menu first so it is gone before the dialog opens.
            menu.hide();

            CreateFolderDialog.showCreateFolderDialog(context, new DesktopStringListener(this));

        } else if (position == 8) {
            menu.hide();
            // getInstance only gates the call; the dialog actually shown is a new one built with
            // this view.
            if (DesktopIconDialog.getInstance(getContext()) != null) {
                DesktopIconDialog dialog = new DesktopIconDialog(getContext(), this);
                dialog.show();
            }
        } else if (position == 9) {
            menu.hide();
            if (ColorDialog.getInstance(getContext()) != null) {
                ColorDialog colorDialog = new ColorDialog(getContext());
                colorDialog.show();
            }
        }

    }

    /**
     * Clears and dismisses the shared item popup, then, when show is true, refills it for the tile
     * and shows it. App tiles (type 1) get Open, Uninstall, Remove and Properties rows, and every
     * other type gets Open and Remove. A tile without a BaseItem tag still gets an empty popup
     * shown.
     */
    public void showItemMenu(View item, boolean show) {
        DesktopItemPopup.getInstance(getContext()).dismiss();
        if (show) {
            if (DesktopItemPopup.getInstance(getContext()) != null) {
                DesktopItemPopup.getInstance(getContext()).clearItems();
                BaseItem baseItem = (BaseItem) item.getTag();
                DesktopItemPopup.getInstance(getContext()).setMenuItem(baseItem);
                if (baseItem != null) {
                    if (baseItem.getItemType() == 1) {
                        ItemMenuDesktopPartial itemMenu1 = new ItemMenuDesktopPartial(getContext());
                        itemMenu1.setText("Open");
                        itemMenu1.setImageResource(0);
                        itemMenu1.setArrow(false);
                        itemMenu1.setTypeItem(OPEN_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu1);

                        ItemMenuDesktopPartial itemMenu2 = new ItemMenuDesktopPartial(getContext());
                        itemMenu2.setText("Uninstall");
                        itemMenu2.setImageResource(R.drawable.ic_uninstall);
                        itemMenu2.setArrow(false);
                        itemMenu2.setTypeItem(UNINSTALL_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu2);


                        ItemMenuDesktopPartial itemMenu3 = new ItemMenuDesktopPartial(getContext());
                        itemMenu3.setText("Remove");
                        itemMenu3.setImageResource(R.drawable.ic_remove);
                        itemMenu3.setArrow(false);
                        itemMenu3.setTypeItem(REMOVE_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu3);


                        ItemMenuDesktopPartial itemMenu4 = new ItemMenuDesktopPartial(getContext());
                        itemMenu4.setText("Properties");
                        itemMenu4.setImageResource(R.drawable.ic_properties);
                        itemMenu4.setArrow(false);
                        itemMenu4.setTypeItem(PROPERTIES_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu4);

                    } else {
                        ItemMenuDesktopPartial itemMenu1 = new ItemMenuDesktopPartial(getContext());
                        itemMenu1.setText("Open");
                        itemMenu1.setImageResource(0);
                        itemMenu1.setArrow(false);
                        itemMenu1.setTypeItem(OPEN_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu1);

                        ItemMenuDesktopPartial itemMenu2 = new ItemMenuDesktopPartial(getContext());
                        itemMenu2.setText("Remove");
                        itemMenu2.setImageResource(R.drawable.ic_remove);
                        itemMenu2.setArrow(false);
                        itemMenu2.setTypeItem(REMOVE_ITEM);
                        DesktopItemPopup.getInstance(getContext()).addItemView(itemMenu2);
                    }
                }
            }
        }
        if (show) {
            DesktopItemPopup.getInstance(getContext()).showOnAnchor(item, 1, 0, 10, 0, true);
        } else {
            DesktopItemPopup.getInstance(getContext()).dismiss();
        }
    }

    /**
     * Any completed drop ends selection mode and takes the adapter out of edit mode.
     */
    @Override
    public void onDrop(DropResultListener source, DragTarget target, Object dragInfo) {
        selectionMode = false;
        adapter.setEditMode(selectionMode);
    }

    /**
     * Uses the same placement as addShortcut, but for an app: any type 1 item with the same
     * package name shows a toast and stops the add, and the new AppItem is added as type 1.
     */
    public void addAppShortcut(AppInfo info) {
        ArrayList<BaseItem> items = DatabaseManager.getInstance(context).getAllItems();

        BaseItem.sort(items);

        int currentPs = 0;


        if (items.size() != 28) {
            int x = 0;
            int y = 0;

            // Place the shortcut in the first free cell of the 4 x 7 desktop grid
            for (int i = 0; i < 28; ++i) {

                if (i >= 0 && i <= 6) {
                    x = 0;
                    y = i - 0;
                } else if (i >= 7 && i <= 13) {
                    x = 1;
                    y = i - 7;
                } else if (i >= 14 && i <= 20) {
                    x = 2;
                    y = i - 14;
                } else if (i >= 21 && i <= 27) {
                    x = 3;
                    y = i - 21;
                } else {
                    x = 4;
                    y = i - 27;
                }

                boolean avail = true;

                currentPs = i;

                AppItem appItem = new AppItem(info);
                for (BaseItem baseItem : items) {

                    if (baseItem.getItemType() == 1) {

                        AppItem appItem1 = (AppItem) baseItem;
                        if (info.getPackageName().equals(appItem1.getPackageName())) {

                            ToastUtils.showMessage(getContext(), "Exits!");
                            return;
                        }
                    }

                    if (baseItem.getCellX() == x && baseItem.getCellY() == y && (baseItem.getContainer() == null || baseItem.getContainer().equals("")) && ((baseItem.getItemType() == 3 && baseItem.isChecked()) || baseItem.getItemType() == 2 || baseItem.getItemType() == 4 || baseItem.getItemType() == 1 || baseItem.getItemType() == 5)

                            ) {

                        avail = false;

                        break;
                    }
                }


                if (avail) {

                    appItem.setIcon(appItem.getPackageName());
                    appItem.setIndex(currentPs);
                    appItem.setCellX(x);
                    appItem.setCellY(y);
                    appItem.setIcon(appItem.getIcon());
                    appItem.setItemType(1);
                    adapter.addItem(appItem);


                    break;
                }
            }
        }
    }

    /**
     * Places an AppItem built by the caller in the first free top-level cell and keeps its item
     * type. Duplicates are matched by package name against type 1 and type 4 items, and the store
     * is read again for each candidate cell, so the outer list serves only the 28-item check.
     */
    public void addNewItem(AppItem item) {
        ArrayList<BaseItem> items = DatabaseManager.getInstance(context).getAllItems();
        Log.e("ContentValues", "addNewItem: " + items.size());
        BaseItem.sort(items);

        int currentPs = 0;


        if (items.size() != 28) {
            int x = 0;
            int y = 0;

            // Place the item in the first free cell of the 4 x 7 desktop grid
            for (int i = 0; i < 28; ++i) {

                if (i >= 0 && i <= 6) {
                    x = 0;
                    y = i - 0;
                } else if (i >= 7 && i <= 13) {
                    x = 1;
                    y = i - 7;
                } else if (i >= 14 && i <= 20) {
                    x = 2;
                    y = i - 14;
                } else if (i >= 21 && i <= 27) {
                    x = 3;
                    y = i - 21;
                } else {
                    x = 4;
                    y = i - 27;
                }

                boolean avail = true;

                currentPs = i;
                ArrayList<BaseItem> baseItems = DatabaseManager.getInstance(getContext()).getAllItems();

                for (BaseItem baseItem : baseItems) {

                    if (baseItem.getItemType() == 1 || baseItem.getItemType() == 4) {

                        // Type 4 items are cast to AppItem as well, so they must be AppItem
                        // instances.
                        AppItem appItem1 = (AppItem) baseItem;
                        if (item.getPackageName().equals(appItem1.getPackageName())) {

                            ToastUtils.showMessage(getContext(), "Exits!");
                            return;
                        }
                    }

                    if (baseItem.getCellX() == x && baseItem.getCellY() == y && (baseItem.getContainer() == null || baseItem.getContainer().equals("")) && ((baseItem.getItemType() == 3 && baseItem.isChecked()) || baseItem.getItemType() == 2 || baseItem.getItemType() == 4 || baseItem.getItemType() == 1 || baseItem.getItemType() == 5)

                            ) {

                        avail = false;

                        break;
                    }
                }


                if (avail) {

                    item.setIcon(item.getPackageName());
                    item.setIndex(currentPs);
                    item.setCellX(x);
                    item.setCellY(y);
                    item.setIcon(item.getIcon());
                    adapter.addItem(item);
                    break;
                }
            }
        }
    }

    /**
     * Deletes the item through the adapter, then reloads the adapter's items.
     */
    public void removeItem(BaseItem item) {

        adapter.deleteItem(item);
        refresh();
    }

    /**
     * Adds the entry only when the recent dialog already has an adapter; otherwise this call does
     * nothing with it.
     */
    public void addRecent(ItemRecentRealm recentRealm) {
        if (RecentDialog.getInstance(getContext()).getAdapter() != null) {

            RecentDialog.getInstance(getContext()).getAdapter().add(recentRealm);
        }
    }

    /**
     * Removes every app shortcut (type 1) for packageName from items and the store and deletes its
     * recent entry; other types are left in place.
     */
    public void removeAppByName(String packageName) {
        // Works on a copy, so items can be removed during the loop even when items and the
        // adapter's list are the same object.
        for (BaseItem baseItem : new ArrayList<>(adapter.getItems())) {
            if (baseItem.getItemType() == 1) {
                AppItem appItem = (AppItem) baseItem;
                if (appItem.getPackageName().equals(packageName)) {
                    items.remove(baseItem);
                    DatabaseManager.getInstance(context).deleteItemById(baseItem);

                    DatabaseManager.getInstance(context).deleteRecent(new ItemRecentRealm(baseItem));
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Keeps the flag and the adapter's edit mode in step.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        adapter.setEditMode(selectionMode);
    }

    public void dismissDialog() {
        DesktopIconDialog.getInstance(getContext()).refresh();
    }

    /**
     * Adds the app to the folder dialog's list only if that dialog has an adapter, but refreshes
     * its empty state in either case.
     */
    public void updateAppDialog(AppItem item) {
        if (FolderDialog.getInstance(getContext()).getAdapter() != null) {
            FolderDialog.getInstance(getContext()).getAdapter().add(item);
        }
        FolderDialog.getInstance(getContext()).refreshEmptyState();
    }


    /**
     * This and the following file manager methods delegate to the FileManagerPartial created in
     * setupData.
     */
    public void setLocalDiskMode(boolean enabled) {
        fileManager.setLocalDiskMode(enabled);
    }

    public void setTitleForType(int pos) {
        fileManager.setTitleForType(pos);
    }

    public void setSdCardVisible(boolean enabled) {
        fileManager.setSdCardVisible(enabled);
    }

    public void showFileManager(int pos) {
        fileManager.show(pos);

    }


    public void pressBack() {
        fileManager.pressBack();
    }

    public void closeManager() {
        fileManager.closeManager();
    }

    public void hideFileManager() {
        fileManager.animateHide();
    }

    public void setOnMenuCLickListener(PartialMarker listener) {
        this.menuClickListener = listener;
    }


    /**
     * Tiles call this on tap. In selection mode a tap only leaves selection mode; otherwise a
     * folder opens its dialog, a type 1 app launches by package name, and type 3 system tiles are
     * matched by their localized names from string resources. The view is cast to DragTileView
     * without a check.
     */
    @Override
    public void onClick(View v) {
        clickState = 0;

        if (selectionMode) {
            selectionMode = false;
            adapter.setEditMode(selectionMode);
        } else {
            DragTileView dragTileView = (DragTileView) v;

            if (dragTileView.getTag() instanceof FolderItem) {
                FolderItem folderItem = (FolderItem) dragTileView.getTag();
                StorageUtils.showFolderDialog(getContext(), folderItem, this);
            } else if (dragTileView.getTag() instanceof AppItem) {
                AppItem appItem = (AppItem) dragTileView.getTag();
                // For type 3 tiles, This PC and User open file manager pages, Recycle bin opens
                // the trash page and Google starts a web search; a name that matches none of these
                // does nothing.
                if (appItem.getItemType() == 3) {
                    if (appItem.getName().equals(context.getString(R.string.app_this_pc))) {
                        openPage(PAGE_PC);
                    } else if (appItem.getName().equals(context.getString(R.string.app_user))) {
                        openPage(PAGE_USER);

                    } else if (appItem.getName().equals(context.getString(R.string.app_google))) {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles ACTION_WEB_SEARCH: the tap opens nothing.
                        }
                    } else if (appItem.getName().equals(context.getString(R.string.app_recycle_bin))) {
                        openPage(PAGE_TRASH);
                    }

                } else if (appItem.getItemType() == 1) {
                    AppLauncher.launchApp(getContext(), appItem.getPackageName());
                }
            }
        }

    }

    /**
     * In selection mode the press is not consumed and no drag starts. Otherwise, a tile that is
     * already chosen opens the desktop menu, while an unchosen tile becomes chosen, turns on
     * selection mode and gets its item popup. In both cases a drag then starts with the tile as
     * the source and its tag as the drag data, the source is hidden while dragging, and the return
     * value says whether the drag began.
     */
    @Override
    public boolean onLongClick(View v) {
        clickState = 1;

        boolean result = false;
        if (selectionMode) {
            result = false;
        } else {
            DragTileView view = (DragTileView) v;
            if (view.isChoose()) {
                menu.show();
                menuShowing = true;
            } else {
                selectionMode = true;
                view.setChoose(true);
                showItemMenu(view, true);

                adapter.setEditMode(selectionMode);

            }

            // The tile itself must implement DropResultListener for this cast to succeed.
            result = dragController.startDragFromView(v, (DropResultListener) v, v.getTag(), DragController.FLAG_HIDE_SOURCE);
        }
        return result;
    }

    /**
     * Hides the desktop menu on the first touch-down after a long press showed it; returning false
     * lets the touched view still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (menuShowing && event.getAction() == MotionEvent.ACTION_DOWN) {
            menu.hide();
            menuShowing = false;
        }
        return false;
    }
}
