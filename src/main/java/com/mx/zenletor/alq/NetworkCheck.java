/*
 * Checks the network at two levels. isNetConnection asks the system connectivity service whether
 * an active network is connected, while isNetOnline makes real HTTPS requests to a fixed external
 * address, up to two tries, and treats only a 200 reply as online. The URL, connection and last
 * status code sit in static fields shared by all callers and overwritten on each try. A dialog
 * helper tells the user the connection is gone and can close the calling activity.
 */
package com.mx.zenletor.alq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheck {
    /**
     * Status of the most recent probe; stays -1 until a response code has been read.
     */
    private static int state=-1;
    private static URL url;

    private static HttpURLConnection con;
    /**
     * 判断当前是否有已连接的网络
     */
    public static boolean isNetConnection(Context mContext) {
        // A null context returns false instead of throwing.
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Null when no default network is active, which also ends in false.
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                boolean isConnected = activeNetwork.isConnected();
                if (activeNetwork != null && isConnected) {
                    if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 通过访问外网地址判断外网是否可用，最多尝试两次
     */
    public static boolean isNetOnline() {
        // isNetOnline blocks on network I/O, so callers must run it off the main thread.
        boolean isNetConnect=true;
        int count=0;
        String ipUrl="https://www.baidu.com";
        // Example: first try returns 503, count becomes 1; second try throws, count becomes 2, the
        // loop ends and false is returned. A 200 on either try returns true at once.
        while(count<2){
            try {
                url = new URL(ipUrl);
                con = (HttpURLConnection) url.openConnection();
                // getResponseCode opens the connection and waits for the reply header; any
                // exception it throws is caught below and counts as a spent try.
                state = con.getResponseCode();
                con.disconnect();
                Log.e("FragmentNet","isNetOnline counts: "+count+"=state: "+state);
                if(state==HttpURLConnection.HTTP_OK){
                    return true;
                }
                count++;
                isNetConnect=false;
            } catch (Exception e) {
                count++;
                Log.e("FragmentNet","isNetOnline URL不可用，连接第 "+count+" 次");
                isNetConnect=false;
            }
        }
        // Only reached after both tries have failed.
        return isNetConnect;
    }


    public static void showNetworkDisconnectDialog(final Activity mActivity,Context mContext, final boolean mFinishBool){
        new AlertDialog.Builder(mActivity)
                .setTitle("网络已断开")
                .setMessage("网络连接已断开，请检查网络设置")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With mFinishBool false the dialog merely closes and the activity stays;
                        // a back press dismisses the dialog without running this handler at all.
                        if (mFinishBool) {
                            mActivity.finish();
                        }
                    }
                })
                .show();
    }

}
