/*
 * The tests launch WelcomePageActivity against the server that AppRun starts once for the class.
 * They then check the activity it opens and what the server recorded: calls, user agent, cookie,
 * and its stored devices and members. Some cases are set up before launch through static state in
 * AppLinkData or InstanceID, through server data, or through a cookie saved in the app's
 * preferences. AppRun.reset runs after every test.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.iid.InstanceID;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import app.ui.HomeActivity;
import app.ui.RedirectExtras;
import app.ui.ShoppingApi;
import app.ui.UserSession;

@RunWith(RobolectricTestRunner.class)
public class WelcomePageActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /**
     * setup() runs create through resume, so whatever the activity does at launch has already run
     * before the test looks.
     */
    private WelcomePageActivity launch(Intent intent) {
        return Robolectric.buildActivity(WelcomePageActivity.class, intent).setup().get();
    }

    @Test
    public void bootstrapSendsUserAgentAndRegistersDevice() throws Exception {
        WelcomePageActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertNotNull(ShoppingApi.instance.eCouponService);
        Intent home = AppRun.nextStarted(activity);
        assertNotNull(home);
        assertTrue(AppRun.server.lastUserAgent.startsWith("appVer "));
        // The device id the app saved in its private preferences (mode 0). The server must hold a
        // device under that same key.
        String guid = activity.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", null);
        assertTrue(AppRun.server.data.getAsJsonObject("devices").has(guid));
    }

    @Test
    public void defaultRouteOpensHomeWithTheIntentsData() throws Exception {
        // Uri.parse gives host ref and path /428/salepage/1. The ad tracking id checked at the end
        // must equal that host, ref.
        Uri link = Uri.parse("shop428://ref/428/salepage/1");
        WelcomePageActivity activity = launch(new Intent(Intent.ACTION_VIEW, link));
        Intent home = AppRun.nextStarted(activity);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getData());
        assertTrue(activity.isFinishing());
        assertEquals("ref", androidx(activity));
    }

    @Test
    public void storedAppLinkOpensHomeWithTheLink() throws Exception {
        Uri link = Uri.parse("https://127.0.0.1/ref/428/salepage/2");
        // Set before launch because the AppLinkData class here hands this link to the first fetch
        // and then clears it. That is how a plain ACTION_MAIN launch still routes with the link.
        AppLinkData.setDeferredAppLinkData(new AppLinkData(link));
        Intent home = AppRun.nextStarted(launch(new Intent(Intent.ACTION_MAIN)));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getData());
    }

    @Test
    public void targetClassOpensWithHomeBeneathWhenAsked() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY, WelcomePageActivity.class);
        intent.putExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY, true);
        ActivityController<WelcomePageActivity> first = Robolectric.buildActivity(WelcomePageActivity.class, intent).setup();
        WelcomePageActivity activity = first.get();
        Intent target = AppRun.nextStarted(activity);
        // With the parent flag set, HomeActivity must also be among the recorded starts, read
        // after the target.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomePageActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY, false));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The first activity is ended and its recorded starts are cleared. The second launch then
        // reuses the same intent without the parent flag, and it must start the target alone.
        first.pause().stop().destroy();
        shadowOf(activity).clearNextStartedActivities();

        intent.removeExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY);
        activity = launch(intent);
        Intent only = AppRun.nextStarted(activity);
        assertEquals(WelcomePageActivity.class.getName(), only.getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedAuthCookieSyncsVipInfoAtLaunch() throws Exception {
        assertNotNull(AppRun.nextStarted(launch(new Intent(Intent.ACTION_MAIN))));
        // With no saved cookie, the first launch must not call the VIP endpoint.
        assertFalse(AppRun.server.calls.contains("webapi/vip/info"));

        // A member logged in before the process went: the server knows the token, the app kept it.
        AppRun.server.data.getAsJsonObject("members").getAsJsonObject("0933000001").addProperty("Auth", "member-auth");
        // commit() writes the cookie before it returns, so the launch below reads it. The value
        // matches the token just given to that member on the server.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putString("com.torlanix.cookie.auth", "member-auth").commit();
        launch(new Intent(Intent.ACTION_MAIN));
        assertTrue(AppRun.await(() -> AppRun.server.calls.contains("webapi/vip/info")));
        // The trailing semicolon makes the check stop at the value's end, so a cookie holding
        // AUTH=member-auth2 would not pass.
        assertTrue(AppRun.server.lastCookie.contains("AUTH=member-auth;"));
    }

    @Test
    public void failedPushTokenRegistersWithAnEmptyTokenAndGoesHome() throws Exception {
        // The failure is set back to null in the finally block so later tests run without it. The
        // app must still register the device, with an empty regId, and open HomeActivity.
        InstanceID.setFailure(new IOException("SERVICE_NOT_AVAILABLE"));
        try {
            WelcomePageActivity activity = launch(new Intent(Intent.ACTION_MAIN));
            Intent home = AppRun.nextStarted(activity);
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            String guid = activity.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", null);
            assertEquals("", AppRun.server.data.getAsJsonObject("devices").getAsJsonObject(guid).get("regId").getAsString());
        } finally {
            InstanceID.setFailure(null);
        }
    }

    /**
     * Reads the ad tracking id from the default shared preferences; the result is null if the app
     * never wrote it.
     */
    private static String androidx(WelcomePageActivity activity) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getString("AdTrackingHelper.adtrackid", null);
    }
}
