/*
 * Reads and switches Wi-Fi and mobile data, and picks a Wi-Fi icon. Wi-Fi goes through
 * WifiManager, obtained from the application context. Mobile data uses reflection:
 * setMobileDataEnabled first reaches the mService object inside ConnectivityManager and calls its
 * setMobileDataEnabled. If any of the five caught reflection errors occurs, it retries by calling
 * setMobileDataEnabled on ConnectivityManager itself. The state methods turn each boolean into 1
 * or 0.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.jaltavia.computerlauncher.win10launcher.R;
import com.jaltavia.computerlauncher.win10launcher.app.IconResolver;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkToggle extends Toggle {
    public static NetworkToggle instance = null;

    public static NetworkToggle getInstance() {
        if (instance == null) {
            synchronized (BluetoothToggle.class) {
                if (instance == null) {
                    instance = new NetworkToggle();
                }
            }
        }
        return instance;
    }

    // Calls the hidden setMobileDataEnabled on the internal connectivity service via reflection.
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        // Only the five checked reflection exceptions below trigger the fallback; a runtime
        // exception such as SecurityException propagates out of this method.
        try {
            ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getDeclaredField looks only at the manager's own class, not its superclasses, so a
            // field declared higher up ends in the fallback.
            Field iConnectivityManagerField = Class.forName(conman.getClass().getName()).getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(conman);
            Method setMobileDataEnabledMethod = Class.forName(iConnectivityManager.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            // An InvocationTargetException here means the call was made but threw inside; that
            // case also goes to the legacy path.
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            setMobileDataEnabledLegacy(context, enabled);
        } catch (NoSuchFieldException e2) {
            e2.printStackTrace();
            setMobileDataEnabledLegacy(context, enabled);
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
            setMobileDataEnabledLegacy(context, enabled);
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            setMobileDataEnabledLegacy(context, enabled);
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            setMobileDataEnabledLegacy(context, enabled);
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        // The result stays false unless the reflective call succeeds, so every failure reads as
        // mobile data off.
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass;
            Method getMobileDataEnabledMethod = null;
            if (cm != null) {
                cmClass = Class.forName(cm.getClass().getName());
            } else {
                cmClass = null;
            }
            if (cmClass != null) {
                getMobileDataEnabledMethod = cmClass.getDeclaredMethod("getMobileDataEnabled");
            }
            // With a null manager, the method is still null here; the resulting
            // NullPointerException is caught below and false is returned.
            getMobileDataEnabledMethod.setAccessible(true);
            // The invoke result is unboxed, so a null return also ends in the catch and yields
            // false.
            mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    public static void setWifiEnabled(Context context, boolean enable) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If no WifiManager is available, this call does nothing.
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(enable);
        }
    }

    public static boolean isWifiEnabled(Context context) {
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    // Fallback: calls setMobileDataEnabled directly on ConnectivityManager.
    private static void setMobileDataEnabledLegacy(Context context, boolean enabled) {
        ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Class dmClass = dataManager.getClass();
        try {
            // getMethod finds public methods, inherited ones included, which is a different search
            // from the getDeclaredMethod lookup in the first path.
            dmClass.getMethod("setMobileDataEnabled", Boolean.TYPE).invoke(dataManager, enabled);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
        }
    }

    public Bitmap getIcon(Context context) {
        // Only the Wi-Fi state decides the icon; mobile data has no effect on it.
        return isWifiEnabled(context) ? IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_taskbar_wifi)) : IconResolver.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_taskbar_wifi_off));
    }

    public int getWifiState(Context context) {
        return isWifiEnabled(context) ? 1 : 0;
    }

    public int getMobileDataState(Context context) {
        return isMobileDataEnabled(context) ? 1 : 0;
    }
}
