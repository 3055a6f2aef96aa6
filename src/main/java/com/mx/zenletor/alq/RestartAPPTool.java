/*
 * Restarts the app by launching its launcher activity in a new task, then finishing this activity
 * and killing the process.
 */
package com.mx.zenletor.alq;

import android.app.Activity;
import android.content.Intent;

public class RestartAPPTool {

    /**
     * 在新任务中重新启动应用的启动页，并结束当前进程
     */
    public static void restartAPP(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // CLEAR_TASK together with NEW_TASK drops the old task's activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
