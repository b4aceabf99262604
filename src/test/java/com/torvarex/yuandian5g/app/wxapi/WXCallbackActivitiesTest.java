/*
 * Checks that each of the two callback activities finishes during create() and logs, under its own
 * tag, a line ending with its outcome.
 */
package com.torvarex.yuandian5g.app.wxapi;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivitiesTest {
    /**
     * Only create() is run, so a screen that finishes at a later lifecycle step fails here. get(0)
     * throws when nothing was logged under the tag, and only the first line is checked.
     */
    private static void assertClosesWith(Class<? extends Activity> screen, String tag, String answer) {
        Activity activity = Robolectric.buildActivity(screen).create().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag(tag).get(0).msg.endsWith(answer));
    }

    @Test
    public void signInCallbackReportsNobodySignedIn() {
        assertClosesWith(WXEntryActivity.class, "WXCallback", ": nobody signed in");
    }

    @Test
    public void payCallbackReportsUnpaid() {
        assertClosesWith(WXPayEntryActivity.class, "WXPayCallback", ": unpaid");
    }
}
