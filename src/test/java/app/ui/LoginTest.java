/*
 * Robolectric tests for the login dialog that Home shows, run against the server that AppRun
 * starts. showLogin builds Home and shows a LoadingDialog. The small helpers then find, type into
 * and tap views inside that dialog. pass and nextAlert advance the main looper clock so
 * countdowns, shakes and delayed alerts can be checked. The server's login data records sent SMS
 * codes and send counts, which sentCode and smsSent read. Member records and the saved auth come
 * from MemberScreensTest helpers.
 */
package app.ui;

import static app.ui.MemberScreensTest.called;
import static app.ui.MemberScreensTest.member;
import static app.ui.MemberScreensTest.message;
import static app.ui.MemberScreensTest.savedAuth;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.torlanix.AppRun;

import java.time.Duration;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login dialog as a screen that needs a member shows it, over Home, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Kept so reset can take Home through pause, stop and destroy; a dialog left showing would
     * leak into the next test.
     */
    private ActivityController<HomeActivity> home;
    private LoadingDialog dialog;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // The Facebook access token is process-wide, and a token left by one test would make the
        // next dialog behave as logged in.
        AccessToken.setCurrentAccessToken(null);
        AppRun.reset();
    }

    /** Shows the login dialog over Home, as a screen does with the page to open after the login. */
    private LoadingDialog showLogin(String targetName) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The target name is the page to open after login; null means nothing opens afterwards.
        dialog = LoadingDialog.newInstance(targetName, null);
        dialog.show(home.get());
        // Runs the main looper so the dialog's view and first page exist before the helpers look
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private View view(int id) {
        View view = dialog.getView().findViewById(id);
        // Failing here names a missing view at once, instead of a NullPointerException in the cast
        // or click that follows.
        assertNotNull(view);
        return view;
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private void click(int id) {
        // Refuses to click views that are hidden, so a test cannot pass by tapping a button the
        // user could not see.
        assertTrue(view(id).isShown());
        view(id).performClick();
    }

    private static void pass(Duration time) {
        // Moves the looper clock forward and runs every task due in that time; the tests use it
        // for resend countdowns and alert delays.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static String sentCode(String cellPhone) {
        // Both readers throw if the server has no record for the phone, i.e. no code was ever sent
        // to it.
        return AppRun.server.data.getAsJsonObject("login").getAsJsonObject("Codes").get(cellPhone).getAsString();
    }

    private static int smsSent(String cellPhone) {
        return AppRun.server.data.getAsJsonObject("login").getAsJsonObject("SmsSent").get(cellPhone).getAsInt();
    }

    /** The next alert shown after the previous dialog, once its shake is over. */
    private static AlertDialog nextAlert(Dialog previous) throws Exception {
        // Each poll moves the clock 400 ms, so an alert shown after the previous dialog's shake
        // gets its turn. Comparing by identity with the previous dialog keeps the same alert from
        // being returned twice.
        assertTrue(AppRun.await(() -> {
            pass(Duration.ofMillis(400));
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != previous && latest.isShowing();
        }));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Enters an unregistered phone number: the SMS code is sent and the checksum page opens. */
    private LoginChecksumFragment checksumPageFor(String cellPhone) throws Exception {
        type(R.id.login_phone, cellPhone);
        click(R.id.login_next);
        // The checksum page replaces the form in the dialog's login_page container, and it shows
        // the phone number it was opened for.
        assertTrue(AppRun.await(() -> dialog.getChildFragmentManager().findFragmentById(R.id.login_page) != null));
        assertEquals(cellPhone, text(R.id.id_tv_phone_num));
        return (LoginChecksumFragment) dialog.getChildFragmentManager().findFragmentById(R.id.login_page);
    }

    private boolean loggedIn(String cellPhone) throws Exception {
        // Login is over only once the dialog is removed and the auth saved on the device equals
        // the member's auth on the server.
        return AppRun.await(() -> !dialog.isAdded()) && member(cellPhone).get("Auth").getAsString().equals(savedAuth());
    }

    @Test
    public void dialogButtonsOpenMemberRightsAndFacebook() throws Exception {
        showLogin(null);
        assertTrue(AppRun.await(() -> view(R.id.login_third_party).isShown()));
        assertEquals("門市會員登入", text(R.id.login_third_party));

        click(R.id.login_member_right);
        Intent rights = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rights.getAction());
        assertEquals(AppRun.server.url() + "member/rights", rights.getDataString());

        // Facebook cannot be reached from here: the stand-in is not signed in, so the login is cancelled.
        click(R.id.login_facebook);
        assertEquals("Facebook 登入已取消", text(R.id.login_message));
    }

    /**
     * The server's third-party auth record is set to a signed-in phone, so tapping the
     * store-member button logs that member in and then starts the redirect screen named at
     * showLogin.
     */
    @Test
    public void thirdPartySignedInMemberLogsInThenThePageOpens() throws Exception {
        AppRun.server.data.getAsJsonObject("login").getAsJsonObject("ThirdPartyAuth").addProperty("SignedIn", "0933000003");
        showLogin(ContentRedirectScreen.class.getName());
        assertTrue(AppRun.await(() -> view(R.id.login_third_party).isShown()));
        click(R.id.login_third_party);
        assertTrue(loggedIn("0933000003"));
        assertEquals(ContentRedirectScreen.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getStringExtra("com.torlanix.extra.targetName"));
    }

    @Test
    public void thirdPartyNotSignedInShowsTheFailureAndTheDialogStays() throws Exception {
        showLogin(null);
        assertTrue(AppRun.await(() -> view(R.id.login_third_party).isShown()));
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.login_third_party);
        AlertDialog failed = nextAlert(before);
        assertEquals("尚未登入門市會員", message(failed));
        // OK logs in again with the phone, which is still to be typed.
        AppRun.click(failed, DialogInterface.BUTTON_POSITIVE);
        assertEquals("請輸入手機號碼", text(R.id.login_message));
    }

    /**
     * An empty phone only shows a prompt. 0912345678 is registered, so a password is asked and
     * 9999 is refused. relogin with an unregistered number skips the form and sends a 6-digit SMS
     * code instead.
     */
    @Test
    public void registerStatusAsksForThePasswordOrSendsTheSmsCode() throws Exception {
        showLogin(null);
        click(R.id.login_next);
        assertEquals("請輸入手機號碼", text(R.id.login_message));

        type(R.id.login_phone, "0912345678");
        click(R.id.login_next);
        assertTrue(AppRun.await(() -> view(R.id.login_password).isShown()));
        assertEquals("請輸入密碼", text(R.id.login_message));
        type(R.id.login_password, "9999");
        click(R.id.login_next);
        assertTrue(AppRun.await(() -> "手機號碼或密碼錯誤".equals(text(R.id.login_message))));

        dialog.relogin("0922000002");
        assertTrue(AppRun.await(() -> dialog.getChildFragmentManager().findFragmentById(R.id.login_page) != null));
        assertFalse(view(R.id.login_form).isShown());
        assertEquals(6, sentCode("0922000002").length());
    }

    @Test
    public void smsCodeLogsInAfterAResendWithItsCountdown() throws Exception {
        showLogin(null);
        LoginChecksumFragment page = checksumPageFor("0922000003");
        // No code, no next button: the disabled status button stands in its place.
        assertFalse(view(R.id.id_btn_next).isShown());
        assertTrue(view(R.id.id_btn_disable).isShown());

        // The no-SMS link is only used after 16 seconds. The resend raises the send count to 2,
        // and its countdown keeps the button disabled until 31 more seconds pass.
        pass(Duration.ofSeconds(16));
        click(R.id.id_tv_no_receive_sms);
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.id_btn_resend_checksum);
        AlertDialog sent = nextAlert(before);
        assertEquals("驗證碼已發送至 0922000003", message(sent));
        assertEquals(2, smsSent("0922000003"));
        AppRun.click(sent, DialogInterface.BUTTON_POSITIVE);
        assertFalse(view(R.id.id_btn_resend_checksum).isEnabled());
        assertTrue(text(R.id.id_btn_resend_checksum).startsWith("重新發送驗證碼("));
        pass(Duration.ofSeconds(31));
        assertTrue(view(R.id.id_btn_resend_checksum).isEnabled());
        assertEquals("重新發送驗證碼", text(R.id.id_btn_resend_checksum));

        // Typing the code the server sent swaps the disabled status button for the next button.
        page.checksumInput.editText.setText(sentCode("0922000003"));
        assertTrue(view(R.id.id_btn_next).isShown());
        assertFalse(view(R.id.id_btn_disable).isShown());
        assertEquals("下一步", text(R.id.id_btn_next));
        click(R.id.id_btn_next);
        assertTrue(loggedIn("0922000003"));
    }

    /**
     * The phone-state permission is granted before the dialog shows; the dial button stays
     * disabled until the no-SMS link is used, and OK on the tip both logs in and sends the dial
     * verify call.
     */
    @Test
    public void verifyByCallShowsTheNumberThenSendsTheVerify() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        showLogin(null);
        checksumPageFor("0922000004");
        assertFalse(view(R.id.id_btn_dial_verify).isEnabled());
        pass(Duration.ofSeconds(16));
        click(R.id.id_tv_no_receive_sms);
        assertTrue(view(R.id.id_btn_dial_verify).isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.id_btn_dial_verify);

        // This device has no phone ids, so the number is shown to be called by hand.
        AlertDialog tip = nextAlert(before);
        assertEquals("請用這支手機撥打 0227001234 完成驗證，撥打後按「已完成撥號」", message(tip));
        AppRun.click(tip, DialogInterface.BUTTON_POSITIVE);
        assertTrue(loggedIn("0922000004"));
        assertTrue(called("webapi/login/dialverify"));
        assertTrue(member("0922000004").get("DialVerified").getAsBoolean());
    }

    @Test
    public void facebookTokenAsksTheRegisterStatusThenRegistersThePhone() throws Exception {
        showLogin(null);
        // Setting a token while the dialog is shown makes it ask the server for the Facebook
        // register status; the checksum page then labels its button as a Facebook registration and
        // the server stores the token with the member.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-5"));
        assertTrue(AppRun.await(() -> "請輸入手機號碼完成註冊".equals(text(R.id.login_message))));
        assertTrue(called("webapi/login/fbstatus"));

        LoginChecksumFragment page = checksumPageFor("0922000005");
        page.checksumInput.editText.setText(sentCode("0922000005"));
        assertEquals("完成 Facebook 註冊", text(R.id.id_btn_next));
        click(R.id.id_btn_next);
        assertTrue(loggedIn("0922000005"));
        assertEquals("fb-token-5", member("0922000005").get("FacebookToken").getAsString());
    }

    @Test
    public void afterTheLoginTheMemberDataLoadsThenThePageOpens() throws Exception {
        showLogin(ContentRedirectScreen.class.getName());
        type(R.id.login_phone, "0912345678");
        click(R.id.login_next);
        assertTrue(AppRun.await(() -> view(R.id.login_password).isShown()));
        type(R.id.login_password, "1234");
        // Clears the recorded calls just before the login, so the trace list and VIP info calls
        // found later were made by this login and not by Home's start.
        AppRun.server.calls.clear();
        click(R.id.login_next);

        assertTrue(AppRun.await(() -> !dialog.isAdded()));
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ContentRedirectScreen.class.getName(), page.getStringExtra("com.torlanix.extra.targetName"));
        assertTrue(member("0912345678").get("Merged").getAsBoolean());
        assertTrue(called("webapi/trace/list"));
        assertTrue(called("webapi/vip/info"));
        assertEquals(member("0912345678").get("Auth").getAsString(), savedAuth());
    }

    @Test
    public void wrongCodeSmsLimitAndUnreachableServerShowTheirDialogs() throws Exception {
        showLogin(null);
        LoginChecksumFragment page = checksumPageFor("0922000007");
        String code = sentCode("0922000007");
        // Adds one and wraps to six digits, so the typed code always differs from the sent one:
        // for example, 999999 becomes 000000 and 123456 becomes 123457.
        page.checksumInput.editText.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.id_btn_next);
        AlertDialog wrong = nextAlert(before);
        assertEquals("驗證碼錯誤", message(wrong));
        AppRun.click(wrong, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", page.checksumInput.getCode());
        // A wrong code clears the input but leaves the sent code on the server unchanged.
        assertEquals(code, sentCode("0922000007"));

        // Three SMS a day: the page's own, then two retries from the sent dialog; the next is refused.
        pass(Duration.ofSeconds(16));
        click(R.id.id_tv_no_receive_sms);
        click(R.id.id_btn_resend_checksum);
        AlertDialog previous = wrong;
        // The negative button on each sent alert sends again. The resend click gives the 2nd send,
        // the negative on that alert the 3rd, and the negative on the 3rd alert is refused with
        // the limit alert.
        for (int sent = 2; sent <= 3; sent++) {
            AlertDialog sentDialog = nextAlert(previous);
            assertEquals(sent, smsSent("0922000007"));
            AppRun.click(sentDialog, DialogInterface.BUTTON_NEGATIVE);
            previous = sentDialog;
        }
        AlertDialog limit = nextAlert(previous);
        assertEquals("今日簡訊發送次數已達上限", message(limit));
        assertEquals("今日簡訊已達上限，請改用電話驗證", text(R.id.id_btn_resend_checksum));
        limit.dismiss();

        String server = System.getProperty(ShopManager.SERVER_SETTING);
        // Port 9 on the loopback address is set as the server, so the next call fails to connect;
        // the finally block puts back the previous setting for later tests.
        System.setProperty(ShopManager.SERVER_SETTING, "http://127.0.0.1:9/");
        AlertDialog error;
        try {
            page.checksumInput.editText.setText("123456");
            click(R.id.id_btn_next);
            error = nextAlert(limit);
        } finally {
            System.setProperty(ShopManager.SERVER_SETTING, server);
        }
        assertEquals("資料讀取有問題，請稍後再試", message(error));
        assertEquals("重新發送", error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void checksumPageRestoredInANewProcessShowsTheErrorInsteadOfCrashing() throws Exception {
        showLogin(null);
        checksumPageFor("0922000008");
        // A new process has no login kind yet when the dialog restores its pages.
        LoginTypeHolder.instance = null;
        home.recreate();
        assertTrue(AppRun.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown instanceof AlertDialog
                && shown.isShowing() && "資料讀取有問題，請稍後再試".equals(message((AlertDialog) shown)))));
    }

    @Test
    public void maskedPhoneSetAfterTheFieldLostFocusKeepsItsWholeValue() throws Exception {
        showLogin(null);
        MaskEditText phone = (MaskEditText) view(R.id.login_phone);
        assertTrue(phone.requestFocus());
        type(R.id.login_phone, "0912345678");
        click(R.id.login_next);
        assertTrue(AppRun.await(() -> view(R.id.login_password).isShown()));
        // Focus is moved to the password field first, so the masked text is set while the phone
        // field has no focus: it shows the last three digits as stars, and rawText keeps all ten.
        assertTrue(view(R.id.login_password).requestFocus());
        phone.setIsMask(true);
        phone.setText("0912345678");
        assertEquals("0912345***", phone.getText().toString());
        assertEquals("0912345678", phone.rawText.toString());
    }

    /**
     * Starts with the token that reset cleared. An empty token string must count as logged out,
     * like no token at all.
     */
    @Test
    public void facebookLoginCountsOnlyATokenThatIsNotEmpty() {
        assertFalse(FacebookLoginHelper.isLoggedIn());
        AccessToken.setCurrentAccessToken(new AccessToken(""));
        assertFalse(FacebookLoginHelper.isLoggedIn());
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token"));
        assertTrue(FacebookLoginHelper.isLoggedIn());
    }
}
