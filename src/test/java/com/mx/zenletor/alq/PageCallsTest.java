/*
 * Robolectric tests of the calls the game page makes through its JS bridge. The page reports a
 * role, which is handed to the SDK, and a payment, which is handed to the SDK with the last
 * reported role and whose result is shown as a toast. The tests also cover the pop-up page that
 * opens over the game and closes by its back button, and a restart. BstSDKManager is a singleton,
 * so its kept role, order and paid flag carry over between calls and tests.
 */
package com.mx.zenletor.alq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.torleren.usrcck.model.GameRoleData;
import com.torleren.usrcck.model.OrderInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class PageCallsTest extends GameTestBase {

    /**
     * %d is filled with isNewRole; the role is otherwise the same in every test.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"realmId\":\"s3\",\"realmName\":\"Three\","
            + "\"combatValue\":\"900\",\"roleLevel\":12,\"gold\":345,\"vip\":\"2\",\"isNewRole\":%d,\"roleCreateTime\":1797070000}";

    /**
     * The last child is the newest pop-up page.
     */
    private android.webkit.WebView popUpView() {
        FrameLayout container = activity.findViewById(R.id.mxPopWebViewContainer);
        return (android.webkit.WebView) ((WebView) container.getChildAt(container.getChildCount() - 1)).getView();
    }

    private ShadowWebView popUp() {
        return shadowOf(popUpView());
    }

    @Test
    public void roleReportHandsTheRoleToTheSdkAsNewOrKnown() {
        launchGame();
        page().reportUserInfo(String.format(ROLE, 1));
        GameRoleData role = sdk.getRoleData();
        assertEquals("r1", role.roleId);
        assertEquals("Hero", role.roleName);
        assertEquals("s3", role.serverId);
        assertEquals("Three", role.serverName);
        assertEquals("900", role.rolePower);
        assertEquals("12", role.roleLevel);
        assertEquals("345", role.roleBalance);
        assertEquals("2", role.vipLevel);
        // Field names are mapped (realmId to serverId, combatValue to rolePower, gold to
        // roleBalance), and numbers are passed as text, so 12 becomes "12". An isNewRole of 1
        // gives event "3".
        assertEquals("3", role.eventName);
        page().reportUserInfo(String.format(ROLE, 0));
        // An isNewRole of 0 gives event "2".
        assertEquals("2", sdk.getRoleData().eventName);
    }

    @Test
    public void paymentHandsTheOrderAndRoleToTheSdkAndShowsItsAnswer() {
        launchGame();
        page().reportUserInfo(String.format(ROLE, 0));
        String pay = "{\"order_no\":\"o-42\",\"amount\":600,\"good_id\":\"g6\",\"good_name\":\"60 gems\","
                + "\"timestamp\":1797070202334,\"sign\":\"abc\",\"appid\":\"x\"}";
        page().mxPay(pay);
        OrderInfo order = sdk.getOrderInfo();
        assertEquals("o-42", order.cpOrderID);
        // The amount is divided by 100: 600 becomes 6.0.
        assertEquals(6.0, order.amount, 0);
        assertEquals("g6", order.goodsID);
        // goodsName is a fixed label, while the page's good_name goes to goodsDesc.
        assertEquals("元宝", order.goodsName);
        assertEquals("60 gems", order.goodsDesc);
        assertEquals("1797070202334", sdk.getOrderTimestamp());
        assertEquals("abc", sdk.getOrderSign());
        // Payment reports the kept role again under event "10".
        assertEquals("10", sdk.getRoleData().eventName);
        assertEquals("r1", sdk.getRoleData().roleId);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A failure shows the SDK's message after the 支付失败: prefix.
        assertEquals("支付失败:未支付", ShadowToast.getTextOfLatestToast());

        // The flag is reset in finally, because the singleton would otherwise answer paid in later
        // tests.
        sdk.setPaidForTest(true);
        try {
            page().mxPay(pay);
            waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
            // A success shows the order id after the fixed text.
            assertEquals("支付成功,请以服务端通知为准o-42", ShadowToast.getTextOfLatestToast());
        } finally {
            sdk.setPaidForTest(false);
        }
    }

    @Test
    public void otherPageOpensOnceOverTheGameAndTheBackButtonClosesIt() {
        launchGame();
        openOtherPage("https://help.example/faq");
        // A second open while one is showing is expected to be ignored: the child count stays 1
        // and the first URL stays loaded.
        openOtherPage("https://help.example/second");
        View popUpFrame = activity.findViewById(R.id.mxPopWebViewFather);
        assertEquals(View.VISIBLE, popUpFrame.getVisibility());
        assertEquals("点我返回", ((TextView) activity.findViewById(R.id.popWebViewTxt)).getText().toString());
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.mxPopWebViewContainer)).getChildCount());
        ShadowWebView popUp = popUp();
        assertEquals("https://help.example/faq", popUp.getLastLoadedUrl());
        activity.findViewById(R.id.PopWebViewbackBtn).performClick();
        assertEquals(View.GONE, popUpFrame.getVisibility());
        // The back button hides the pop-up frame and also destroys its web view.
        assertTrue(popUp.wasDestroyCalled());
    }

    @Test
    public void linkInTheOtherPageOpensInTheBrowser() {
        launchGame();
        openOtherPage("https://help.example/faq");
        assertTrue(popUp().getWebViewClient().shouldOverrideUrlLoading(popUpView(), "https://shop.example/"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example/", intent.getDataString());
        // A link followed inside the pop-up opens in an outside ACTION_VIEW activity and closes
        // the pop-up.
        assertEquals(View.GONE, activity.findViewById(R.id.mxPopWebViewFather).getVisibility());
    }

    @Test
    public void restartStartsTheLaunchActivityAfresh() {
        launchGame();
        page().restart();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The restart intent targets the launcher activity in a new task, and the current activity
        // is left finishing.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
