/*
 * Exposes the device's default Bluetooth adapter through a lazily created singleton and turns its
 * state into an on or off icon bitmap.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

public class BluetoothToggle extends Toggle {
    /**
     * The field is volatile so that the double-checked lock in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile BluetoothToggle instance = null;
    private BluetoothAdapter adapter = null;

    private BluetoothToggle() {
        // The adapter is read once, at construction; getDefaultAdapter returns null when the
        // device has no Bluetooth.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothToggle getInstance() {
        if (instance == null) {
            synchronized (BluetoothToggle.class) {
                if (instance == null) {
                    instance = new BluetoothToggle();
                }
            }
        }
        return instance;
    }

    private boolean isAvailable() {
        return this.adapter != null;
    }

    public Bitmap getIcon(Context context) {
        if (isAvailable()) {
            // The turning-on and turning-off states fall through to the off icon.
            switch (this.adapter.getState()) {
                case BluetoothAdapter.STATE_OFF:
                    return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_off));
                case BluetoothAdapter.STATE_ON:
                    return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_on));
            }
        }
        // This is reached when there is no adapter at all, or when the state is neither on nor
        // off.
        return IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_bluetooth_off));
    }
}
