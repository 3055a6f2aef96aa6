/*
 * Mutable static settings shared across the app: game identifiers, a request source string derived
 * from the app id, two feature flags, a tap-debounce interval and service base addresses.
 */
package com.mx.zenletor.alq;

public class Constant {
    // 游戏参数
    public static String GAME_APPID = "YOUR_GAME_APPID";
    public static String GAME_ID = "1031";

    /**
     * Computed once at class initialization, so assigning GAME_APPID later does not change this
     * value.
     */
    public static String FROM_APPID = "Android_" + GAME_APPID;

    //是否强制充值代金券
    public static boolean FORCE_RECHARGE_VOUCHER = false;

    public static boolean fcHasSubMenu=false;
    //防连点时间
    public static int antiShakeTime = 2000;
    public static String BASE_URL = "https://light.game-api.example/api/";
    public static String GAME_CONFIG_URL="https://config-bucket.storage.example/game-config/";
}
