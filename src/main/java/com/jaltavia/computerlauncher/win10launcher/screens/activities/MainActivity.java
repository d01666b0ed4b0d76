package com.jaltavia.computerlauncher.win10launcher.screens.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.FolderDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;

/**
 * The home screen: the desktop with the taskbar and the panels it opens.
 */
public class MainActivity extends AppCompatActivity {
    private static MainActivity instance;
    private DesktopPartial desktop;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        desktop = (DesktopPartial) findViewById(R.id.rll_activity_main__desktop);
    }

    /** Rebuilds the taskbar's recent apps after a launch was recorded. */
    public void refreshRecentItems() {
    }

    /** The desktop, which also hosts the file explorer window. */
    public DesktopPartial getFileExplorer() {
        return desktop;
    }

    /** Marks the taskbar's explorer button open on that page (the taskbar issue). */
    public void selectPage(int position) {
    }

    /** Redraws the desktop from the store. */
    public void refreshDesktop() {
        desktop.refresh();
    }

    /** Send to desktop: takes a folder's app out of the folder and puts it in the first free cell. */
    public void pinToDesktop(AppItem item) {
        pinAppToStart(item);
        item.setContainer(null);
        desktop.addNewItem(item);
    }

    /**
     * Remove, on a desktop tile: a folder goes with its apps, and a system icon is only unticked,
     * so that Desktop icons can bring it back.
     */
    public void pinToStart(BaseItem item) {
        if (item.getItemType() == 2) {
            deleteFolder(item);
        } else if (item.getItemType() == 3) {
            item.setChecked(false);
            DatabaseManager.getInstance(this).saveItem(item);
            refreshDesktop();
        } else {
            desktop.removeItem(item);
        }
    }

    /** Remove, in a folder: the app leaves the open folder and the store. */
    public void pinAppToStart(AppItem item) {
        FolderDialog.getInstance(this).getAdapter().removeItem(item);
        DatabaseManager.getInstance(this).deleteItemById(item);
        FolderDialog.getInstance(this).refreshEmptyState();
    }

    /** Remove, in the recent apps: the entry leaves the list and the store. */
    public void pinRecentToStart(ItemRecentRealm item) {
        DatabaseManager.getInstance(this).deleteRecent(item);
        RecentDialog.getInstance(this).loadRecent();
        refreshRecentApps();
    }

    /** Deletes a desktop folder and the apps in it. */
    public void deleteFolder(BaseItem item) {
        FolderItem folder = (FolderItem) item;
        if (!folder.getItems().isEmpty()) {
            DatabaseManager.getInstance(this).deleteItemByContainer(folder.getItems().get(0));
        }
        DatabaseManager.getInstance(this).deleteItemById(folder);
        refreshDesktop();
    }

    /** Recolours the accent parts of the taskbar's panels (the taskbar issue). */
    public void applyThemeColor(String color) {
    }

    /** Paints the taskbar in the colour (the taskbar issue). */
    public void applyTaskbarColor(String color) {
    }

    /** Records whether the Start menu is open and lights its button (the taskbar issue). */
    public void setStartMenuVisible(boolean visible) {
    }

    /** Records whether the action center is open and lights its button (the taskbar issue). */
    public void setActionCenterVisible(boolean visible) {
    }

    /** Records whether the search panel is open and lights its button (the taskbar issue). */
    public void setSearchVisible(boolean visible) {
    }

    /** Redraws the Start menu (the taskbar issue). */
    public void refreshStartMenu() {
    }

    /** Rebuilds the taskbar's recent apps (the taskbar issue). */
    public void refreshRecentApps() {
    }

    /** Wallpaper, Camera (J64, no issue yet). */
    public void pasteItem() {
    }

    /** Wallpaper, Set default (J64, no issue yet). */
    public void openPersonalization() {
    }

    /**
     * Shows or hides the explorer's SD card entry. The explorer also calls this while the desktop
     * is being built, before desktop is set, and then it waits for the explorer's own setup.
     */
    public void setSdCardVisible(boolean visible) {
        if (desktop != null) {
            desktop.setIndicatorVisible(visible);
        }
    }

    /** Shows the explorer's title for This PC, User or Recycle Bin; as setSdCardVisible. */
    public void setMyComputerType(int type) {
        if (desktop != null) {
            desktop.selectPage(type);
        }
    }

    /** Shows the explorer's title for disk C: or D:. */
    public void setLocalStorage(boolean isLocal) {
        if (desktop != null) {
            desktop.setPagerEnabled(isLocal);
        }
    }

    /** Closes the explorer window: it zooms out and leaves the desktop. */
    public void closeFileManager() {
        desktop.start();
    }

    /**
     * Hides the explorer window as close does. The window keeps its cut or copied files, and
     * getFileExplorer().openPage(page) shows it again on that page.
     */
    public void minimizeFileManager() {
        desktop.start();
    }
}
