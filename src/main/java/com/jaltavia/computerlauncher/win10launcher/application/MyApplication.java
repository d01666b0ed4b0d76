package com.jaltavia.computerlauncher.win10launcher.application;

import android.app.Application;

import com.jaltavia.computerlauncher.win10launcher.app.AppLauncher;
import com.jaltavia.computerlauncher.win10launcher.app.ThemeColors;
import com.jaltavia.computerlauncher.win10launcher.helper.LauncherProviderHelper;

import io.realm.Realm;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // The app context is set before Realm.init and the first-launch setup run.
        AppLauncher.setAppContext(this);
        initRealm();
        initAppSetup();
    }

    // one-time setup on the first launch after install
    private void initAppSetup() {
        // The key is matched exactly as spelled. The flag is written only after initData returns,
        // so if setup throws it runs again on the next launch.
        if (ThemeColors.getPreferenceInt(this, "TAG_FISRT_INSTALLAPP") == 0) {
            LauncherProviderHelper.initData(this);
            ThemeColors.setPreferenceInt(this, "TAG_FISRT_INSTALLAPP", 1);
        }
    }

    private void initRealm() {
        Realm.init(this);
    }
}
