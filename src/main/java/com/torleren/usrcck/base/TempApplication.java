/*
 * Middle link of the application chain: runs the bstsdk parent's startup, then turns on BstLog
 * output.
 */
package com.torleren.usrcck.base;

import com.bstsdk.usrcck.BstApp;
import com.torleren.usrcck.units.BstLog;

public class TempApplication extends BstApp {

    @Override
    public void onCreate() {
        super.onCreate();
        BstLog.enable();
    }
}
