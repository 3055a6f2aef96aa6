/*
 * Stand-in for the channel SDK's manager (a sign-in and billing service, not rebuilt here).
 * init keeps the callback and answers success; the sign-in window's answers (login, logout,
 * account change) reach the game through that kept callback, handed in by a test or the start.
 * It keeps the role and the order that it was last handed, and answers a recharge as unpaid
 * unless a test's own call said paid. Every call is noted by name. Answers come on the main
 * thread.
 */
package com.torleren.usrcck;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.torleren.usrcck.model.GameRoleData;
import com.torleren.usrcck.model.OrderInfo;
import com.torleren.usrcck.units.GCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BstSDKManager {
    private static final BstSDKManager instance = new BstSDKManager();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private GCallback callback;
    private GameRoleData roleData;
    private OrderInfo orderInfo;
    private String orderTimestamp;
    private String orderSign;
    private boolean paid;

    public static BstSDKManager getInstance() {
        return instance;
    }

    /** The names of the calls made so far, oldest first. */
    public List<String> getCalls() {
        return calls;
    }

    public GCallback getCallback() {
        return callback;
    }

    public GameRoleData getRoleData() {
        return roleData;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public String getOrderTimestamp() {
        return orderTimestamp;
    }

    public String getOrderSign() {
        return orderSign;
    }

    /** Only a test's own call sets the player as having paid. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    private void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void init(Activity activity, GCallback callback) {
        calls.add("init");
        this.callback = callback;
        answer(callback::sdk_init_success);
    }

    public void SdkShowLogin() {
        calls.add("SdkShowLogin");
    }

    public void SdkChangeAccount() {
        calls.add("SdkChangeAccount");
    }

    public void SdkUploadGameRoleInfo(GameRoleData data) {
        calls.add("SdkUploadGameRoleInfo");
        roleData = data;
    }

    public void SdkShowRecharge(GameRoleData data, final OrderInfo order, String timestamp, String sign) {
        calls.add("SdkShowRecharge");
        roleData = data;
        orderInfo = order;
        orderTimestamp = timestamp;
        orderSign = sign;
        final GCallback cb = callback;
        if (paid) {
            answer(() -> cb.sdk_recharge_success(order.cpOrderID));
        } else {
            answer(() -> cb.sdk_recharge_fail(-1, "未支付"));
        }
    }

    public void onAppCreate(Application app) { calls.add("onAppCreate"); }

    public void onConfigurationChanged(Application app, Configuration config) { calls.add("onConfigurationChanged"); }

    public void onTerminate(Application app) { calls.add("onTerminate"); }

    public void attachBaseContext(Application app, Context base) { calls.add("attachBaseContext"); }

    public void onTrimMemory(Application app, int level) { calls.add("onTrimMemory"); }

    public void onLowMemory(Application app) { calls.add("onLowMemory"); }

    public void onStart() { calls.add("onStart"); }

    public void onResume() { calls.add("onResume"); }

    public void onPause() { calls.add("onPause"); }

    public void onStop() { calls.add("onStop"); }

    public void onRestart() { calls.add("onRestart"); }

    public void onDestroy() { calls.add("onDestroy"); }

    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }

    public void onActivityConfigurationChanged(Configuration config) { calls.add("onActivityConfigurationChanged"); }

    public void onWindowFocusChanged(boolean hasFocus) { calls.add("onWindowFocusChanged"); }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        calls.add("onRequestPermissionsResult");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult"); }

    public void onBackPressed() { calls.add("onBackPressed"); }
}
