/*
 * Starts Flutter's loader and the app's startup routine once the base application has been
 * created.
 */
package com.bellenia.omni.omni;

import io.flutter.view.FlutterMain;

import app.BaseApplication;
import startup.AppStartup;

public final class OmniApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        FlutterMain.startInitialization(this);
        AppStartup.initialize(this);
    }
}
