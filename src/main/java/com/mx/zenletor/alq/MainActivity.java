/*
 * Hosts an H5 game in a full-screen X5 WebView and connects it to the BstSDKManager SDK for login,
 * role reporting and payment. onCreate binds the views and starts SDK init. The init-success
 * callback sets up X5, shows the SDK login and calls createWebView. createWebView posts to the
 * "init" endpoint for the game URL, loads it with a cache-busting timestamp and exposes
 * MyJavascriptInterface to the page. On SDK login success the uid is stored and mxglLogin
 * exchanges it for a token; the result goes back to the page by loading a javascript: URL that
 * calls mxGetglLoginResponse. Role data given to androidReportUserInfo is cached in roleInfoObj
 * and reused by reallyPay, while a separate pop-up WebView overlays the game and is guarded by a
 * debounce timer.
 */
package com.mx.zenletor.alq;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ansen.http.net.HTTPCaller;
import com.ansen.http.net.NameValuePair;
import com.ansen.http.net.RequestDataCallback;
import com.torleren.usrcck.BstSDKManager;
import com.torleren.usrcck.model.GameRoleData;
import com.torleren.usrcck.model.OrderInfo;
import com.torleren.usrcck.units.GCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity also acts as the click listener for the pop-up's back button and title bar, so both
 * are handled in onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener{

    /**
     * Set in onCreate and returned by getInstance so SDK callbacks and other classes reach the
     * running activity; it is null before the first onCreate and afterwards points at the most
     * recently created instance.
     */
    private static MainActivity mInstance;
    /**
     * Raw role object last passed to androidReportUserInfo; reallyPay reads its server and role
     * fields, and logout and relogin reset it to null.
     */
    private Object roleInfoObj = null;





    //token
    private String token = "";
    /**
     * Platform uid from sdk_login_success; mxglLogin sends it as play_uid and skips the request
     * only when it equals the empty string, while logout and relogin set it to null.
     */
    private String userId = "";

    // ------------------ webview start ----------------
    public static WebView webView;


    // 内置打开url的webview,全屏窗口覆盖当前游戏区域
    private WebView web_view;
    /**
     * Each pop-up WebView is added to this container when opened and removed from it when closed.
     */
    private FrameLayout mxPopWebViewContainer;
    private LinearLayout popWebView_title;
    /**
     * Parent layout whose visibility shows or hides the whole pop-up, title bar included.
     */
    private LinearLayout mxPopWebViewFather;
    private Button PopWebViewbackBtn;
    private TextView popWebViewTxt;
    /**
     * Reset to false whenever a pop-up opens and set true in onPageFinished; the pop-up's
     * shouldOverrideUrlLoading uses it to tell the first page load from later navigations.
     */
    private Boolean bWebViewH5PageFinished = false;


    /**
     * A new Timer per pop-up open; its task cancels it and sets this back to null once the
     * debounce period ends.
     */
    private Timer nextCanClick = null;
    /**
     * Delay in milliseconds passed to Timer.schedule in nextCanClickFunction.
     */
    private int nextCanClickDelay = Constant.antiShakeTime;// 防抖周期
    /**
     * False from the moment jumpToOtherWebUrl accepts a URL until the debounce timer fires; calls
     * made in between are ignored.
     */
    private boolean isCanClick = true; //能否打开另一个网页


    // ------------------ webview end   ----------------

    //调试标记
    private String TAG = "Baron";


    //当前游戏正式版地址
    private String releaseGameUrl = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the static instance are set up before SDK init, because the init callback
        // reaches the WebView through getInstance in createWebView.
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_main);
        webView = (WebView) findViewById(R.id.webView);
        // Passing true also clears the disk cache, so the game starts from fresh resources.
        webView.clearCache(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        /***  内置打开url的那个webview  ***/
        mxPopWebViewFather = (LinearLayout) findViewById(R.id.mxPopWebViewFather);
        PopWebViewbackBtn = (Button) findViewById(R.id.PopWebViewbackBtn);
        popWebViewTxt = (TextView) findViewById(R.id.popWebViewTxt);
        popWebView_title = (LinearLayout) findViewById(R.id.popWebView_title);
        mxPopWebViewContainer = (FrameLayout)findViewById(R.id.mxPopWebViewContainer);

        // Both the back button and the whole title bar close the pop-up through onClick.
        PopWebViewbackBtn.setOnClickListener(this);
        popWebView_title.setOnClickListener(this);

        // Every SDK result arrives through this callback object; login, logout and relogin change
        // userId and roleInfoObj, which mxglLogin and reallyPay read later.
        BstSDKManager.getInstance().init(this,new GCallback() {
            @Override
            public void sdk_init_success() {
                Log.i("GCallback","初始化成功");
                // X5 setup is requested, the SDK login is shown and then the main WebView is
                // configured; createWebView only logs whether the X5 extension is active.
                initX5();
                BstSDKManager.getInstance().SdkShowLogin();
                try {
                    // 初始化完成
                    createWebView();
                } catch (IOException e) {
                    // createWebView declares IOException; here it is only printed, and the game
                    // URL is not requested.
                    e.printStackTrace();
                }


            }

            @Override
            public void sdk_init_fail() {
                Log.i("GCallback","初始化失败");
            }

            @Override
            public void sdk_login_success(String uid) {
                Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                // The uid must be stored before mxglLogin, which reads it back through getInstance
                // to build its request.
                MainActivity.getInstance().userId = uid;

                // 调用平台登陆

                mxglLogin();

            }

            @Override
            public void sdk_logout() {
                Toast.makeText(MainActivity.this, "退出", Toast.LENGTH_SHORT).show();

                // Logout shows the SDK login again, drops the cached role and uid, and reloads the
                // game URL so the page restarts without a session.
                BstSDKManager.getInstance().SdkShowLogin();

                MainActivity.getInstance().roleInfoObj = null;
                MainActivity.getInstance().userId = null;

                reloadUrl();
            }

            @Override
            public void sdk_login_fail(int i, String result) {
                // The SDK's own failure message is shown as is; the int code is not used.
                Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void sdk_recharge_fail(int i, String result) {
                Toast.makeText(MainActivity.this, "支付失败:" + result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void sdk_recharge_success(String i) {
                // Only a toast is shown; the toast text says the server notification is what
                // confirms payment.
                Toast.makeText(MainActivity.this, "支付成功,请以服务端通知为准" + i, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void close_sdk_rechargewindow() {
                Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void exit_app() {
                // 点击退出后退出游戏
                System.exit(0);
            }

            @Override
            public void relogin() {
                // 重新登陆
                BstSDKManager.getInstance().SdkChangeAccount();
                MainActivity.getInstance().roleInfoObj = null;
                MainActivity.getInstance().userId = null;

                reloadUrl();
            }

            @Override
            public void hide_sdk_loginwindow() {

            }

            @Override
            public void show_sdk_webview() {
            }

            @Override
            public void js_create_order_success_callback(String s) {
            }

            @Override
            public void show_sdk_webview_width(int i) {
            }

            @Override
            public void show_float_view(String s) {
            }

        });

    }

    /**
     * 隐藏actionbar
     **/
    private void hideActionBar() {
        // Acts only when the window has the action bar feature, and then asks the window to
        // rebuild that panel's menu.
        if (getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            getWindow().invalidatePanelMenu(Window.FEATURE_ACTION_BAR);
        }
    }

    /**
     * 在外部代码中获取 MainActivity 的实例
     *
     * @return
     */
    public static MainActivity getInstance() {
        // Returns null if no activity has run onCreate yet.
        return mInstance;
    }



    // 重新加载webview
    private void reloadUrl(){
        // Does nothing until createWebView has stored releaseGameUrl; it reloads that exact URL,
        // so the t= timestamp stays the same as at first load.
        if(releaseGameUrl!=null){
            getInstance().webView.loadUrl(releaseGameUrl);
        }
    }


    /**
     * 页面重启
     */
    public void restartApp() {
        //执行重启逻辑
        //重启
        RestartAPPTool.restartAPP(getInstance());
    }



    /*
    角色数据上报。
     */
    public void androidReportUserInfo(final Object resp){
        // The role object is cached before it is parsed, so reallyPay can use it even if a later
        // line throws.
        getInstance().roleInfoObj  = resp;

        // GlobalUtils.getObjValue turns the object into a Map in which numbers arrive as Double
        // and text as String; a missing roleLevel, gold or isNewRole leaves a null that makes the
        // intValue calls below throw.
        Map originData = GlobalUtils.getObjValue(resp);
        String roleId =  (String)originData.get("roleId");
        String roleName =  (String)originData.get("roleName");
        String serverId =  (String)originData.get("realmId");
        String serverName =  (String)originData.get("realmName");
        String rolePower =  (String)originData.get("combatValue");
        Double  _roleLevel = (Double)originData.get("roleLevel");
        Double  _roleBalance = (Double)originData.get("gold");
        String vipLevel =  (String)originData.get("vip");
        Double  _isNewRole = (Double)originData.get("isNewRole");
        Double  _roleCreateTime = (Double)originData.get("roleCreateTime");

        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setServerId(serverId);//服务器id
        gameRoleData.setServerName(serverName);//服务器名
        gameRoleData.setRoleId(roleId);//角色名id
        gameRoleData.setRoleName(roleName);//角色名
        // Double to int truncates, so a roleLevel of 35.0 becomes "35" and 12.7 becomes "12".
        gameRoleData.setRoleLevel(Integer.toString(_roleLevel.intValue()));//角色等级
        gameRoleData.setRoleBalance(Integer.toString(_roleBalance.intValue()));//角色虚拟币余额
        gameRoleData.setPartyRoleId("");//家族/公会名
        gameRoleData.setRolePower(rolePower);//角色战力
        gameRoleData.setVipLevel(vipLevel);//角色VIP等级
        gameRoleData.setRoleGender(""); //角色性别
        gameRoleData.setPartyName(""); // 阵营
        gameRoleData.setProfessionId(""); // 角色职业id
        gameRoleData.setProfession(""); // 角色职业
        gameRoleData.setFriendList("[]"); // 好友关系列表
        int flag = _isNewRole.intValue();
        // An isNewRole of 1 reports event "3"; any other value, such as 0, reports "2".
        gameRoleData.setEventName(flag == 1 ? "3" : "2");
        // 服务端上传信息
        BstSDKManager.getInstance().SdkUploadGameRoleInfo(gameRoleData);


    }

    /*
    支付接口调用
     */
    public void reallyPay(final Object resp){
        // Order fields come from the page's pay request, and role fields come from the last
        // reported role.
        Map originData = GlobalUtils.getObjValue(resp);
        String  _goodName = (String)originData.get("good_name");
        Double _amount = (Double)originData.get("amount");
        String _goodId = (String)originData.get("good_id");
        String _orderNo = (String)originData.get("order_no");

        // # 最近使用的区服信息

        Map curServer =  GlobalUtils.getObjValue( getInstance().roleInfoObj);
        String roleId =  (String)curServer.get("roleId");
        String roleName =  (String)curServer.get("roleName");
        String serverId =  (String)curServer.get("realmId");
        String serverName =  (String)curServer.get("realmName");
        String rolePower =  (String)curServer.get("combatValue");
        Double  _roleLevel = (Double)curServer.get("roleLevel");
        Double  _roleBalance = (Double)curServer.get("gold");
        String vipLevel =  (String)curServer.get("vip");

        // # 拿到唯一校验码

        Double  _timeStamp = (Double)originData.get("timestamp");
        String  _sign = (String)originData.get("sign");

        // The "#" pattern prints no fraction digits and no grouping, so a Double such as 1.5E9
        // becomes "1500000000" instead of the exponent form Double.toString would give.
        DecimalFormat df =new DecimalFormat("#");
        String strTimestamp = df.format(_timeStamp);
        Log.d("reallyPay","formattedNumber    ="+strTimestamp);





        GameRoleData gameRoleData = new GameRoleData();
        gameRoleData.setServerId(serverId);//服务器id
        gameRoleData.setServerName(serverName);//服务器名
        gameRoleData.setRoleId(roleId);//角色名id
        gameRoleData.setRoleName(roleName);//角色名
        gameRoleData.setRoleLevel(Integer.toString(_roleLevel.intValue()));//角色等级
        gameRoleData.setRoleBalance(Integer.toString(_roleBalance.intValue()));//角色虚拟币余额
        gameRoleData.setPartyRoleId("");//家族/公会名
        gameRoleData.setRolePower(rolePower);//角色战力
        gameRoleData.setVipLevel(vipLevel);//角色VIP等级
        gameRoleData.setRoleGender(""); //角色性别
        gameRoleData.setPartyName(""); // 阵营
        gameRoleData.setProfessionId(""); // 角色职业id
        gameRoleData.setProfession(""); // 角色职业
        gameRoleData.setFriendList("[]"); // 好友关系列表
        // The event name is "10" here, against "2" or "3" in androidReportUserInfo.
        gameRoleData.setEventName("10");//发起支付是10


        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(_orderNo);//订单号
        // The page's amount is divided by 100 to get yuan, so 600 becomes 6.0.
        orderInfo.setAmount(_amount/100);//金额,单位元(人民币)
        orderInfo.setCount(1);//数量(一般情况下都是1)
        orderInfo.setGoodsID(_goodId);//商品 id
        // The goods name is always fixed, and the page's good_name goes into the description.
        orderInfo.setGoodsName("元宝");//商品名称
        orderInfo.setGoodsDesc(_goodName);//商品描述
        orderInfo.setExtrasParams("[]");//订单扩展信息
        // 服务端上传信息

        BstSDKManager.getInstance().SdkShowRecharge(gameRoleData,orderInfo,strTimestamp,_sign);
    }


    /**
     * 初始化X5
     */
    private void initX5() {
        //搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // A value of false means X5 failed to load and the system WebView is used; here it is
            // only logged.
            @Override public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app","X5内核 onViewInitFinished is " + arg0);
            }

            @Override public void onCoreInitFinished() {
            }
        };
        // The application context is passed so X5 setup is not tied to this activity.
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * @Des  弹窗加载url的webview
     * @param url_address
     */
    private void showFcWebView(String url_address,String statusbar_txt) {
        // Each call builds a new WebView from the application context and clears the page-finished
        // flag for it.
        mInstance.bWebViewH5PageFinished = false;
        mInstance.web_view = new WebView(mInstance.getApplicationContext());
        ViewGroup.LayoutParams params  = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mInstance.web_view.setLayoutParams(params);
        mInstance.web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
                openFileChooser(valueCallback, str, null);
            }


        });
        mInstance.web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                Log.d("ansen", "onPageStarted");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // After this first finish, shouldOverrideUrlLoading closes the pop-up on the next
                // navigation.
                mInstance.bWebViewH5PageFinished = true;
                Log.d("ansen", "onPageFinished -----"+mInstance.popWebViewTxt.getText());
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, final String str) {
                Log.d("ansen", "shouldOverrideUrlLoading ------- bWebViewH5PageFinished ="+String.valueOf(mInstance.bWebViewH5PageFinished)+"   "+str);
                // Once the first page has loaded in a pop-up labelled "点我返回", any further
                // navigation closes the pop-up and returns false.
                if(mInstance.popWebViewTxt.getText().equals("点我返回")
                        && mInstance.bWebViewH5PageFinished){
                    Log.d("ansen", "shouldOverrideUrlLoading ------- 直接拦截返回---------");
                    PopWebViewBackBtnClick();
                    return false;
                }
                if(null == str){
                    return false;
                }
                // Before the first load finishes, the URL is handed to an external app through
                // ACTION_VIEW and the pop-up closes; if startActivity throws, false lets this
                // WebView load the URL itself.
                if(mInstance.popWebViewTxt.getText().equals("点我返回"))
                {
                    try {
                        mInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                        PopWebViewBackBtnClick();
                        return true;
                    } catch (Exception e) {
                        Log.e("ansen", "点我返回 调用异常------");
                        return false;
                    }
                }

                // Reached only when the label is not "点我返回"; showFcWebView is called only from
                // jumpToOtherWebUrl with that label, so in this file every pop-up takes the
                // branches above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // On a certificate error the load is cancelled instead of proceeding.
                sslErrorHandler.cancel();
            }
        });

        /** 将创建好的webView添加到容器中***/
        mInstance.mxPopWebViewContainer.addView(mInstance.web_view);
        final WebSettings settings = mInstance.web_view.getSettings();
        settings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setSupportZoom(false); //设置是否支持缩放
        settings.setDisplayZoomControls(false); //隐藏webview缩放按钮
        settings.setDomStorageEnabled(true);// DOM Storage
        settings.setMixedContentMode(0);// 始终允许混合内容
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        settings.setAppCacheEnabled(false);
        // Enable database 开启数据库缓存：如果不开启DatabaseApi将失效
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // Pages loaded from file URLs can reach neither other files nor other origins.
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUserAgentString(settings.getUserAgentString() + "; baron");// 游戏内打开的webview的UA特征
        settings.setJavaScriptEnabled(true);//同意js的执行
        mInstance.web_view.loadUrl(url_address);

        // The label set here is the text shouldOverrideUrlLoading compares against; when already
        // on the UI thread, runOnUiThread runs this at once.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInstance.mxPopWebViewFather.setVisibility(View.VISIBLE);
                mInstance.popWebViewTxt.setText(statusbar_txt);
            }
        });

    }

    /**
     *
     * @Des  点击返回按钮时处理webview
     */
    private void PopWebViewBackBtnClick () {
        // The close runs on the UI thread because it may be called from WebView callbacks; the
        // view is hidden and detached from its container before it is destroyed.
        Log.d("ansen", "浮窗 ...PopWebViewbackBtnClick  webview的返回按键点击了-----------------000000");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("ansen", "浮窗 ...PopWebViewbackBtnClick  webview的返回按键点击了-----------------1111111");
                mInstance.mxPopWebViewFather.setVisibility(View.GONE);
                mInstance.mxPopWebViewContainer.removeView(mInstance.web_view);
                mInstance.web_view.removeAllViews();
                mInstance.web_view.destroy();
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Both the back button and the title bar lead to the same close.
        switch (view.getId()) {
            case R.id.PopWebViewbackBtn:
            case R.id.popWebView_title:
                PopWebViewBackBtnClick();
                break;
            default:
        }
    }

    public void jumpToOtherWebUrl(final String url) {
        // A second call inside the debounce window returns here, so only one pop-up opens per
        // period.
        if (mInstance.isCanClick == false) {
            Log.i("ansen", "openH5CustomerService.....当前不能点击....");
            return;
        }
        // The flag drops and the timer starts before the null check below, so even a null url
        // starts a debounce period.
        mInstance.isCanClick = false;
        nextCanClickFunction();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != url) {
                    showFcWebView(url,"点我返回");
                }
            }
        });
    }


    /**
     * @Des  防抖-防止用户一次打开多个弹窗page
     */
    private void nextCanClickFunction () {

        // The Timer runs its task on its own thread; cancel ends that thread and purge clears the
        // queue before the flag is restored.
        mInstance.nextCanClick = new Timer();
        mInstance.nextCanClick.schedule(new TimerTask() {
            @Override
            public void run() {

                mInstance.nextCanClick.cancel();
                mInstance.nextCanClick.purge();
                mInstance.nextCanClick = null;
                mInstance.isCanClick = true;
            }
        }, nextCanClickDelay);
    }



    /**
     * 创建webview
     */
    public void createWebView() throws IOException {
        //判断是否启动腾讯内核
        if (getInstance().webView.getX5WebViewExtension() != null) {
            Log.d("app","X5内核 开启成功");
        } else {
            Log.d("app","X5内核 开启失败");
        }

        getInstance().webView.getSettings().setJavaScriptEnabled(true);
        // Every navigation returns true, so links never change the main page. Only URLs starting
        // with "javascript:window.open(" are offered to other apps through ACTION_VIEW; all others
        // are dropped.
        getInstance().webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("ansen", "拦截的地址是    url =" + url);
                if (url != null) {
                    // 以javascript:window.open(开头的url交给系统打开
                    if (url.startsWith("javascript:window.open(")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            getInstance().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.e("ansen", "没有应用可以打开    url =" + url);
                        }
                    }
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Certificate errors cancel the load for the main game page as well.
                sslErrorHandler.cancel();
            }
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Failed favicon requests from sub-frames are logged apart from other HTTP errors,
                // which carry the status code and reason.
                if (!webResourceRequest.isForMainFrame()
                        && webResourceRequest.getUrl().getPath().endsWith("/favicon.ico")) {
                    Log.e("waring", "favicon.ico 请求错误"+webResourceResponse.getStatusCode()+webResourceResponse.getReasonPhrase());
                } else {
                    Log.e("waring", "onReceivedHttpError ----- 游戏地址加载错误.....111111"+"statusCode = "+webResourceResponse.getStatusCode()+"  reason = "+webResourceResponse.getReasonPhrase());
                }
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // When the main frame fails to load, the page is replaced with about:blank; errors
                // on sub-resources only reach the default handler.
                if(webResourceRequest.isForMainFrame())
                {
                    webView.loadUrl("about:blank");
                    Log.e("waring", "onReceivedError ----- 游戏地址加载错误.....isForMainFrame = 222222");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                }
            }

        });

        //连接返回
        getInstance().webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back steps through the game's history while there is any; returning false
                // otherwise lets the key reach the activity's back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && getInstance().webView.canGoBack()) {
                    getInstance().webView.goBack();
                    return true;
                }
                return false;
            }
        });

        // 请求游戏地址配置
        final String apiUrl = Constant.BASE_URL + "init";
        List<NameValuePair> _params = new ArrayList<NameValuePair>();
        _params.add(new NameValuePair("game_id", Constant.GAME_ID));
        _params.add(new NameValuePair("key", "releaseGameUrl"));
        HTTPCaller.getInstance().post(ParamRespose.class, apiUrl, _params, new RequestDataCallback<ParamRespose>() {
            @Override
            public void dataCallback(ParamRespose resp) {


                // A null response means no reply was parsed and leads to the network check below;
                // a reply whose code is not 200 only shows an error toast.
                if (null != resp) {
                    if (resp.getCode() == 200) {
                        Map  originData = GlobalUtils.getObjValue(resp.getData());
                        String retGameUrl =  (String)originData.get("releaseGameUrl");
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        Log.d(TAG, "releaseGameUrl    =" + retGameUrl);
                        if (null != resp && retGameUrl != null && !retGameUrl.isEmpty()) {
                            // 将时间戳拼接在用户传入的cdn地址后面，防止本地缓存
                            String _dlt = retGameUrl.endsWith(".html") ? "?t=" : "&t=";
                            final String gameUrl = retGameUrl + _dlt + timestamp;
                            Log.i("ansen", "gameUrl = " + gameUrl);

                            // Stored so reloadUrl can reload the game after logout or relogin.
                            MainActivity.this.releaseGameUrl = gameUrl;

                            final WebSettings settings = getInstance().webView.getSettings();
                            settings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
                            settings.setSupportZoom(false); //设置是否支持缩放
                            settings.setDisplayZoomControls(false); //隐藏webview缩放按钮
                            settings.setDomStorageEnabled(true);// DOM Storage
                            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
                            settings.setMixedContentMode(0);// 始终允许混合内容
                            settings.setAppCacheEnabled(false);
                            // Enable database 开启数据库缓存：如果不开启DatabaseApi将失效
                            settings.setDatabaseEnabled(true);
                            settings.setAllowFileAccess(true);
                            settings.setAllowContentAccess(true);
                            settings.setAllowUniversalAccessFromFileURLs(false);
                            settings.setAllowFileAccessFromFileURLs(false);

                            getInstance().webView.loadUrl(gameUrl);
                            // The page reaches MyJavascriptInterface under the JavaScript name
                            // "injectedObject".
                            getInstance().webView.addJavascriptInterface(new MyJavascriptInterface(), "injectedObject");


                        } else {
                            Toast.makeText(getInstance(), "游戏地址加载错误！", Toast.LENGTH_SHORT).show();
                            Log.i("ansen", "游戏地址加载错误.....");
                        }

                    }else {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getInstance(), "游戏地址加载错误！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        Log.i("ansen", "游戏地址加载错误.....");


                    }


                } else {

                    // 检查网络状态
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            boolean _isNetConnect = NetworkCheck.isNetConnection(getInstance());
                            boolean _isOnlineNetConnect = NetworkCheck.isNetOnline();
                            Log.d("ansen", "MainActivity netConnect = " + _isNetConnect + "  netOnline = " + _isOnlineNetConnect);
                            if (_isNetConnect == true && _isOnlineNetConnect == true) {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getInstance(), "游戏配置加载错误！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        NetworkCheck.showNetworkDisconnectDialog(MainActivity.this,MainActivity.this,true);
                                    }
                                });

                            }
                        }
                    }).start();


                }
            }
        });




    }



    public void mxglLogin(){
        // Exchanges the SDK uid for a platform token and always reports back through
        // mxGetglLoginResponse on the page, except when the response is null.
        final String _apiUrl = Constant.BASE_URL + "login/play_issue";
        List<NameValuePair> _params = new ArrayList<NameValuePair>();

        _params.add(new NameValuePair("game_id", Constant.GAME_ID));
        _params.add(new NameValuePair("play_uid", getInstance().userId)); //平台账户id

        // An empty uid skips the request and sends the page a code "500" reply with empty token
        // and ids at once.
        if("".equals(getInstance().userId)){
            Log.d("ansen", "mxglLogin-- 云帆身份证验证参数 token失效。。。。调起mx登录框.....");
            String respStr = "{" + "\"code\":\"" + "500" + "\","+ "\"info\":\"获取登陆信息失败\"," + "\"token\":\"\"," + "\"unionid\":\"\"," + "\"openid\":\"\"," + "\"gameAppId\":\"" + Constant.GAME_APPID +"\","+ "\"fromAppId\":\""+Constant.FROM_APPID+"\","+ "\"imei\":\"\","+ "\"oaid\":\"\","+ "\"androidID\":\"\","+ "\"phoneMac\":\"\"" + "}";
            String javascriptStr = "javascript:mxGetglLoginResponse(" + respStr + ")";
            // webView.post runs loadUrl on the UI thread, since this may be called from an SDK or
            // HTTP callback thread.
            getInstance().webView.post(() -> {
                getInstance().webView.loadUrl(javascriptStr);
            });
            return;
        }
        Log.i("ansen", "mxglLogin-- 云帆身份证验证参数 5555555555....."+Constant.GAME_APPID+"    userId="+getInstance().userId);

        HTTPCaller.getInstance().post(ParamRespose.class, _apiUrl, null, _params, new RequestDataCallback<ParamRespose>() {
            @Override
            public void dataCallback(ParamRespose resp) {
                if (null != resp) {
                    if (resp.getCode() == 200) {



                        Map  originData = GlobalUtils.getObjValue(resp.getData());

                        // user_id arrives as a Double and is written as an integer, so 1024.0
                        // becomes "1024".
                        Double _retUserId = (Double)originData.get("user_id");

                        // The token is expected as a JSONObject holding access_token, expires_in
                        // and refresh_token, and the access token is kept in the token field. On
                        // JSONException the trace is printed and the locals keep their null start
                        // values.
                        JSONObject tokenObj =  (JSONObject)originData.get("token");
                        Log.d(TAG, "mxglLogin    -----user_id =" + _retUserId);
                        String  reFreshToken = null;
                        Double _expires = null;
                        try {

                            getInstance().token = tokenObj.getString("access_token");
                            _expires = tokenObj.getDouble("expires_in");
                            reFreshToken =  tokenObj.getString("refresh_token");

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        // Every value, code and expires_in included, is written as a quoted
                        // string, so an expires_in of 7200.0 becomes "7200".
                        String respStr = "{" + "\"code\":\"" + resp.getCode() + "\","+ "\"info\":\"" + resp.getInfo() + "\"," + "\"token\":\"" + getInstance().token + "\"," + "\"refresh_token\":\"" + reFreshToken + "\"," + "\"expires_in\":\"" + _expires.intValue() + "\"," + "\"user_id\":\"" + _retUserId.intValue() + "\"," +"\"gameId\":\"" + Constant.GAME_ID + "\"," + "\"imei\":\"\","+ "\"oaid\":\"\","+ "\"androidID\":\"\","+ "\"phoneMac\":\"\"" +"}";
                        String javascriptStr = "javascript:mxGetglLoginResponse(" + respStr + ")";

                        Log.i("ansen", "mxglLogin-- 云帆获取到的登录信息是 66666666.....");
                        getInstance().webView.post(() -> {
                            getInstance().webView.loadUrl(javascriptStr);
                        });
                        //传递到游戏页面
                    } else {
                        // Any non-200 code is reported to the page as "500", with token and
                        // user_id written as the quoted text "null".
                        String respStr = "{" + "\"code\":\"" + "500" + "\","+ "\"info\":\"获取登陆信息失败\"," + "\"token\":\"" + null + "\"," + "\"user_id\":\"" + null + "\"," +"\"gameId\":\"" + Constant.GAME_ID + "\"," + "\"imei\":\"\","+ "\"oaid\":\"\","+ "\"androidID\":\"\","+ "\"phoneMac\":\"\"" + "}";
                        String javascriptStr = "javascript:mxGetglLoginResponse(" + respStr + ")";

                        getInstance().webView.post(() -> {
                            getInstance().webView.loadUrl(javascriptStr);
                        });
                        //传递到游戏页面
                        Log.i("ansen", "mxglLogin-- 云帆失败！！！ 77777777.....");

                    }
                }
            }
        });
    }



    @Override
    protected void onStart() {
        // This and the other lifecycle and result callbacks call super and then pass the same
        // event to BstSDKManager; onDestroy also tears down the WebViews first.
        super.onStart();
        BstSDKManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BstSDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BstSDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BstSDKManager.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BstSDKManager.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        Window window = getWindow();
        getInstance().webView.removeAllViews();
        getInstance().webView.destroy();
        // web_view stays null until the first pop-up opens, so it is destroyed only if one was
        // ever created.
        if (getInstance().web_view != null) {
            getInstance().web_view.removeAllViews();
            getInstance().web_view.destroy();
        }
        // The keep-screen-on flag is cleared before super.onDestroy and the SDK's own teardown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        BstSDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BstSDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BstSDKManager.getInstance().onActivityConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BstSDKManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BstSDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BstSDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does not finish the activity here;
        // what happens is left to the SDK, and the build details are only logged.
        BstSDKManager.getInstance().onBackPressed();

        String VERSION = Build.VERSION.INCREMENTAL;
        String DEVICE = Build.DEVICE;
        String RELEASE = Build.VERSION.RELEASE;
        Log.i(TAG, VERSION);
        Log.i(TAG, DEVICE );
        Log.i(TAG, RELEASE );
    }


}
