/*
 * Robolectric tests of app start-up. They check that the Application forwards its lifecycle to the
 * SDK manager, that the game sends its init request and loads the game URL, and that start-up
 * fails in two ways: on an answer that is not 200 and when there is no network. Each test gets a
 * fresh server and a trimmed SDK call list from GameTestBase.
 */
package com.mx.zenletor.alq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import com.torleren.usrcck.units.BstLog;

import gameapi.GameApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

public class AppStartTest extends GameTestBase {

    @Test
    public void appStartTurnsLoggingOnAndHandsTheAppLifecycleToTheSdk() {
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        // Start-up is expected to leave debug logging on.
        assertTrue(BstLog.getDebugMode());
        app.onConfigurationChanged(new Configuration());
        app.onTrimMemory(20);
        app.onLowMemory();
        app.onTerminate();
        // GameTestBase trims the call list to begin at the last attachBaseContext, so this is this
        // app's whole sequence, in order.
        assertEquals(Arrays.asList("attachBaseContext", "onAppCreate", "onConfigurationChanged", "onTrimMemory",
                "onLowMemory", "onTerminate"), sdk.getCalls());
    }

    @Test
    public void gameStartPostsInitWithTheCommonFieldsAndLoadsTheGameUrl() {
        launchGame();
        String url = game().getLastLoadedUrl();
        // The game page is on the same host as the API, with /api/ replaced by
        // /game/1031/index.html.
        String gameUrl = api.baseUrl().replace("/api/", "/game/1031/index.html");
        // t must be exactly 13 digits, the length of a current epoch time in milliseconds.
        assertTrue(url, url.matches(Pattern.quote(gameUrl) + "\\?t=\\d{13}"));
        assertEquals("init", api.getLastPath());
        Map<String, String> form = api.getLastForm();
        assertEquals("1031", form.get("game_id"));
        assertEquals("releaseGameUrl", form.get("key"));
        assertEquals("android", form.get("pf"));
        assertEquals("1", form.get("version_code"));
        // The first six SDK calls must come in this order: app start, init, the activity's onStart
        // and onResume, then the sign-in window.
        assertEquals(Arrays.asList("attachBaseContext", "onAppCreate", "init", "onStart", "onResume", "SdkShowLogin"),
                sdk.getCalls().subList(0, 6));
    }

    @Test
    public void anAnswerThatIsNot200ShowsTheGameUrlError() throws Exception {
        api.stop();
        // BASE_URL must point at the new server before the activity is built, or the init request
        // goes to the stopped one.
        api = new GameApiServer("another game");
        Constant.BASE_URL = api.baseUrl();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("游戏地址加载错误！", ShadowToast.getTextOfLatestToast());
        // After a refused URL the JS bridge is expected to stay unregistered.
        assertNull(game().getJavascriptInterface("injectedObject"));
    }

    @Test
    public void noAnswerWithTheNetworkDownShowsTheDisconnectedDialog() {
        api.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device report no connection, and the server is already
        // stopped, so the request gets no answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing the dialog's positive button is expected to finish the activity.
        waitFor(activity::isFinishing);
    }
}
