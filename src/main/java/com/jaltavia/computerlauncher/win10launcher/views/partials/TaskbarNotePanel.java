/*
 * A panel that combines quick-setting tiles with a notification list and slides in and out over
 * its parent container from the right. The two-argument constructor registers the panel as the
 * static instance, inflates its layout and calls initViews, which binds views, wires the tiles to
 * onClick and loads notifications when the listener service is connected. Loading builds a fresh
 * NotificationAdapter over the notifications list and starts NotificationLoadTask, whose callback
 * fills the adapter later; updateNotifications refills that same list from outside. togglePanel
 * slides the panel in and repaints tiles, hidePanel and dismissPanel slide it out, and the anim
 * listeners attach or detach it. These paths need MainActivity.getInstance() to be non-null.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.style.Circle;
import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.notification.NotificationAdapter;
import com.jaltavia.computerlauncher.win10launcher.notification.NotificationListAdapter;
import com.jaltavia.computerlauncher.win10launcher.notification.OnEmptyStateListener;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.app.DimensionUtil;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.app.ToastUtils;
import com.jaltavia.computerlauncher.win10launcher.loaders.NotificationLoadTask;
import com.jaltavia.computerlauncher.win10launcher.ads.AdEventLogger;
import com.jaltavia.computerlauncher.win10launcher.models.tile.LiveTile;
import com.jaltavia.computerlauncher.win10launcher.screens.activities.MainActivity;
import com.jaltavia.computerlauncher.win10launcher.services.NotificationSystemService;
import com.jaltavia.computerlauncher.win10launcher.toggle.AirplaneModeSetting;
import com.jaltavia.computerlauncher.win10launcher.toggle.FlashlightToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.LocationToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.NetworkToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.RotationToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.ScreenTimeoutToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.VolumeToggle;

import java.util.ArrayList;

public class TaskbarNotePanel extends LinearLayout implements View.OnClickListener, OnEmptyStateListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Tag for the Log.e calls in updateNotifications and onTouch.
     */
    private String logTag = "zzz";
    /**
     * Read once when the class loads; only openNotificationAccess uses it, and the other checks
     * read Build.VERSION.SDK_INT directly.
     */
    private static final int sdkVersion = Build.VERSION.SDK_INT;

    //widget
    private RelativeLayout root;
    private TextView notificationText;
    private LinearLayout airplaneLayout;
    private ImageView airplaneIcon;
    private LinearLayout wifiLayout;
    private ImageView wifiIcon;
    private LinearLayout allSettingsLayout;
    private LinearLayout flashLayout;
    private ImageView flashIcon;
    private LinearLayout timeoutLayout;
    private ImageView timeoutIcon;
    private LinearLayout dataLayout;
    private ImageView dataIcon;
    private LinearLayout rotateLayout;
    private ImageView rotateIcon;
    private LinearLayout locationLayout;
    private ImageView locationIcon;
    private LinearLayout volumeLayout;
    private ImageView volumeIcon;
    private TextView volumeTitle;
    ImageView loadImage;

    /**
     * Set by the two-argument constructor, or lazily by getInstance; each new two-argument
     * construction replaces it.
     */
    public static TaskbarNotePanel instance;
    /**
     * Container the panel slides across. Only the two-argument constructor sets it, and hidePanel,
     * togglePanel and dismissPanel read its width.
     */
    ViewGroup parent;
    Context context;
    /**
     * Becomes true when the slide-in starts and false when a slide-out starts, not when those
     * animations finish.
     */
    public boolean isOpen;
    /**
     * Millisecond time of the last togglePanel call, whether accepted or not. It starts at 0, so
     * the first toggle passes the 200 ms check.
     */
    private double lastToggleTime;

    private Button permissionButton;

    /**
     * Built over by cardAdapter and shrunk by the dismiss listeners. initViews creates it; after
     * that it is only cleared and refilled in place.
     */
    ArrayList<LiveTile> notifications;
    private NotificationListAdapter listAdapter;

    private TextView clearAllText;
    ProgressBar loadingBar;
    /**
     * Static, so it refers to the recycler of whichever panel ran initViews last.
     */
    public static RecyclerView notificationRecycler;

    /**
     * Null until the first loadNotifications call, which updateNotifications checks for; each
     * later call replaces it.
     */
    NotificationAdapter cardAdapter;

    public TaskbarNotePanel(final Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Returns the registered panel. When none exists it builds one with the single-argument
     * constructor, which inflates nothing and leaves parent and every view null.
     */
    public static TaskbarNotePanel getInstance(Context context) {
        if (instance == null) {
            instance = new TaskbarNotePanel(context);
        }
        return instance;
    }

    public TaskbarNotePanel(Context context, ViewGroup parent) {
        super(context);
        this.parent = parent;
        this.context = context;
        // Registered before inflating, so getInstance returns this panel from here on.
        instance = this;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // Inflates into this LinearLayout itself; initViews looks its views up inside this
            // layout, so it must run after the inflate.
            inflater.inflate(R.layout.partial_taskbar_note, this);
        }
        this.initViews();
    }



    /**
     * Targets the settings app's data usage screen by explicit component. NEW_TASK allows starting
     * from a non-Activity context, and any failure, such as the activity not existing, is printed
     * and ignored.
     */
    private void openDataUsageSettings(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For each notification with remote views, this looks for any tile whose category equals that
     * notification's caption. On a match the views are inflated with a NoteDismissListener
     * attached. Otherwise they are inflated with a NoteDismissListenerAlt, sized to full width by
     * 70 dp and added straight to the recycler, and a new tile carrying the icon, with the caption
     * as its category, is appended to the list.
     */
    private void populateNotifications() {
        for (LiveTile notification : notifications) {
            if (notification.getRemoteViews() != null) {
                boolean isExist = false;
                for (LiveTile liveTile : notifications) {
                    if (liveTile.getCategory().equals(notification.getCaption())) {
                        notification.getRemoteViews().apply(context, null).setOnTouchListener(new NoteDismissListener(this, notification));
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    LiveTile tile = new LiveTile(context);
                    View view = notification.getRemoteViews().apply(context, null);
                    view.setOnTouchListener(new NoteDismissListenerAlt(this, notification));
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DimensionUtil.dpToPx(context, 70.0f)));
                    tile.setIcon(notification.getIcon());
                    tile.setCategory(notification.getCaption());
                    notificationRecycler.addView(view);
                    notifications.add(tile);
                }
            }
        }
    }

    private void openNotificationAccess() {

        // The Settings constant exists from API 22; older releases get the same action as a string
        // literal.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } else {
            getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        root = findViewById(R.id.rll_partial_taskbar_note__root);
        notificationText = findViewById(R.id.txv_partial_taskbar__notification);
        airplaneLayout = findViewById(R.id.lnl_partial_taskbar_note__airplane);
        airplaneIcon = findViewById(R.id.iv_partial_taskbar_note__airplane);
        wifiLayout = findViewById(R.id.lnl_partial_taskbar_note__wifi);
        wifiIcon = findViewById(R.id.iv_partial_taskbar_note__wifi);
        allSettingsLayout = findViewById(R.id.lnl_partial_taskbar_note__all_setting);
        flashLayout = findViewById(R.id.lnl_partial_taskbar_note__flash);
        flashIcon = findViewById(R.id.iv_partial_taskbar_note__flash);
        timeoutLayout = findViewById(R.id.lnl_partial_taskbar_note__time_out);
        timeoutIcon = findViewById(R.id.iv_partial_taskbar_note__time_out);
        dataLayout = findViewById(R.id.lnl_partial_taskbar_note__data);
        dataIcon = findViewById(R.id.iv_partial_taskbar_note__data);
        rotateLayout = findViewById(R.id.lnl_partial_taskbar_note__rotate);
        rotateIcon = findViewById(R.id.iv_partial_taskbar_note__rotate);
        locationLayout = findViewById(R.id.lnl_partial_taskbar_note__location);
        locationIcon = findViewById(R.id.iv_partial_taskbar_note__location);
        volumeLayout = findViewById(R.id.lnl_partial_taskbar_note__volume);
        volumeIcon = findViewById(R.id.iv_partial_taskbar_note__volume);
        volumeTitle = findViewById(R.id.txv_partial_taskbar_note__volume__title);
        permissionButton = findViewById(R.id.btn_partial_taskbar__note_permission);
        loadImage = findViewById(R.id.imv_partial_taskbar__load);
        notificationRecycler = findViewById(R.id.rcv_partial_taskbar__note_notification);
        loadingBar = findViewById(R.id.pgb_partial_taskbar__note_loading);
        clearAllText = findViewById(R.id.txv_partial_taskbar__clear_all);

        // The loading spinner draws with a Circle drawable instead of the default indeterminate
        // one.
        Circle circle = new Circle();
        loadingBar.setIndeterminateDrawable(circle);
        // Touches on the root go to onTouch, which closes MainActivity's popups on each press.
        root.setOnTouchListener(this);
        // A fresh list on each call; anything still holding the previous list keeps the old
        // object.
        notifications = new ArrayList<>();
        // Below API 18 neither branch runs, so the button, recycler and spinner keep their
        // inflated visibility and nothing loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // With listener access the list and spinner show and loading starts; without it only
            // the permission button shows.
            if (NotificationSystemService.isListenerConnected())  {
                permissionButton.setVisibility(GONE);
                notificationRecycler.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                loadImage.setVisibility(GONE);
                loadNotifications();
            } else {
                permissionButton.setVisibility(VISIBLE);
                notificationText.setVisibility(GONE);
                notificationRecycler.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
            }
        }

        // Tile icons and the volume label are read from the toggles here; refreshTileColors reads
        // them again on each opening.
        rotateIcon.setImageBitmap(RotationToggle.getInstance().getIcon(getContext()));
        volumeIcon.setImageBitmap(VolumeToggle.getInstance(getContext()).getIcon(getContext()));
        timeoutIcon.setImageBitmap(ScreenTimeoutToggle.getInstance().getIcon(getContext()));
        volumeTitle.setText(VolumeToggle.getInstance(getContext()).getLabel(getContext()));

        airplaneLayout.setOnClickListener(this);
        wifiLayout.setOnClickListener(this);
        // Only the Wi-Fi tile also gets a long press, which onLongClick handles.
        wifiLayout.setOnLongClickListener(this);
        allSettingsLayout.setOnClickListener(this);
        flashLayout.setOnClickListener(this);
        timeoutLayout.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        volumeLayout.setOnClickListener(this);
        clearAllText.setOnClickListener(this);
        permissionButton.setOnClickListener(this);
        loadImage.setOnClickListener(this);
    }

    /**
     * A null update is ignored entirely; an empty one tells MainActivity that none are left. The
     * current list, the one cardAdapter shows, is replaced once the first load has built
     * cardAdapter, also when it is empty.
     */
    public void updateNotifications(ArrayList<LiveTile> newNotifications) {
        if (newNotifications != null) {
            if (notifications != null && cardAdapter != null) {
                // The list is refilled in place rather than replaced, so the object handed to
                // NotificationAdapter in loadNotifications stays this field's object.
                notifications.clear();
                notifications.addAll(newNotifications);
                Log.e(logTag, "updateDataNotification: " + newNotifications.size());
                // This follows the same order as NotificationLoadCallback: rebuild the headers,
                // redraw the adapter, then update the empty text.
                cardAdapter.rebuildHeaders();
                cardAdapter.notifyDataSetChanged();
                onEmptyStateChanged(notifications.isEmpty());
            }
            // MainActivity hears of every non-null update, even before cardAdapter exists. It gets
            // true with the list when the list has items, and false when it is empty.
            if (MainActivity.getInstance() != null) {
                if (newNotifications.size() > 0) {
                    MainActivity.getInstance().onNotificationsUpdated(true,newNotifications);
                }else {
                    MainActivity.getInstance().onNotificationsUpdated(false,newNotifications);
                }
            }
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // Registered on cardAdapter through setListener; NotificationLoadCallback and
        // updateNotifications also call it directly. True shows the empty text and false hides it.
        if (isEmpty) {
            notificationText.setVisibility(VISIBLE);
        } else {
            notificationText.setVisibility(GONE);
        }
    }

    public void loadNotifications() {
        // The spinner shows until NotificationLoadCallback hides it when the async result arrives.
        notificationRecycler.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        notifications.clear();
        // A new adapter is built over the cleared list on every call, replacing the recycler's
        // previous adapter.
        cardAdapter = new NotificationAdapter(notifications, this, notificationRecycler);
        notificationRecycler.setAdapter(cardAdapter);
        if (notificationRecycler != null) {
            notificationRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            // Starts the background load; its result reaches NotificationLoadCallback, which swaps
            // the adapter's items and rebuilds headers.
            new NotificationLoadTask(getContext(), new NotificationLoadCallback(this)).execute();
        }
        cardAdapter.setListener(this);
        // The empty text stays hidden until a load result or an update reports an empty list.
        notificationText.setVisibility(GONE);
        populateNotifications();
    }

    public void hidePanel() {
        // Passes 0 and then the parent's width, the reverse of togglePanel's slide-in;
        // CollapseAnimListener removes the panel when the animation ends. isOpen and MainActivity
        // change at once, before the slide finishes.
        SimpleAnimations.slideHorizontally(this, 100, new CollapseAnimListener(this), 0, parent.getWidth());
        isOpen = false;
        MainActivity.getInstance().setNotePanelOpen(false);

    }

    public void togglePanel() {
        // Accepted only when more than 200 ms have passed since the previous call. lastToggleTime
        // updates on every call, so for calls at 1000, 1150 and 1300 ms only the first runs, since
        // each later gap is 150.
        if (System.currentTimeMillis() - lastToggleTime > 200) {
            if (!isOpen) {
                // Passes the parent's width and then 0, with ExpandAnimListener adding the panel
                // to parent when the slide ends.
                SimpleAnimations.slideHorizontally(this, 100, new ExpandAnimListener(this), parent.getWidth(), 0);
                isOpen = true;
                MainActivity.getInstance().setNotePanelOpen(true);
                // Tiles are repainted on each opening so they reflect current system settings.
                refreshTileColors();
                // Listener access is checked again on every opening, so access granted while the
                // panel was closed takes effect on the next open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (NotificationSystemService.isListenerConnected()) {
                        permissionButton.setVisibility(GONE);
                        loadNotifications();
                    } else {
                        permissionButton.setVisibility(VISIBLE);
                        notificationRecycler.setVisibility(GONE);
                        loadingBar.setVisibility(GONE);
                    }
                }
            } else {
                // An open panel is not closed here; this branch only logs an event, and the cast
                // requires the context to be an Activity.
                AdEventLogger.logEvent("ad_close_note", (Activity) context);
            }
        }
        lastToggleTime = System.currentTimeMillis();
    }

    public void dismissPanel() {
        // Same slide and state changes as hidePanel; here HidePanelAnimListener removes the panel
        // from parent when the animation ends.
        SimpleAnimations.slideHorizontally(this, 100, new HidePanelAnimListener(this), 0, parent.getWidth());
        isOpen = false;
        MainActivity.getInstance().setNotePanelOpen(false);
    }

    public void refreshTileColors() {

        rotateIcon.setImageBitmap(RotationToggle.getInstance().getIcon(getContext()));
        // A state of 1 paints the tile with the theme accent, parsed by Color.parseColor, which
        // throws on an unparseable string. Any other state uses colorBgItemNote, and the location,
        // data, airplane and Wi-Fi tiles follow the same rule.
        if (FlashlightToggle.getInstance().getState() == 1) {
            flashLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
        } else {
            flashLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
        }

        if (LocationToggle.getInstance().getState(context) == 1) {
            locationLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
        } else {
            locationLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
        }

        volumeIcon.setImageBitmap(VolumeToggle.getInstance(getContext()).getIcon(getContext()));
        timeoutIcon.setImageBitmap(ScreenTimeoutToggle.getInstance().getIcon(getContext()));

        if (NetworkToggle.getInstance().getMobileDataState(context) == 1) {
            dataLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
        } else {
            dataLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
        }
        // Airplane and Wi-Fi tiles are repainted only on API 17 and above; below that they keep
        // their last color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (AirplaneModeSetting.getInstance().getState(context) == 1) {
                airplaneLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
            } else {
                airplaneLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
            }
            if (NetworkToggle.getInstance().getWifiState(context) == 1) {
                wifiLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
            } else {
                wifiLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
            }
        }

        volumeTitle.setText(VolumeToggle.getInstance(getContext()).getLabel(getContext()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_partial_taskbar__note_permission:
                openNotificationAccess();
                break;
            case R.id.txv_partial_taskbar__clear_all:
                // The empty text shows only if the shared list is empty once cancelAll returns.
                cardAdapter.cancelAll();
                if (notifications.size() == 0) {
                    notificationText.setVisibility(VISIBLE);
                    loadImage.setVisibility(GONE);
                } else
                    notificationText.setVisibility(GONE);
                break;
            case R.id.lnl_partial_taskbar_note__volume: {
                    NotificationManager n = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    // From API 23, without notification-policy access the screen for granting it
                    // opens and the method returns before the ringer mode changes.
                    if (n != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!n.isNotificationPolicyAccessGranted()) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            MainActivity.getInstance().startActivity(intent);
                            return;
                        }
                    }
                // Label and icon are read again after the toggle, so the tile shows the new ringer
                // mode.
                VolumeToggle.getInstance(getContext()).toggleRingerMode();
                volumeTitle.setText(VolumeToggle.getInstance(getContext()).getLabel(getContext()));
                volumeIcon.setImageBitmap(VolumeToggle.getInstance(getContext()).getIcon(getContext()));
                }
                break;
            case R.id.lnl_partial_taskbar_note__airplane:
                // Airplane mode is not switched here; after the toast the system airplane settings
                // screen opens.
                ToastUtils.show(getContext(),"airplane");
                MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                break;

            case R.id.lnl_partial_taskbar_note__wifi:
                // Flips the Wi-Fi enabled state, then repaints the tile from getWifiState using
                // the same state-1 rule as refreshTileColors.
                if (NetworkToggle.isWifiEnabled(getContext())){
                    NetworkToggle.setWifiEnabled(getContext(), false);
                } else{
                    NetworkToggle.setWifiEnabled(getContext(), true);
                }
                if (NetworkToggle.getInstance().getWifiState(context) == 1) {
                    wifiLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
                } else {
                    wifiLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
                }
                break;

            case R.id.lnl_partial_taskbar_note__all_setting:
                MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case R.id.lnl_partial_taskbar_note__flash:
                // MainActivity switches the flashlight, then refreshTileColors repaints every
                // tile, including this one.
                MainActivity.getInstance().toggleFlashlight();
                refreshTileColors();
                break;
            case R.id.lnl_partial_taskbar_note__time_out:
                // Needs API 23 and write-settings permission. Without the permission the grant
                // screen opens; below API 23 the tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getContext())) {
                        ScreenTimeoutToggle.getInstance().cycleTimeout(getContext());
                        timeoutIcon.setImageBitmap(ScreenTimeoutToggle.getInstance().getIcon(getContext()));
                    } else {
                        MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                    }
                }
                break;
            case R.id.lnl_partial_taskbar_note__data:
                // From API 21 the data usage screen opens instead of toggling; older releases flip
                // mobile data directly. In both cases the tile repaints from the current state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openDataUsageSettings(getContext());
                } else {
                    NetworkToggle.setMobileDataEnabled(getContext(), !NetworkToggle.isMobileDataEnabled(getContext()));
                }
                if (NetworkToggle.getInstance().getMobileDataState(context) == 1) {
                    dataLayout.setBackgroundColor(Color.parseColor(ThemeColors.getAccentColor(context)));
                } else {
                    dataLayout.setBackgroundColor(getResources().getColor(R.color.colorBgItemNote));
                }
                break;
            case R.id.lnl_partial_taskbar_note__rotate:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getContext())) {
                        // Flips the rotation setting between 1 and 0, behind the same API 23 and
                        // write-settings gate as the timeout tile.
                        if (RotationToggle.getRotationSetting(getContext()) == 1) {
                            RotationToggle.setRotationSetting(getContext().getContentResolver(), 0);
                        } else {
                            RotationToggle.setRotationSetting(getContext().getContentResolver(), 1);
                        }
                        rotateIcon.setImageBitmap(RotationToggle.getInstance().getIcon(getContext()));
                    } else {
                        MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
                    }
                }
                break;
            case R.id.lnl_partial_taskbar_note__location:
                // Location is not switched here; the location settings screen opens.
                MainActivity.getInstance().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            case R.id.imv_partial_taskbar__load:
                // A linear full turn about the view's center over 300 ms, passed to SpinTimer
                // along with 1000 and 200 and then started.
                RotateAnimation rotate = new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(300);
                rotate.setInterpolator(new LinearInterpolator());
                SpinTimer spinTimer = new SpinTimer(this, 1000, 200, rotate);
                spinTimer.start();
                break;
            default:
                break;
        }
    }

    /**
     * Long press on the Wi-Fi tile opens the network picker. It is consumed, so no click (which
     * flips Wi-Fi) follows on release.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == TaskbarNotePanel.this.wifiLayout) {
            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TaskbarNotePanel.this.getContext().startActivity(intent);
        }
        // Returns true for any view, but initViews registers only wifiLayout for long presses.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs every touch event that reaches the root.
        Log.e(logTag, "onTouch: " );
        // A press closes MainActivity's popups and returns false, leaving that event to the root's
        // own handling; every other action is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MainActivity.getInstance().closePopups();
            return false;
        }
        return true;
    }
}
