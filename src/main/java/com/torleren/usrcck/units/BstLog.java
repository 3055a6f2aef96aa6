/*
 * Debug logging helper gated by one static flag: every log and toast method returns silently while
 * the flag is off, and skips null or empty messages. A non-empty class name is prefixed to the
 * message, and all output shares one tag. Shorter overloads delegate to the fuller versions,
 * passing null for whatever they omit.
 */
package com.torleren.usrcck.units;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class BstLog {

    /**
     * Static, so enable or disable from any caller affects every later call in the process; off
     * until enable runs.
     */
    private static boolean isDebug = false;
    static final String LOG_TAG = "[torleren]";

    public static void enable() {
        isDebug = true;
    }

    public static void disable() {
        isDebug = false;
    }

    public static boolean getDebugMode() {
        return isDebug;
    }

    public static void i(String classname, String msg){
        if (isDebug) {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                // Example: classname Net and msg down log "Net -- down"; a null or empty classname
                // logs "down" alone.
                String useful = !TextUtils.isEmpty(classname) ? (classname + " -- " +msg) : msg;
                Log.i(LOG_TAG, useful);
            }
        }
    }

    public static void d(String msg){
        d(null, msg);
    }

    public static void d(String classname, String msg){
        if (isDebug) {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                String useful = !TextUtils.isEmpty(classname) ? (classname + " -- " +msg) : msg;
                Log.d(LOG_TAG, useful);
            }
        }
    }
    public static void i(String msg){
        i(null, msg);
    }

    public static void w(String classname, String msg) {
        if (isDebug) {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                String useful = !TextUtils.isEmpty(classname) ? (classname + " -- " +msg) : msg;
                Log.w(LOG_TAG, useful);
            }
        }
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void e(String classname, String msg, Throwable tr) {
        if (isDebug) {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                String useful = !TextUtils.isEmpty(classname) ? (classname + " -- " +msg) : msg;
                // With a throwable, Log.e also writes its stack trace under the same tag.
                if (tr != null) {
                    Log.e(LOG_TAG, useful, tr);
                } else {
                    Log.e(LOG_TAG, useful);
                }
            }
        }
    }

    public static void e(String msg) {
        e(null, msg, null);
    }
    public static void e(String classname, String msg) {
        e(classname, msg, null);
    }
    /**
     * The string argument here becomes the message itself, with no class-name prefix, logged
     * together with the throwable.
     */
    public static void e(String classname, Throwable tr) {
        e(null, classname, tr);
    }
    public static void Toast(Activity activity, String msg) {
        if (isDebug) {
            if (msg != null && !TextUtils.isEmpty(msg)) {
                // Toast needs a thread with a Looper, normally the UI thread, or makeText throws.
                Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }
}
