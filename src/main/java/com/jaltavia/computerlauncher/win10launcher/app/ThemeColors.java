/*
 * Reads and writes the launcher's settings in one private preferences file, which prefs opens anew
 * on each call. Every setter writes with apply, so the next read sees the value at once while the
 * disk write happens later. Several pairs of names reach the same key, such as isLockEnabled and
 * isLockScreenEnabled. The accent and primary colours are the theme colour itself.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's settings, kept in one preferences file: the theme colour and the lock screen's
 * switches, password, hint and profile image.
 */
public class ThemeColors {
    /**
     * All keys below share this one file, so two settings given the same key string would
     * overwrite each other.
     */
    private static final String PREFS = "launcher_settings";
    private static final String KEY_THEME_COLOR = "theme_color";
    private static final String KEY_LOCK_SCREEN = "lock_screen_enabled";
    private static final String KEY_PASSWORD_ENABLED = "password_enabled";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_PASSWORD_HINT = "password_hint";
    private static final String KEY_PROFILE_IMAGE = "profile_image";
    private static final String KEY_SOUND = "sound_enabled";
    private static final String KEY_VIBRATOR = "vibrator_enabled";
    /**
     * Returned as the theme colour until saveThemeColor has stored one.
     */
    private static final String DEFAULT_THEME_COLOR = "#0078D7";
    /**
     * A fixed background that does not follow the theme colour; getBackgroundColor ignores its
     * context.
     */
    private static final String BACKGROUND_COLOR = "#E6333333";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Reads an int stored under a key the caller chooses, in the same file. A key never written
     * reads as 0, which callers cannot tell apart from a stored 0.
     */
    public static int getPreferenceInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setPreferenceInt(Context context, String key, int value) {
        // apply queues the disk write and returns at once; a read right after still sees the new
        // value, because reads use the shared in-memory preferences.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getThemeColor(Context context) {
        return prefs(context).getString(KEY_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    public static void saveThemeColor(Context context, String color) {
        prefs(context).edit().putString(KEY_THEME_COLOR, color).apply();
    }

    /** Highlights follow the theme colour. */
    public static String getAccentColor(Context context) {
        return getThemeColor(context);
    }

    public static String getPrimaryColor(Context context) {
        return getThemeColor(context);
    }

    public static String getBackgroundColor(Context context) {
        return BACKGROUND_COLOR;
    }

    public static boolean isLockScreenEnabled(Context context) {
        // The lock screen, password, sound and vibration switches all read as off until they are
        // set.
        return prefs(context).getBoolean(KEY_LOCK_SCREEN, false);
    }

    public static boolean isLockEnabled(Context context) {
        return isLockScreenEnabled(context);
    }

    public static void setLockScreenEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_LOCK_SCREEN, enabled).apply();
    }

    public static boolean isPasswordEnabled(Context context) {
        return prefs(context).getBoolean(KEY_PASSWORD_ENABLED, false);
    }

    public static void setPasswordEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_PASSWORD_ENABLED, enabled).apply();
    }

    public static String getPassword(Context context) {
        // An empty string means no password is stored; SetPasswordDialog.onCancel relies on this
        // to switch the password off.
        return prefs(context).getString(KEY_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().putString(KEY_PASSWORD, password).apply();
    }

    public static String getPasswordHint(Context context) {
        return prefs(context).getString(KEY_PASSWORD_HINT, "");
    }

    public static void setPasswordHint(Context context, String hint) {
        prefs(context).edit().putString(KEY_PASSWORD_HINT, hint).apply();
    }

    public static String getProfileImage(Context context) {
        // Holds the uri string that SetPasswordDialog saves; it stays empty until a picture has
        // been chosen.
        return prefs(context).getString(KEY_PROFILE_IMAGE, "");
    }

    public static void setProfileImage(Context context, String uri) {
        prefs(context).edit().putString(KEY_PROFILE_IMAGE, uri).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SOUND, false);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    public static boolean isVibratorEnabled(Context context) {
        return prefs(context).getBoolean(KEY_VIBRATOR, false);
    }

    public static boolean isVibrateEnabled(Context context) {
        return isVibratorEnabled(context);
    }

    public static void setVibratorEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_VIBRATOR, enabled).apply();
    }
}
