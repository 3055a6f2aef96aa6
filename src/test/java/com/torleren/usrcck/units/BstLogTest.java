/*
 * Robolectric test of BstLog's switch and filters. While logging is off, both log lines and toasts
 * are dropped. While it is on, only messages with text are logged under the shared tag.
 */
package com.torleren.usrcck.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BstLogTest {

    private static List<ShadowLog.LogItem> logged() {
        return ShadowLog.getLogsForTag(BstLog.LOG_TAG);
    }

    /**
     * BstLog's on or off state is static and shared with other tests, such as the start-up check
     * that debug mode is on, so it is turned back on after each test.
     */
    @After
    public void enableAgain() {
        BstLog.enable();
    }

    @Test
    public void logsOnlyWhenEnabledAndOnlyMessagesWithText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BstLog.disable();
        BstLog.i("Pay", "dropped");
        BstLog.Toast(activity, "dropped");
        assertTrue(logged().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());

        BstLog.enable();
        BstLog.i("Pay", "ok");
        BstLog.w("plain");
        BstLog.d("Pay", "");
        // The cast picks the String overload; a null message is dropped just like an empty one.
        BstLog.e("Pay", (String) null);
        BstLog.e("failed", new IllegalStateException("x"));
        BstLog.Toast(activity, "shown");
        List<ShadowLog.LogItem> items = logged();
        // The d call with an empty message and the e call with a null message log nothing, which
        // leaves 3 items.
        assertEquals(3, items.size());
        // A tag and a message are joined as "tag -- message"; the one-argument w call logs its
        // text alone.
        assertEquals("Pay -- ok", items.get(0).msg);
        assertEquals(Log.INFO, items.get(0).type);
        assertEquals("plain", items.get(1).msg);
        assertEquals(Log.WARN, items.get(1).type);
        assertEquals("failed", items.get(2).msg);
        assertTrue(items.get(2).throwable instanceof IllegalStateException);
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
    }
}
