/*
 * Robolectric tests of sign-in. The SDK callback plays the part of the sign-in window, and the
 * page's login answers are read back from the javascript: URL the game view loads. The tests cover
 * a token exchange after SDK login, a 500 answer before sign-in, debouncing of repeated page
 * logins, and logout or relogin clearing the user and reloading the game.
 */
package com.mx.zenletor.alq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class LoginTest extends GameTestBase {

    /**
     * The answer arrives as a javascript: call with JSON as its one argument, so cutting the
     * prefix and the trailing ')' leaves the JSON. For example,
     * javascript:mxGetglLoginResponse({"code":"200"}) gives {"code":"200"}.
     */
    private static final String ANSWER = "javascript:mxGetglLoginResponse(";

    /** Waits for the page's next login answer; then leaves the page so a later answer is a new one. */
    private static JSONObject pageAnswer() throws Exception {
        waitFor(() -> game().getLastLoadedUrl().startsWith(ANSWER));
        String url = game().getLastLoadedUrl();
        MainActivity.webView.loadUrl("about:blank");
        return new JSONObject(url.substring(ANSWER.length(), url.length() - 1));
    }

    @Test
    public void sdkLoginHandsThePlatformTokenToThePage() throws Exception {
        launchGame();
        sdk.getCallback().sdk_login_success("player-7");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        JSONObject answer = pageAnswer();
        // The platform user id is exchanged for game tokens at login/play_issue.
        assertEquals("login/play_issue", api.getLastPath());
        assertEquals("1031", api.getLastForm().get("game_id"));
        assertEquals("player-7", api.getLastForm().get("play_uid"));
        assertEquals("200", answer.getString("code"));
        assertEquals("100001", answer.getString("user_id"));
        assertEquals("7200", answer.getString("expires_in"));
        // 36 characters of hex digits and dashes is the text form of a UUID.
        assertTrue(answer.getString("token").matches("[0-9a-f-]{36}"));
        assertTrue(answer.getString("refresh_token").matches("[0-9a-f-]{36}"));
    }

    @Test
    public void pageLoginBeforeSignInAnswers500WithoutARequest() throws Exception {
        launchGame();
        page().mxsjglLogin();
        assertEquals("500", pageAnswer().getString("code"));
        // A count of one means only the init request reached the server.
        assertEquals(1, api.getRequestCount());
    }

    @Test
    public void pageLoginCalledOftenWithinTwoSecondsStartsOneLogin() throws Exception {
        launchGame();
        sdk.getCallback().sdk_login_success("player-7");
        pageAnswer();
        page().mxsjglLogin();
        page().mxsjglLogin();
        page().mxsjglLogin();
        assertEquals("200", pageAnswer().getString("code"));
        // The pause and the later idle let any late login request arrive. The expected three are
        // init, the login after sdk_login_success and a single one from the three page calls.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(3, api.getRequestCount());
    }

    @Test
    public void logoutAndReloginClearTheUserAndReloadTheGame() throws Exception {
        launchGame();
        String gameUrl = game().getLastLoadedUrl();
        sdk.getCallback().sdk_login_success("player-7");
        pageAnswer();
        sdk.getCallback().sdk_logout();
        assertEquals("退出", ShadowToast.getTextOfLatestToast());
        // pageAnswer left the view on about:blank, so seeing the game URL again shows that logout
        // reloaded the game.
        assertEquals(gameUrl, game().getLastLoadedUrl());
        activity.mxglLogin();
        assertEquals("500", pageAnswer().getString("code"));
        // After logout the login request carries an empty play_uid and the page gets 500.
        assertEquals("", api.getLastForm().get("play_uid"));

        sdk.getCallback().sdk_login_success("player-8");
        pageAnswer();
        sdk.getCallback().relogin();
        assertEquals(gameUrl, game().getLastLoadedUrl());
        activity.mxglLogin();
        assertEquals("500", pageAnswer().getString("code"));
        // Across start, logout and relogin, the sign-in window is shown twice and the account
        // switch once.
        assertEquals(2, Collections.frequency(sdk.getCalls(), "SdkShowLogin"));
        assertEquals(1, Collections.frequency(sdk.getCalls(), "SdkChangeAccount"));
    }
}
