/*
 * Sets up process-wide state at startup. MultiDex is installed in attachBaseContext, which runs
 * before onCreate. onCreate then publishes the application context and a Handler on the main
 * looper, which the activities use for delayed UI work.
 */
package com.jalrazo.videoapp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

public class MyApp extends Application {

    public static Handler mainHandler;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        mainHandler = new Handler(getMainLooper());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
