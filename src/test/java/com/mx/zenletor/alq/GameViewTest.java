/*
 * Robolectric tests of the game web view's client and of the activity lifecycle. The first test
 * drives the game client directly: it checks URL overrides, a main-frame load error, an SSL error
 * and the back key. The second test opens a pop-up page so that two web views exist. It then runs
 * every lifecycle step and checks the SDK call order and that both views are destroyed.
 */
package com.mx.zenletor.alq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

public class GameViewTest extends GameTestBase {

    /**
     * A fake main-frame GET request, so onReceivedError treats the error as one that concerns the
     * whole page.
     */
    private static WebResourceRequest mainFrame(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void gamePageEventsAreHandledByTheGameClient() {
        launchGame();
        WebView view = (WebView) MainActivity.webView.getView();
        WebViewClient client = game().getWebViewClient();

        // An ordinary outside URL is consumed without starting any activity.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String open = "javascript:window.open('https://shop.example/')";
        // A javascript:window.open URL is handed to an ACTION_VIEW intent, with the whole string
        // as its data.
        assertTrue(client.shouldOverrideUrlLoading(view, open));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(open, intent.getDataString());
        // With this set, Robolectric's startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. The client must still return true, so it has to absorb that
        // failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue("no app takes the javascript: scheme", client.shouldOverrideUrlLoading(view, open));

        // A host-lookup error on the main frame is expected to replace the page with about:blank.
        client.onReceivedError(view, mainFrame("https://game.example/"), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        });
        assertEquals("about:blank", game().getLastLoadedUrl());

        final boolean[] cancelled = {false};
        // The SslError passed is null, so the client must cancel without reading it.
        client.onReceivedSslError(view, new SslErrorHandler() {
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);

        // The key goes to the focused view, so the web view gets focus first.
        MainActivity.webView.setFocusable(true);
        MainActivity.webView.requestFocus();
        game().setCanGoBack(true);
        // With history present, the back key is consumed and goes back exactly once.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, game().getGoBackInvocations());
    }

    @Test
    public void activityLifecycleIsHandedToTheSdkAndDestroyEndsTheWebViews() {
        launchGame();
        openOtherPage("https://help.example/faq");
        // Only the calls made from here on are compared.
        sdk.getCalls().clear();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The list below has no onDestroy before the end, so the activity handles the orientation
        // change itself and is not recreated.
        controller.configurationChange(landscape);
        controller.newIntent(new Intent());
        controller.windowFocusChanged(false);
        activity.onRequestPermissionsResult(1, new String[0], new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onActivityResult(2, 0, null);
        activity.onBackPressed();
        // The resume after restart adds onStart and onResume, which is why both appear twice in
        // the expected list.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onActivityConfigurationChanged", "onNewIntent", "onWindowFocusChanged", "onRequestPermissionsResult", "onActivityResult", "onBackPressed", "onPause",
                "onStop", "onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), sdk.getCalls());
        assertTrue(game().wasDestroyCalled());
        FrameLayout popUps = activity.findViewById(R.id.mxPopWebViewContainer);
        // The pop-up container's first child is the wrapper view of the pop-up page opened above;
        // its inner platform WebView must be destroyed as well.
        assertTrue(shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) popUps.getChildAt(0)).getView()).wasDestroyCalled());
    }
}
