/*
 * Checks that a push message reaches the app's receiver, starts `GCMIntentService`, and becomes
 * notification 1. The title and text must carry the expected colour and bold style, and tapping
 * must open `WelcomePageActivity` with extras naming the screen to redirect to. `deliver` runs the
 * service synchronously on the test thread, so the notification exists when it returns.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.HomeActivity;
import app.ui.RedirectExtras;
import app.ui.SalePageFragment2;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /** Broadcasts the message to the app's receiver, runs the service it starts, returns notification 1. */
    private static Notification deliver(Intent message) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(message);
        // Idling runs the receiver, which queues the service start read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Calls `onHandleIntent` directly with the same intent, so the work happens on the test
        // thread before the notification is read.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().get().onHandleIntent(started);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both messages in the test use id 1, so the second call reads the notification that
        // replaced the first.
        return shadowOf(manager).getNotification(1);
    }

    private static void assertStyled(CharSequence text, String plain, int color) {
        Spanned spanned = (Spanned) text;
        assertEquals(plain, spanned.toString());
        // Only the first span of each kind is checked; text with no such span fails with an array
        // index error.
        assertEquals(color, spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(Typeface.BOLD, spanned.getSpans(0, spanned.length(), StyleSpan.class)[0].getStyle());
    }

    @Test
    public void gcmMessageShowsStyledNotificationThatOpensItsTarget() {
        // Trace of what the asserts expect: "Summer sale" as the title in blue from "#0000FF" and
        // the message in red from "#FF0000", both bold. "SalePage" should redirect to
        // `SalePageFragment2`, "7" becomes the sale page id and "fr1" the code extra.
        Intent sale = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("t", "Summer sale").putExtra("tc", "#0000FF").putExtra("tb", "1")
                .putExtra("message", "Half price today").putExtra("mc", "#FF0000").putExtra("ms", "16").putExtra("mb", "1")
                .putExtra("o", "SalePage").putExtra("c", "7").putExtra("r", "fr1");
        Notification notification = deliver(sale);
        assertStyled(notification.extras.getCharSequence(Notification.EXTRA_TITLE), "Summer sale", Color.BLUE);
        assertStyled(notification.extras.getCharSequence(Notification.EXTRA_TEXT), "Half price today", Color.RED);
        // The pending intent's saved intent is what a tap would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomePageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SalePageFragment2.class, open.getSerializableExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY));
        assertTrue(open.getBooleanExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY, false));
        assertEquals(7, open.getIntExtra("com.torlanix.product.extra.salePageId", 0));
        assertEquals("fr1", open.getStringExtra("com.torlanix.welcomepageactivity.frcode"));

        // Holds unparsable colour and size values and no "t" extra. The test expects plain message
        // text, the app name as the title, and `HomeActivity` as the redirect target.
        Intent home = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "New arrivals").putExtra("mc", "dark red").putExtra("ms", "big").putExtra("o", "ShopHome");
        notification = deliver(home);
        assertEquals("New arrivals", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomePageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(HomeActivity.class, open.getSerializableExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY));
    }
}
