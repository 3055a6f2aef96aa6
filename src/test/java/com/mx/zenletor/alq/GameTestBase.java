package com.mx.zenletor.alq;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torleren.usrcck.BstSDKManager;

import gameapi.GameApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in and points Constant.BASE_URL at it; launches MainActivity as Android would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * The SDK manager is one instance for the whole process, so its call log carries over between
     * tests.
     */
    protected final BstSDKManager sdk = BstSDKManager.getInstance();
    protected GameApiServer api;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private boolean popUpOpened;

    /**
     * Runs after Robolectric has created this test's GameApp, so its attachBaseContext is already
     * logged; if none were logged, lastIndexOf would give -1 and subList would throw.
     */
    @Before
    public void startApi() throws IOException {
        api = new GameApiServer(Constant.GAME_ID);
        // Constant.BASE_URL is static, so each test points it at its own server's port.
        Constant.BASE_URL = api.baseUrl();
        // drops the calls of earlier tests' apps, which end after their @After
        sdk.getCalls().subList(0, sdk.getCalls().lastIndexOf("attachBaseContext")).clear();
    }

    @After
    public void stopApi() throws InterruptedException {
        api.stop();
        // the pop-up's debounce timer acts on whichever MainActivity is current: let it run out here
        if (popUpOpened) Thread.sleep(Constant.antiShakeTime + 200);
    }

    /** Launches MainActivity and waits until the game page is loaded with its bridge. */
    protected void launchGame() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The bridge appears only after init succeeds, so its presence marks the game as loaded.
        waitFor(() -> game().getJavascriptInterface("injectedObject") != null);
    }

    /** The page's jumpToOtherWebUrl. */
    protected void openOtherPage(String url) {
        // Tells stopApi that this test must wait out the pop-up's debounce.
        popUpOpened = true;
        page().jumpToOtherWebUrl(url);
    }

    protected static ShadowWebView game() {
        // MainActivity.webView is static; getView gives the platform WebView that the shadow
        // needs.
        return shadowOf((android.webkit.WebView) MainActivity.webView.getView());
    }

    protected static MyJavascriptInterface page() {
        return (MyJavascriptInterface) game().getJavascriptInterface("injectedObject");
    }

    /** Runs the main looper until done holds, as the app's answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier done) {
        // The wait is capped at 10 s; the assert then fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        // The looper is idled first, so work already posted runs before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms pause lets the HTTP and SDK threads post their answers before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
