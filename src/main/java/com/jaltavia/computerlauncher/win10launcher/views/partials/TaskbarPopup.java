/*
 * A taskbar quick-settings popup with wifi, bluetooth, signal, volume and battery icons. The
 * constructor inflates the layout, wires the icon handlers, sets the icons from the current system
 * state and registers a BatteryReceiver, which writes the level into batteryText. toggle slides
 * the popup in or out over its parent, with ReattachAnimListener and HideAnimListener adding or
 * removing it when the animation ends. hide always slides it out and removes it. The shown flag
 * records the intended state and changes when an animation starts, not when it ends.
 */
package com.jaltavia.computerlauncher.win10launcher.views.partials;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.animations.SimpleAnimations;
import com.jaltavia.computerlauncher.win10launcher.toggle.BluetoothToggle;
import com.jaltavia.computerlauncher.win10launcher.toggle.NetworkToggle;

public class TaskbarPopup extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener{
    /**
     * BatteryReceiver writes to this on each battery broadcast, and setBattery writes to it too.
     */
    TextView batteryText;
    private GridLayout bottomBar;
    private ImageView signalIcon;
    private ImageView wifiIcon;
    private ImageView bluetoothIcon;
    private ImageView volumeIcon ;
    private ImageView batteryIcon;
    /**
     * The time of the last toggle call in milliseconds, kept as a double; toggle compares against
     * it for its 200 ms debounce.
     */
    private double lastToggleTime;
    /**
     * This is created by the field initializers, which run before the constructor body, so it
     * exists when the constructor registers it.
     */
    private BroadcastReceiver batteryReceiver = new BatteryReceiver(TaskbarPopup.this);
    /**
     * True from the moment a show slide starts until a hide starts; it does not wait for either
     * animation to finish.
     */
    public boolean shown;
    /**
     * The container the popup is added to and removed from; its height sets how far each slide
     * travels.
     */
    ViewGroup parent;

