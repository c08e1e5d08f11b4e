/*
 * Runs the member zone and settings screens under Robolectric with four ServerUrls shop-setting
 * checks forced to true. Each test logs in a test member against the server AppRun starts and
 * checks which screen each row opens and what arguments it carries. Every test relies on the
 * static helpers imported from MemberScreensTest, such as logIn, memberZone, tapUntilStarted,
 * target, arguments and the dialog helpers. It also relies on AppRun.reset after each test, so
 * server edits made by one test, like the changed open-card present, never reach the next.
 */
package app.ui;

import static app.ui.MemberScreensTest.arguments;
import static app.ui.MemberScreensTest.called;
import static app.ui.MemberScreensTest.latestAlert;
import static app.ui.MemberScreensTest.logIn;
import static app.ui.MemberScreensTest.member;
import static app.ui.MemberScreensTest.memberZone;
import static app.ui.MemberScreensTest.message;
import static app.ui.MemberScreensTest.open;
import static app.ui.MemberScreensTest.settingsRow;
import static app.ui.MemberScreensTest.tapUntilStarted;
import static app.ui.MemberScreensTest.target;
import static app.ui.MemberScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.torlanix.AppRun;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The member zone and settings of a shop with the VIP card module and referee stores: the shop
 * settings ServerUrls reads (this app's are off) are turned on for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemberVipShopTest.VipShopSettings.class, instrumentedPackages = "app.ui.ServerUrls")
public class MemberVipShopTest {
    /** The shop settings of a VIP-card shop: VIP binding, member card, CBC title and referee stores. */
    @Implements(ServerUrls.class)
    public static class VipShopSettings {
        /**
         * Each override replaces the static ServerUrls method of the same name and makes it return
         * true. The shadow only takes effect because the Config annotation both registers this
         * class and instruments ServerUrls.
         */
        @Implementation
        protected static boolean hasKeyKappa() {
            return true;
        }

        @Implementation
        protected static boolean hasKeyLambda() {
            return true;
        }

        @Implementation
        protected static boolean hasKeyMu() {
            return true;
        }

        @Implementation
        protected static boolean hasKeyDelta() {
            return true;
        }
    }

    /**
     * The server is started once for the whole class; per-test state is undone by reset instead of
     * restarting it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        // Restores server data and app state, so a registration or the SourceType edit below does
        // not carry into another test.
        AppRun.reset();
    }

    /** Waits for the row to show, then taps it until it opens something. */
    private static Intent tapShown(ContentRedirectActivity screen, int id) throws Exception {
        View row = screen.findViewById(id);
        // The row stays hidden until the member zone data arrives, and a tap before then would
        // open nothing. await returns false on timeout, so the test fails here rather than at a
        // later, less clear assertion.
        assertTrue(AppRun.await(() -> row.getVisibility() == View.VISIBLE));
        // tapUntilStarted repeats the tap until an activity start is recorded and returns that
        // Intent.
        return tapUntilStarted(screen, row);
    }

    @Test
    public void vipZoneOpensTheCardTheVipFormAndTheThirdPartyOrders() throws Exception {
        // The first member already holds the card: the card entry opens LocationMemberFragment and
        // the VIP form row carries no badge.
        logIn("0933000001");
        ContentRedirectActivity screen = memberZone("陳小華");
        assertEquals(LocationMemberFragment.class.getName(), target(tapShown(screen, R.id.member_card_entry)));
        // A hidden badge means the VIP form asks nothing more of this member; compare the 未完成
        // badge shown for the third member below.
        assertEquals(View.GONE, ((MemberZoneBadgeView) screen.findViewById(R.id.vip_menu_member_entry)).badgeTextView.getVisibility());
        assertEquals(ProfileFragment.class.getName(), target(tapShown(screen, R.id.vip_menu_member_entry)));

        MemberZoneBadgeView thirdParty = (MemberZoneBadgeView) screen.findViewById(R.id.third_party);
        Intent orders = tapShown(screen, R.id.third_party);
        assertEquals("門市訂單查詢", text(thirdParty.findViewById(R.id.member_zone_tag_text)));
        assertEquals(WebFragment.class.getName(), target(orders));
        // The url is built from AppRun.server.url(), so the assertion follows whatever address the
        // server took.
        assertEquals(AppRun.server.url() + "thirdparty/orders", arguments(orders).getString("com.torlanix.extra.url"));
    }

    @Test
    public void birthdayGiftOpensItsCouponOrAsksForTheBirthdayFirst() throws Exception {
        logIn("0933000001");
        // For the first member the birthday gift is coupon 501, passed to CouponDetailFragment in
        // the fragment arguments.
        Intent coupon = tapShown(memberZone("陳小華"), R.id.birthday_present_entry);
        assertEquals(CouponDetailFragment.class.getName(), target(coupon));
        assertEquals(501, arguments(coupon).getInt("com.torlanix.coupon.couponId"));

        // The second member has no birthday set, so the same row shows a dialog instead of
        // starting an activity.
        logIn("0933000002");
        ContentRedirectActivity screen = memberZone("林大同");
        View birthday = screen.findViewById(R.id.birthday_present_entry);
        assertTrue(AppRun.await(() -> birthday.getVisibility() == View.VISIBLE));
        // A single performClick is used instead of tapShown, because tapShown keeps tapping until
        // something starts and this tap only opens a dialog.
        birthday.performClick();
        AlertDialog unset = latestAlert();
        assertEquals("尚未設定生日，請先填寫生日再領取生日禮", message(unset));
        unset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the work the positive button posted has run before the next
        // started activity is read.
        MemberScreensTest.idle();
        assertEquals(ProfileFragment.class.getName(), target(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void openCardPresentOpensItsCouponOrAsksToUpdateTheApp() throws Exception {
        logIn("0933000001");
        Intent coupon = tapShown(memberZone("陳小華"), R.id.present_entry);
        assertEquals(502, arguments(coupon).getInt("com.torlanix.coupon.couponId"));

        // Edits the server data in place. memberZone is then called again so the zone is fetched
        // anew with SourceType Gift, which brings up the update dialog instead of the coupon.
        JsonObject present = AppRun.server.data.getAsJsonObject("memberzone").getAsJsonObject("OpenCardPresent");
        present.addProperty("SourceType", "Gift");
        ContentRedirectActivity screen = memberZone("陳小華");
        View row = screen.findViewById(R.id.present_entry);
        assertTrue(AppRun.await(() -> row.getVisibility() == View.VISIBLE));
        row.performClick();
        AlertDialog update = latestAlert();
        assertEquals("這份禮物需要新版 App 才能領取", message(update));
        // The negative button of this dialog opens the store page; the market: URI names the app's
        // own package.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MemberScreensTest.idle();
        Intent market = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://details?id=" + screen.getPackageName(), market.getDataString());
    }

    @Test
    public void aMemberWithoutTheCardOpensItThroughTheVipForm() throws Exception {
        // The third member has no card yet: the VIP form badge reads 未完成, and the present row
        // leads to the VIP form instead of a coupon.
        logIn("0933000003");
        ContentRedirectActivity zone = memberZone("張小美");
        assertEquals("未完成", text(((MemberZoneBadgeView) zone.findViewById(R.id.vip_menu_member_entry)).badgeTextView));
        Intent form = tapShown(zone, R.id.present_entry);
        assertEquals(ProfileFragment.class.getName(), target(form));

        ContentRedirectActivity screen = open(form);
        // Waiting for the name field to fill shows the form has loaded the member before the
        // birthday is picked.
        assertTrue(AppRun.await(() -> "張小美".equals(text(screen, R.id.member_profile_name))));
        MemberScreensTest.pickBirthday(screen, 1995, 1, 2);
        screen.findViewById(R.id.member_profile_save).performClick();
        // Saving finishes the screen after the register call, and the member's StatusTypeDef on
        // the server has then become LocationVip.
        assertTrue(AppRun.await(screen::isFinishing));
        assertTrue(called("webapi/vip/register"));
        assertEquals("LocationVip", member("0933000003").get("StatusTypeDef").getAsString());
    }

    @Test
    public void refereeRowOpensTheRefereeStoresAsTheSettingSays() throws Exception {
        // No login is needed here. The row text depends on the referee setting, so the test waits
        // for that endpoint to be called before reading the row.
        ContentRedirectActivity screen = MemberScreensTest.settings();
        assertTrue(AppRun.await(() -> called("webapi/referee/setting")));
        View referee = settingsRow(screen, "推薦門市");
        assertEquals("點選設定推薦門市", text(referee.findViewById(R.id.menu_row_subtitle)));
        Intent stores = tapUntilStarted(screen, referee);
        assertEquals(RefereeLocationFragment.class.getName(), target(stores));
        // The isshow.worker flag reaches RefereeLocationFragment in its arguments, following the
        // referee setting the server returned.
        assertTrue(arguments(stores).getBoolean("com.torlanix.isshow.worker"));
    }
}
