/*
 * Shows a card-shaped context menu next to a desktop, menu or recent item and carries out the row
 * the user taps. One shared instance is built on the first getInstance call and reused. The
 * expected sequence is clearItems, then addItemView for each row, then a target setter, then
 * showOnAnchor. In onClick, each row's type code picks an action, and most actions act on the
 * first non-null of menuItem, desktopItem, recentItem and itemInfo; any row tap then dismisses the
 * popup. On Lollipop and later, the default window animation is replaced by a circular reveal that
 * is posted after the window is shown.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.AppInstaller;
import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.helper.StorageUtils;
import com.jaltavia.computerlauncher.win10launcher.models.AppItem;
import com.jaltavia.computerlauncher.win10launcher.models.BaseItem;
import com.jaltavia.computerlauncher.win10launcher.models.FolderItem;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemInfoRealm;
import com.jaltavia.computerlauncher.win10launcher.models.realms.ItemRecentRealm;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class DesktopItemPopup extends RelativePopupWindow implements View.OnClickListener {
    /**
     * Cast to MainActivity by the wallpaper rows, so the popup must be built with that activity as
     * its context.
     */
    private Context context;
    private View cardView;

    /**
     * Holds the menu rows; the shared instance keeps them across shows until clearItems empties
     * the container.
     */
    private LinearLayout itemContainer;
    /**
     * Candidate targets for the tapped row. No method here resets them, so a value set for an
     * earlier show stays in place and still takes precedence in onClick unless a caller replaces
     * it.
     */
    private BaseItem menuItem;
    private ItemRecentRealm recentItem;
    private AppItem desktopItem;
    private ItemInfoRealm itemInfo;

    private final int defaultType = 0;
    private final int altType = 1;
    private static DesktopItemPopup instance;

    /**
     * Lazily creates the shared popup; the context from the first call is kept from then on, and
     * contexts passed later are ignored.
     */
    public static DesktopItemPopup getInstance(Context context) {
        if (instance == null) {
            instance = new DesktopItemPopup(context);
        }
        return instance;
    }

    public DesktopItemPopup(Context context) {
        this.context = context;
        // No parent is given, so the card root's layout parameters are not applied; the window
        // size is set to wrap content just below.
        cardView = LayoutInflater.from(context).inflate(R.layout.popup_card, null);
        itemContainer = cardView.findViewById(R.id.lnl_popup_crard__rootview);

        setContentView(cardView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the card close the popup, and the
        // transparent background keeps the card's own shape visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off the window's own animation, so the circular reveal started in showOnAnchor
            // is the only entry effect.
            setAnimationStyle(0);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void animateShow(@NonNull View anchor) {
        final View menu = getContentView();
        // Posting queues the reveal on the view's message queue, so it starts after the show call
        // has attached the window rather than during it.
        menu.post(new CircularRevealRunnable(this, menu, anchor));
    }

    /**
     * Since the instance is shared, rows from an earlier show stay until this runs; a failure is
     * printed and ignored.
     */
    public void clearItems() {
        try {
            itemContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showOnAnchor(@NonNull final View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        // The window is shown first and the reveal is queued afterwards, because the reveal works
        // on the attached content view.
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animateShow(anchor);
        }
    }

    public void setDesktopItem(AppItem appItem) {
        this.desktopItem = appItem;
    }

    public void setMenuItem(BaseItem menuItem) {
        this.menuItem = menuItem;
    }

    public void setRecentItem(ItemRecentRealm itemRecentRealm) {
        this.recentItem = itemRecentRealm;
    }

    /**
     * Routes the row's clicks to onClick, where its type code is read. If adding the row throws,
     * the error is printed and the row gets no listener.
     */
    public void addItemView(ItemMenuDesktopPartial itemView) {
        try {
            itemContainer.addView(itemView);
            itemView.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only menu rows react; a tap on any other view does nothing and does not dismiss the
        // popup.
        if (v instanceof ItemMenuDesktopPartial) {
            switch (((ItemMenuDesktopPartial) v).getTypeItem()) {
                // Wallpaper rows (codes 2, 3 and 11) cast the stored context to MainActivity,
                // while the other rows reach the activity through MainActivity.getInstance().
                case 2: {
                    ((MainActivity) context).pickWallpaper();
                    break;
                }
                case 3: {
                    ((MainActivity) context).takeWallpaper();
                    break;
                }
                // Open or launch. An item with type code 3 is matched by display name against
                // three string resources, each mapped to a file explorer page; for example, a name
                // equal to R.string.app_user opens page 2, and a name matching none of them does
                // nothing.
                case 4: {
                    if (menuItem != null) {
                        if (menuItem.getItemType() == 3) {
                            if (menuItem.getName().equals(context.getString(R.string.app_this_pc))) {
                                MainActivity.getInstance().getFileExplorer().openPage(1);
                            } else {
                                if (menuItem.getName().equals(context.getString(R.string.app_user))) {
                                    MainActivity.getInstance().getFileExplorer().openPage(2);
                                } else {
                                    if (menuItem.getName().equals(context.getString(R.string.app_recycle_bin))) {
                                        MainActivity.getInstance().getFileExplorer().openPage(3);
                                    }
                                }
                            }
                        } else {
                            if (menuItem.getItemType() == 1) {
                                // menuItem is cast to AppItem here and to FolderItem below, so its
                                // type code must agree with its class.
                                AppLauncher.launchApp(context, ((AppItem) menuItem).getPackageName());
                            } else {
                                if (menuItem.getItemType() == 2) {
                                    StorageUtils.showFolderDialog(
                                            context, ((FolderItem) menuItem),
                                            MainActivity.getInstance().getFileExplorer());
                                }
                            }
                        }
                    } else {
                        if (desktopItem != null) {
                            if (desktopItem.getItemType() == 3) {
                                if (desktopItem.getName().equals(context.getString(R.string.app_this_pc))) {
                                    MainActivity.getInstance().getFileExplorer().openPage(1);
                                } else {
                                    if (desktopItem.getName().equals(context.getString(R.string.app_user))) {
                                        MainActivity.getInstance().getFileExplorer().openPage(2);
                                    } else {
                                        if (desktopItem.getName().equals(context.getString(R.string.app_recycle_bin))) {
                                            MainActivity.getInstance().getFileExplorer().openPage(3);
                                        }
                                    }
                                }
                            } else {
                                if (desktopItem.getItemType() == 1) {
                                    AppLauncher.launchApp(context, desktopItem.getPackageName());
                                }
                            }
                        } else {
                            // Recent and info records launch on type code 5 rather than 1, and
                            // they read the package through getPackage_name.
                            if (recentItem != null) {
                                if (recentItem.getItem_type() == 5) {
                                    AppLauncher.launchApp(context, recentItem.getPackage_name());
                                }
                            } else {
                                // Reached only when menuItem, desktopItem and recentItem are all
                                // null.
                                if (itemInfo.getItem_type() == 3) {
                                    if (itemInfo.getName().equals(context.getString(R.string.app_this_pc))) {
                                        MainActivity.getInstance().getFileExplorer().openPage(1);
                                    } else {
                                        if (itemInfo.getName().equals(context.getString(R.string.app_user))) {
                                            MainActivity.getInstance().getFileExplorer().openPage(2);
                                        } else {
                                            if (itemInfo.getName().equals(context.getString(R.string.app_recycle_bin))) {
                                                MainActivity.getInstance().getFileExplorer().openPage(3);
                                            }
                                        }
                                    }
                                } else {
                                    if (itemInfo.getItem_type() == 5) {
                                        AppLauncher.launchApp(context, itemInfo.getPackage_name());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                // Uninstall, with the same target order. menuItem is cast to AppItem without a
                // type check, so this row suits only app menu items.
                case 6: {
                    if (menuItem != null) {
                        AppInstaller.uninstallApp(context, ((AppItem) menuItem).getPackageName());
                    } else {
                        if (desktopItem != null) {
                            AppInstaller.uninstallApp(context, desktopItem.getPackageName());
                        } else {
                            if (recentItem != null) {
                                AppInstaller.uninstallApp(context, recentItem.getPackage_name());
                            } else {
                                AppInstaller.uninstallApp(context, itemInfo.getPackage_name());
                            }
                        }
                    }
                    break;
                }
                // Opens the system app info page for the target, using the same order and cast as
                // uninstall.
                case 7: {
                    if (menuItem != null) {
                        AppInstaller.openAppInfo(context, ((AppItem) menuItem).getPackageName());
                    } else {
                        if (desktopItem != null) {
                            AppInstaller.openAppInfo(context, desktopItem.getPackageName());
                        } else {
                            if (recentItem != null) {
                                AppInstaller.openAppInfo(context, recentItem.getPackage_name());
                            } else {
                                AppInstaller.openAppInfo(context, itemInfo.getPackage_name());
                            }
                        }
                    }
                    break;
                }
                // Remove. Only the menuItem path also dismisses the desktop dialog. If all
                // targets are null, nothing happens.
                case 5: {
                    if (menuItem != null) {
                        MainActivity.getInstance().removeDesktopItem(menuItem);
                        DesktopPartial.getInstance(AppLauncher.getAppContext()).dismissDialog();
                    } else {
                        if (desktopItem != null) {
                            // A desktopItem is removed from its folder here, not from the desktop.
                            MainActivity.getInstance().removeFromFolder(desktopItem);
                        } else {
                            if (recentItem != null) {
                                MainActivity.getInstance().removeRecentApp(recentItem);
                            }
                        }
                    }
                    break;
                }
                // Pins only a desktopItem; with none set, the row just closes the popup.
                case 10: {
                    if (desktopItem != null) {
                        MainActivity.getInstance().pinToDesktop(desktopItem);
                    }
                    dismiss();
                    break;
                }
                case 11: {
                    ((MainActivity) context).resetWallpaper();
                    break;
                }
            }
            // Runs after every menu row, including codes that match no case, so any row tap closes
            // the popup.
            dismiss();
        }
    }
}