    public TaskbarPopup(Context context, ViewGroup viewGroup) {
        super(context);
        parent = viewGroup;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            layoutInflater.inflate(R.layout.partial_taskbar_popup, this);
        }
        initViews();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as
        // soon as it is registered.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void initViews() {
        bottomBar = (GridLayout) findViewById(R.id.grv_partial_taskbar__bottom_bar_popup);
        signalIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__signal);
        wifiIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__wifi);
        bluetoothIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__bluetooth);
        volumeIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__volume);
        batteryIcon = (ImageView) findViewById(R.id.iv_partial_taskbar__battery);
        batteryText = (TextView) findViewById(R.id.tv_partial_taskbar__battery);
        // Wifi and bluetooth also take long presses, which open their settings screens.
        // setVolumePopup later replaces the volume icon's click handler.
        signalIcon.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        wifiIcon.setOnLongClickListener(this);
        bluetoothIcon.setOnClickListener(this);
        bluetoothIcon.setOnLongClickListener(this);
        volumeIcon.setOnClickListener(this);
        batteryIcon.setOnClickListener(this);
        // Runs last, once every icon view has been found.
        updateStatusIcons();
    }

    /**
     * Reads the system state once to set the icons: wifi on or off, the music volume and bluetooth
     * on or off.
     */
    private void updateStatusIcons() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi);
            } else {
                wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi_off);
            }
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Stays 0 when there is no audio manager, which shows the muted icon.
        int streamVolume = 0;
        if (audioManager != null) {
            // For example, index 7 of a max of 15 gives ceil(7.0) = 7, in the 6-10 bucket; index 3
            // of a max of 25 gives ceil(1.8) = 2, in the 1-5 bucket.
            streamVolume = (int) Math.ceil(15.0 * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
        // The buckets use the stream index on a 0-15 scale, rounded up, not a percent: 0, 1-5,
        // 6-10 and 11-15.
        if (streamVolume == 0) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_0);
        } else if (streamVolume > 0 && streamVolume <= 5) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_5);
        } else if (streamVolume > 5 && streamVolume <= 10) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_10);
        } else if (streamVolume > 10 && streamVolume <= 15) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_15);
        }
        // A device without Bluetooth has no adapter and shows the off icon.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null && defaultAdapter.isEnabled()) {
            bluetoothIcon.setImageResource(R.drawable.ic_taskbar_bluetooth);
        } else {
            bluetoothIcon.setImageResource(R.drawable.ic_taskbar_bluetooth_un);
        }
    }

    @Override
    public void onClick(View v) {
        // Volume icon clicks match no case until setVolumePopup swaps in PopupClickListener, so
        // before that they do nothing.
        switch (v.getId()) {
            case R.id.iv_partial_taskbar__battery:
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // Opens the battery usage screen only if some activity handles the intent;
                // otherwise the click does nothing.
                if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    getContext().startActivity(intent);
                    return;
                }
                return;
            case R.id.iv_partial_taskbar__bluetooth:
                toggleBluetooth();
                return;
            case R.id.iv_partial_taskbar__signal:
                // The signal icon opens the data roaming settings, with no check that an activity
                // handles them.
                getContext().startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                return;
            case R.id.iv_partial_taskbar__wifi:
                toggleWifi();
                return;
            default:
                return;
        }
    }

    /**
     * Flips the adapter state and sets the icon for the new state right away, without waiting for
     * the adapter to finish changing. Without an adapter it does nothing.
     */
    private void toggleBluetooth() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return;
        }
        if (defaultAdapter.isEnabled()) {
            defaultAdapter.disable();
            bluetoothIcon.setImageResource(R.drawable.ic_taskbar_bluetooth_un);
            return;
        }
        bluetoothIcon.setImageResource(R.drawable.ic_taskbar_bluetooth);
        defaultAdapter.enable();
    }

    /**
     * Flips wifi the way toggleBluetooth flips bluetooth: the icon shows the new state at once,
     * before the change completes. Nothing happens when no wifi manager is returned.
     */
    private void toggleWifi() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
                wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi_off);
                return;
            }
            wifiIcon.setImageResource(R.drawable.ic_taskbar_wifi);
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * The long press is consumed, so releasing the touch does not also deliver onClick.
     */
    @Override
    public boolean onLongClick(View v) {
        // Compares the view objects, not their ids. Any other view only has its long press
        // consumed.
        if (v == wifiIcon) {
            Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
            // NEW_TASK lets the network picker start from a non-activity context; the bluetooth
            // intent below sets no flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (v == bluetoothIcon) {
            Intent intent0 = new Intent();
            intent0.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            getContext().startActivity(intent0);
        }
        return true;
    }

    /**
     * Debounces with a 200 ms window: a call within 200 ms of the previous one does nothing but
     * still updates lastToggleTime. For example, with calls at 0, 150 and 300 ms, the first
     * toggles (lastToggleTime starts at 0, far in the past), and the second and third are each 150
     * ms after the one before, so both are skipped.
     */
    public void toggle() {
        if (System.currentTimeMillis() - lastToggleTime > 200.0d) {
            if (!shown) {
                // Slides from the parent's height to 0, the reverse of the hide call, with
                // ReattachAnimListener, whose end callback adds the popup to the parent.
                SimpleAnimations.slideVertically(this, 100, new ReattachAnimListener(TaskbarPopup.this), parent.getHeight(), 0.0f);
                shown = true;
                // Each show refreshes the wifi and bluetooth icons from the toggle singletons.
                updateAppIcons();
            } else {
                // The reverse slide, from 0 to the parent's height, with HideAnimListener taking
                // the popup off at the end.
                SimpleAnimations.slideVertically(this, 100, new HideAnimListener(TaskbarPopup.this), 0.0f, parent.getHeight());
                shown = false;
            }
        }
        lastToggleTime = System.currentTimeMillis();
    }

    /**
     * An empty hook that hide calls after it starts the slide-out.
     */
    public void onHidden() {
    }

    /**
     * Bitmaps from BluetoothToggle and NetworkToggle replace the resource icons set by
     * updateStatusIcons and the toggle methods.
     */
    public void updateAppIcons() {
        bluetoothIcon.setImageBitmap(BluetoothToggle.getInstance().getIcon(getContext()));
        wifiIcon.setImageBitmap(NetworkToggle.getInstance().getIcon(getContext()));
    }

    /**
     * Takes a percent from 0 to 100, unlike updateStatusIcons, which uses the index. Values
     * outside 0-100 keep the current icon. For example, 30 maps to the volume_10 icon.
     */
    public void setVolumeLevel(int volumeLevel) {
        if (volumeLevel == 0) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_0);
        } else if (volumeLevel > 0 && volumeLevel <= 25) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_5);
        } else if (volumeLevel > 25 && volumeLevel <= 75) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_10);
        } else if (volumeLevel > 75 && volumeLevel <= 100) {
            volumeIcon.setImageResource(R.drawable.ic_taskbar_volume_15);
        }
    }

    /**
     * Takes a drawable resource id and sets it as is, without the level buckets.
     */
    public void setVolumeIcon(int drawable) {
        volumeIcon.setImageResource(drawable);
    }

    /**
     * BatteryReceiver also rewrites batteryText on each battery broadcast, so the text shows
     * whichever of the two wrote last.
     */
    public void setBattery(int batteryLevel, int batteryResId) {
        batteryText.setText(batteryLevel + "%");
        batteryIcon.setImageResource(batteryResId);
    }

    /**
     * Replaces this view as the volume icon's click handler, so from then on a click toggles the
     * given volume popup and hides this one.
     */
    public void setVolumePopup(VolumePopup volPopup) {
        volumeIcon.setOnClickListener(new PopupClickListener(TaskbarPopup.this, volPopup));
    }
    /**
     * Only hides the popup passed in; this popup's own state does not change.
     */
    public void hideVolumePopup(VolumePopup volPopup) {
        volPopup.hide();
    }
    /**
     * Unlike toggle, this has no debounce and does not check shown: it always slides out from 0 to
     * the parent's height, and RemoveAnimListener removes the popup at the end. shown is cleared
     * at once, then the onHidden hook runs.
     */
    public void hide() {
        SimpleAnimations.slideVertically(this, 100, new RemoveAnimListener(TaskbarPopup.this), 0.0f, parent.getHeight());
        shown = false;
        onHidden();
    }
}
