/*
 * Hosts the desktop and taskbar views and serves as the hub other screens reach through the static
 * getInstance; most public methods pass a request on to the DesktopPartial or TaskBarPartial found
 * in onCreate. onCreate applies the stored wallpaper, wires the panel layer, registers the
 * battery, settings, close-dialog and package-removal listeners, may start the lock service and
 * asks for runtime permissions. The wallpaper lives in a private file that onCreate reads,
 * onActivityResult writes and resetWallpaper deletes. Every method that uses desktop or taskBar,
 * apart from the null-guarded explorer setters, needs onCreate to have run first.
 */
package com.jaltavia.computerlauncher.win10launcher.screens.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.KeyboardUtils;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.DatabaseManager;
import com.jaltavia.computerlauncher.win10launcher.lockscreen.services.LockService;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.appinfo.AppInfo;
import com.jaltavia.computerlauncher.win10launcher.models.realms.GlanceCellRealm;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.receiver.BatteryListener;
import com.jaltavia.computerlauncher.win10launcher.receiver.BatteryReceiver;
import com.jaltavia.computerlauncher.win10launcher.receiver.VolumeObserver;
import com.jaltavia.computerlauncher.win10launcher.receiver2.CloseDialogListener;
import com.jaltavia.computerlauncher.win10launcher.receiver2.CloseDialogRegistrar;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.FolderDialog;
import com.jaltavia.computerlauncher.win10launcher.screens.dialogs.RecentDialog;
import com.jaltavia.computerlauncher.win10launcher.toggle.FlashlightToggle;
import com.jaltavia.computerlauncher.win10launcher.views.partials.DesktopPartial;
import com.jaltavia.computerlauncher.win10launcher.views.partials.TaskBarPartial;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The home screen: the desktop with the taskbar and the panels it opens.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the permissions the jobs need (contacts, storage, location, camera), asked at start. */
    private static final int REQUEST_PERMISSIONS = 4;
    /**
     * Set in onCreate to the newest instance; getInstance returns null until some onCreate has
     * run.
     */
    private static MainActivity instance;
    private DesktopPartial desktop;
    private TaskBarPartial taskBar;
    /**
     * Owns the receiver for CLOSE_SYSTEM_DIALOGS, which onCreate registers.
     */
    private CloseDialogRegistrar closeDialogRegistrar;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so getInstance already returns this activity while the
        // layout's views are being built, as the explorer's calls to setSdCardVisible expect.
        instance = this;
        setContentView(R.layout.activity_main);
        desktop = (DesktopPartial) findViewById(R.id.rll_activity_main__desktop);
        taskBar = (TaskBarPartial) findViewById(R.id.tbp_activity_main__taskbar);
        // getFileStreamPath gives the private file's path whether or not the file exists;
        // decodeFile returns null for a missing or unreadable file, so the root keeps the
        // background its layout gives it.
        Bitmap wallpaper = BitmapFactory.decodeFile(getFileStreamPath(WALLPAPER).getPath());
        if (wallpaper != null) {
            findViewById(R.id.rll_activity_main__root).setBackground(new BitmapDrawable(getResources(), wallpaper));
        }
        // The panels open in this layer above the desktop. It takes taps, which close the panels,
        // only while one is in it, so that the desktop below gets them otherwise.
        final ViewGroup root = (ViewGroup) findViewById(R.id.frl_activity_main__panels);
        root.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                root.setClickable(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                root.setClickable(root.getChildCount() > 0);
            }
        });
        taskBar.setRootVieẉ̣(root);
        // No panel has been added yet, so taps pass through to the desktop until one is.
        root.setClickable(false);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the taskbar gets the current level as
        // soon as this registers, not only at the next change.
        registerReceiver(new BatteryReceiver(new BatteryListener() {
            @Override
            public void onBatteryChanged(int resource, int level, boolean isCharging) {
                taskBar.setBattery(level, resource);
            }
        }), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Watches the whole Settings.System table and its descendants, so any system setting
        // change, volume among them, reaches VolumeObserver on a handler of this thread.
        getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                new VolumeObserver(this, new Handler()));
        // The listener is set before register, so no broadcast can arrive while it is still null;
        // on CLOSE_SYSTEM_DIALOGS the taskbar's popups and the action center close.
        closeDialogRegistrar = new CloseDialogRegistrar(this);
        closeDialogRegistrar.setListener(new CloseDialogListener() {
            @Override
            public void onDialogsClosed() {
                taskBar.hidePopups();
                taskBar.closeNotePanel();
            }
        });
        closeDialogRegistrar.register();
        // After a restart nothing else starts the lock, so the home screen starts it when it is on
        // and the app may draw over apps (always below API 23).
        if (ThemeColors.isLockScreenEnabled(this) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            startService(new Intent(this, LockService.class));
        }
        // An app the system removed (not one being updated) leaves the desktop and the Start grid.
        IntentFilter removed = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        removed.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    // The scheme-specific part of a package: uri is the bare package name, e.g.
                    // package:com.example.app gives com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    desktop.removeAppByName(packageName);
                    onAppUninstalled();
                    // Each taskbar pin of that package leaves both the taskbar and the store; the
                    // desktop and the Start list are handled just above.
                    for (GlanceCellRealm cell : DatabaseManager.getInstance(context).getTaskbarPinCells()) {
                        if (packageName.equals(cell.getPackageName())) {
                            removeTaskbarCell(cell);
                            DatabaseManager.getInstance(context).deleteGlanceCell(cell);
                        }
                    }
                }
            }
        }, removed);
        // Asked at every onCreate; permissions already granted come back granted without a prompt,
        // and the results arrive in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
    }

    /** Once READ_CONTACTS is granted the people panel lists the phone book. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissions and grantResults are parallel arrays, so walking both by index finds
        // READ_CONTACTS wherever it sits. Both are empty when the request was interrupted, and
        // then nothing reloads.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_CONTACTS.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                // Only a granted READ_CONTACTS triggers the reload; other permissions in the same
                // result are ignored here.
                taskBar.reloadContacts();
            }
        }
    }

    /** Rebuilds the taskbar's recent apps after a launch was recorded. */
    public void refreshRecentItems() {
        taskBar.bindRecentApps();
    }

    /** The desktop, which also hosts the file explorer window. */
    public DesktopPartial getFileExplorer() {
        return desktop;
    }

    /** Marks the taskbar's explorer button open on that page. */
    public void selectPage(int position) {
        taskBar.showFolder(position);
    }

    /** The taskbar's explorer button: brings the explorer window back on that page. */
    public void showFolderWindow(int position) {
        desktop.openPage(position);
    }

    /** The taskbar's explorer button: hides the explorer window. */
    public void hideFolderWindow() {
        desktop.hideFileManager();
    }

    /** Redraws the desktop from the store. */
    public void refreshDesktop() {
        desktop.refresh();
    }

    /** Send to desktop: takes a folder's app out of the folder and puts it in the first free cell. */
    public void pinToDesktop(AppItem item) {
        // The order matters: the app first leaves the open folder and the store, then its
        // container is cleared, so it is added as a top-level desktop item.
        removeFromFolder(item);
        item.setContainer(null);
        desktop.addNewItem(item);
    }

    /** Send to desktop, in the Start menu's app menu: a shortcut in the first free cell. */
    public void sendAppToDesktop(AppInfo app) {
        desktop.addAppShortcut(app);
    }

    /** Pin to Start, in the Start menu's app menu: a tile of the app, with its own icon, in the Start grid. */
    public void pinAppToStartMenu(AppInfo app) {
        // The package name serves as both the cell's id and its package, so each app maps to one
        // id.
        GlanceCellRealm cell = new GlanceCellRealm();
        cell.setId(app.getPackageName());
        cell.setName(app.getName());
        cell.setPackageName(app.getPackageName());
        // A fixed marker string instead of a drawable name, which goes with the tile using the
        // app's own icon.
        cell.setIconNameResouce("package_name");
        cell.setItemType(GlanceCellRealm.TYPE_TASKBAR_PIN);
        taskBar.addRecentItem(cell);
    }

    /**
     * Remove, on a desktop tile: a folder goes with its apps, and a system icon is only unticked,
     * so that Desktop icons can bring it back.
     */
    public void removeDesktopItem(BaseItem item) {
        // Type 2 goes to deleteFolder, which casts it to FolderItem, and type 3 is only unticked
        // and saved; any other type leaves through desktop.removeItem.
        if (item.getItemType() == 2) {
            deleteFolder(item);
        } else if (item.getItemType() == 3) {
            // Unticking rather than deleting keeps the row, so the item can be ticked again;
            // saveItem writes the flag before the redraw reads the store.
            item.setChecked(false);
            DatabaseManager.getInstance(this).saveItem(item);
            refreshDesktop();
        } else {
            desktop.removeItem(item);
        }
    }

    /** Remove, in a folder: the app leaves the open folder and the store. */
    public void removeFromFolder(AppItem item) {
        // The order matters: the open folder's adapter drops the app, the store deletes it by id,
        // and only then does the folder check whether it is empty, so removing the last app shows
        // the empty state.
        FolderDialog.getInstance(this).getAdapter().removeItem(item);
        DatabaseManager.getInstance(this).deleteItemById(item);
        FolderDialog.getInstance(this).refreshEmptyState();
    }

    /** Remove, in the recent apps: the entry leaves the list and the store. */
    public void removeRecentApp(ItemRecentRealm item) {
        // The store entry goes first, so both the recent dialog and the taskbar reload without it.
        DatabaseManager.getInstance(this).deleteRecent(item);
        RecentDialog.getInstance(this).loadRecent();
        refreshRecentApps();
    }

    /** Deletes a desktop folder and the apps in it. */
    public void deleteFolder(BaseItem item) {
        FolderItem folder = (FolderItem) item;
        // An empty folder skips this call, because get(0) would throw on an empty list; otherwise
        // the first app is handed to deleteItemByContainer before the folder's own row is deleted.
        if (!folder.getItems().isEmpty()) {
            DatabaseManager.getInstance(this).deleteItemByContainer(folder.getItems().get(0));
        }
        DatabaseManager.getInstance(this).deleteItemById(folder);
        refreshDesktop();
    }

    /** Recolours the taskbar's explorer marker. */
    public void applyThemeColor(String color) {
        taskBar.setFolderStateColor(color);
    }

    /** Recolours the taskbar's notification count and the calendar's today mark. */
    public void applyTaskbarColor(String color) {
        taskBar.setNotiColor(color);
    }

    /** Lights the Start button while the Start menu is open. */
    public void setStartMenuVisible(boolean visible) {
        taskBar.setStartHighlight(visible);
    }

    /**
     * Same effect as setNotePanelOpen, which it calls.
     */
    public void setActionCenterVisible(boolean visible) {
        setNotePanelOpen(visible);
    }

    /**
     * Same effect as setCortanaOpened, which it calls.
     */
    public void setSearchVisible(boolean visible) {
        setCortanaOpened(visible);
    }

    /** Lights the action center's button while it is open. */
    public void setNotePanelOpen(boolean open) {
        taskBar.setNoteHighlight(open);
    }

    /** Lights the search button while the search panel is open. */
    public void setCortanaOpened(boolean open) {
        taskBar.setCortanaHighlight(open);
    }

    /** Lights the people button while the contacts panel is shown. */
    public void setContactPanelShown(boolean shown) {
        taskBar.setContactHighlight(shown);
    }

    /** Lights the clock while the calendar is open. */
    public void setDatePanelOpen(boolean open) {
        taskBar.setDateTimeHighlight(open);
    }

    /** Redraws the Start menu and the taskbar's cells. */
    public void refreshStartMenu() {
        taskBar.refreshAll();
    }

    /** Rebuilds the taskbar's recent apps. */
    public void refreshRecentApps() {
        taskBar.bindRecentApps();
    }

    /** The taskbar's note icon, count and the launcher badge. */
    public void onNotificationsUpdated(boolean hasItems, ArrayList<LiveTile> tiles) {
        taskBar.updateNotifications(hasItems, tiles);
    }

    /** The volume slider's percent, shown by the tray's and the volume popup's icons. */
    public void updateVolume(int percent) {
        taskBar.setVolumeLevel(percent);
    }

    /** The icon the volume observer chose for the new volume. */
    public void updateVolumeIcon(int drawable) {
        taskBar.setVolumeIcon(drawable);
    }

    public void toggleFlashlight() {
        FlashlightToggle.getInstance().toggleTorch(this);
    }

    /** A touch in the action center closes the other panels. */
    public void closePopups() {
        taskBar.hidePopups();
    }

    /** Unpin: the tile leaves the Start menu's grid. */
    public void removeTaskbarCell(GlanceCellRealm cell) {
        taskBar.removeRecentItem(cell);
    }

    /** After an uninstall the Start menu loads the apps again. */
    public void onAppUninstalled() {
        taskBar.rebuildAppList();
    }

    /** The three taskbar cells after one was given another app. */
    public void refreshTaskbar() {
        taskBar.refreshTaskbarItems();
    }

    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, and that reads as not connected.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A touch in the search panel's suggestions: the keyboard goes away. */
    public void onCortanaTouched() {
        // The decor view's window token covers any focused field in the window, so the keyboard
        // closes whichever view opened it.
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
    }

    /** The contacts panel opens or closes: the keyboard goes away. */
    public void onPanelToggle() {
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
    }

    /** The contact's details closed: the keyboard goes away. */
    public void onContactDetailClosed() {
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
    }

    /** Request codes of the wallpaper rows Gallery and Camera. */
    private static final int PICK_WALLPAPER = 2;
    private static final int TAKE_WALLPAPER = 3;
    /** The picked or taken wallpaper, kept in the app's own files so that each start shows it. */
    private static final String WALLPAPER = "wallpaper.png";

    /** Wallpaper, Camera: the photo taken comes back to onActivityResult and becomes the desktop's background. */
    public void takeWallpaper() {
        // No output uri is given, so the camera returns only a small thumbnail bitmap in the
        // "data" extra, which is what onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_WALLPAPER);
    }

    /** Wallpaper, Gallery: the image picked comes back to onActivityResult and becomes the desktop's background. */
    public void pickWallpaper() {
        // ACTION_PICK on the external images table returns the chosen image's content uri as the
        // result's data.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_WALLPAPER);
    }

    /** Wallpaper, Set default: the desktop shows the default wallpaper again, also after a restart. */
    public void resetWallpaper() {
        // Deleting the file makes the next onCreate find no wallpaper and keep the default; the
        // background is also reset here, so the change shows at once.
        deleteFile(WALLPAPER);
        findViewById(R.id.rll_activity_main__root).setBackgroundResource(R.drawable.bg_desktop);
    }

    /** A picked image (its uri) or a taken photo (the camera's "data" bitmap) becomes the desktop's background, and is kept. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or photo comes back with a result other than RESULT_OK, often with null
        // data, and both cases leave the background unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap image = null;
        if (requestCode == PICK_WALLPAPER && data.getData() != null) {
            try {
                // A uri whose file is gone throws FileNotFoundException, which leaves image null,
                // so nothing changes.
                image = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == TAKE_WALLPAPER && data.getExtras() != null) {
            // Reads the camera's thumbnail bitmap; a missing "data" extra gives null, and nothing
            // changes.
            image = (Bitmap) data.getExtras().get("data");
        }
        if (image != null) {
            // The view shows the new image before it is written; if the write fails, the image
            // stays on screen now, but the next start falls back to the older file or to the
            // default.
            findViewById(R.id.rll_activity_main__root).setBackground(new BitmapDrawable(getResources(), image));
            // Written as PNG, which ignores the quality value, into the private file that onCreate
            // reads; try-with-resources closes the stream even when compress throws.
            try (OutputStream out = openFileOutput(WALLPAPER, MODE_PRIVATE)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the explorer's SD card entry. The explorer also calls this while the desktop
     * is being built, before desktop is set, and then it waits for the explorer's own setup.
     */
    public void setSdCardVisible(boolean visible) {
        if (desktop != null) {
            desktop.setSdCardVisible(visible);
        }
    }

    /** Shows the explorer's title for This PC, User or Recycle Bin; as setSdCardVisible. */
    public void setMyComputerType(int type) {
        if (desktop != null) {
            desktop.setTitleForType(type);
        }
    }

    /** Shows the explorer's title for disk C: or D:. */
    public void setLocalStorage(boolean isLocal) {
        if (desktop != null) {
            desktop.setLocalDiskMode(isLocal);
        }
    }

    /** Closes the explorer window: it zooms out and leaves the desktop, and the taskbar shows the recent apps again. */
    public void closeFileManager() {
        // The explorer hides first, then the taskbar swaps its explorer button for the recent
        // apps.
        desktop.hideFileManager();
        taskBar.showRecentApps();
    }

    /**
     * Hides the explorer window as close does, but the taskbar keeps its explorer button, whose
     * next tap shows the window again on its page. The window keeps its cut or copied files.
     */
    public void minimizeFileManager() {
        desktop.hideFileManager();
        taskBar.showFolderPanel();
    }
}
