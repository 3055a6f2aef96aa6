/*
 * Stand-in for the channel SDK (a sign-in and billing service, not rebuilt here): the answers
 * that the SDK gives the game.
 */
package com.torleren.usrcck.units;

public interface GCallback {
    void sdk_init_success();

    void sdk_init_fail();

    void sdk_login_success(String uid);

    void sdk_logout();

    void sdk_login_fail(int code, String result);

    void sdk_recharge_fail(int code, String result);

    void sdk_recharge_success(String orderId);

    void close_sdk_rechargewindow();

    void exit_app();

    void relogin();

    void hide_sdk_loginwindow();

    void show_sdk_webview();

    void js_create_order_success_callback(String order);

    void show_sdk_webview_width(int width);

    void show_float_view(String view);
}
