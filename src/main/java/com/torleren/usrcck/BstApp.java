/*
 * Application base that forwards every lifecycle callback it overrides to the BstSDKManager
 * singleton, each time after the parent chain has handled it. Because super runs first, the
 * manager always sees state the parent has already prepared. attachBaseContext is invoked by
 * Android before onCreate, so the manager gets the base context before onAppCreate.
 */
package com.torleren.usrcck;

import android.content.Context;
import android.content.res.Configuration;

import com.torleren.usrcck.base.TempApplication;

public class BstApp extends TempApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BstSDKManager.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, not on real devices, so cleanup
        // placed here cannot be relied on.
        BstSDKManager.getInstance().onTerminate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BstSDKManager.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // level is the platform trim level passed through unchanged, letting the manager decide
        // how much to release.
        BstSDKManager.getInstance().onTrimMemory(this, level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BstSDKManager.getInstance().onLowMemory(this);
    }
}
