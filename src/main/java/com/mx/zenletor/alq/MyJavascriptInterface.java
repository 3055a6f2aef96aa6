/*
 * Bridge whose public methods page script calls through the WebView JavaScript interface; Android
 * runs these calls on a bridge thread, not the UI thread. Login requests are debounced by a flag
 * and forwarded to the MainActivity singleton after a two-second delay. Payment and user-info
 * calls parse their JSON text with Gson and hand the parsed result to that same activity.
 */
package com.mx.zenletor.alq;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyJavascriptInterface {

    //登录进行中标记，防止重复触发登录
    private boolean isLogging = false;

    /**
     * 登陆
     */
    @JavascriptInterface
    public void mxsjglLogin() {
        Log.d("ansen","mxsjglLogin----");
        // A call arriving while a delayed login is still pending returns here, so rapid repeated
        // taps yield a single login.
        if (isLogging) return;
        isLogging = true;
        // A new Timer is created per login; its own background thread runs the task once, 2000 ms
        // after scheduling.
        Timer autoGo = new Timer();
        autoGo.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer thread, and the flag is cleared before
                // forwarding so the next call can start a new login.
                autoGo.cancel();
                isLogging = false;
                // Runs on the timer thread, so mxglLogin is entered off the UI thread.
                MainActivity.getInstance().mxglLogin();
            }
        },2*1000);
    }

    @JavascriptInterface
    public void restart() {
        MainActivity.getInstance().restartApp();
    }

    @JavascriptInterface
    public void firstTimeEnterLoginPage() {
        //第一次进入登陆页
        Log.d("ansen","firstTimeEnterLoginPage----");
    }

    /**
     * 充值
     */
    @JavascriptInterface
    public void mxPay(String obj) {
        Gson gson = new Gson();
        // With Object as the target, Gson turns a JSON object into a map, so text like
        // {"order_no":"A1"} yields a map whose order_no entry is A1.
        Object object = gson.fromJson(obj, Object.class);
        Map map=GlobalUtils.getObjValue(object);
        // The map only feeds this log line; reallyPay receives the parsed object itself.
        Log.e("debug", "mxPay" + "   "+map.get("order_no")+"   "+map.get("appid"));
        //充值
        MainActivity.getInstance().reallyPay(object);
    }

    @JavascriptInterface
    public void jumpToMiniProgram() {
    }

    /**
     * 跳到其他网页
     */
    @JavascriptInterface
    public void jumpToOtherWebUrl(String url) {
        MainActivity.getInstance().jumpToOtherWebUrl(url);
    }

    @JavascriptInterface
    public void reportUserInfo(String map) {
        //上报用户信息
        Gson gson = new Gson();
        Object conf = gson.fromJson(map, Object.class);
        MainActivity.getInstance().androidReportUserInfo(conf);
    }

    @JavascriptInterface
    public void showInterAd() {
    }

    @JavascriptInterface
    public void showAdVideo() {
    }

    @JavascriptInterface
    public void showAdBanner() {
    }

    @JavascriptInterface
    public void closeBannerAd() {
    }

    @JavascriptInterface
    public void showKaiPingAd() {
    }

    @JavascriptInterface
    public void openH5CustomerService() {
    }

    @JavascriptInterface
    public void openCustomerServiceChat() {
    }

    @JavascriptInterface
    public void showAppAd() {
    }

    @JavascriptInterface
    public void getLoginCode() {
    }

    @JavascriptInterface
    public void getWxH5LoginData(String wxInfo) {
        Gson gson = new Gson();
        gson.fromJson(wxInfo, Object.class);
    }
}
