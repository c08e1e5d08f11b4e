/*
 * Robolectric tests for the app shell: Home, the content redirect activity that hosts a screen
 * named by class, the shared error dialogs and the Home drawer. The home helper builds Home from
 * an ACTION_VIEW intent whose data may be null; redirect starts a ContentRedirector from such a
 * Home and builds the redirect activity from the intent Home recorded. The server is started once
 * per class and reset after each test, so members, logins and requests do not carry over.
 */
package app.ui;

import static com.torlanix.AppRun.click;
import static com.torlanix.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.AppRun;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    private static HomeActivity home(Uri data) {
        // setup() takes the activity through create, start and resume, so any dialog that the
        // intent's data triggers is already showing when this returns.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    private static ActivityController<ContentRedirectActivity> redirect(Class<?> target) {
        HomeActivity home = home(null);
        ContentRedirector.create(target).start(home);
        // getNextStartedActivity takes the intent that ContentRedirector.start recorded on Home,
        // so each redirect call consumes exactly one started intent.
        return Robolectric.buildActivity(ContentRedirectActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void screensPausedWhileTheirRequestsRunGetTheAnswersOnResume() throws Exception {
        // The reward points (a list fragment) and the consumption records (a request fragment)
        // pause and resume before theirs have come.
        MemberScreensTest.rewardList(redirect(RewardPointFragment.class).pause().resume().get());
        // The consumption records belong to a member, so a member is logged in before that screen
        // opens.
        MemberScreensTest.logIn("0933000001");
        RecyclerView consumption = (RecyclerView) redirect(MemberConsumeFragment.class).pause().resume().get().findViewById(R.id.member_consume_list);
        // The adapter is only set once the answer is applied, which happens after the resume.
        assertTrue(AppRun.await(() -> consumption.getAdapter() != null));

        // The sale page (a request activity) is paused until its page has come.
        ActivityController<SalePageFragment2> page = Robolectric.buildActivity(SalePageFragment2.class, ProductPageTest.pageIntent(1001, -1)).setup().pause();
        RequestManager executor = RequestExecutor.getInstance(page.get());
        // Waiting until none of the page's requests are still in progress means the answer has
        // come while the page is paused.
        assertTrue(AppRun.await(() -> page.get().requestList.stream().noneMatch(executor::isRequestInProgress)));
        // The answer is held back while the page is paused, so no sale page is set yet.
        assertNull(page.get().pageState.salePage);
        page.resume();
        // On resume the held answer is applied and the sale page appears.
        assertTrue(AppRun.await(() -> page.get().pageState.salePage != null));
    }

    @Test
    public void contentRedirectShowsTheNamedScreenOrSaysItIsMissing() {
        HomeActivity activity = home(null);
        ContentRedirector.create(ContentRedirectScreen.class).start(activity);
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        // The redirect is a plain intent with its own action, so any activity started with it is
        // the redirect screen.
        assertEquals("com.torlanix.CONTENT_REDIRECT", redirect.getAction());
        ContentRedirectActivity screen = Robolectric.buildActivity(ContentRedirectActivity.class, redirect).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container) instanceof ContentRedirectScreen);

        // The same intent is reused with its target changed to a class name that does not exist.
        redirect.putExtra("com.torlanix.extra.targetName", "app.ui.NoSuchScreen");
        screen = Robolectric.buildActivity(ContentRedirectActivity.class, redirect).setup().get();
        AlertDialog dialog = dialog();
        assertEquals(screen.getString(R.string.content_not_found), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the not-found dialog closes the redirect screen.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorDialogsReturnHomeLeaveOrOpenTheMall() {
        HomeActivity activity = home(null);
        DialogHelper.showConnectionErrorDialog(activity);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set proves CLEAR_TOP is the only flag on the intent back
        // to Home.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        DialogHelper.showErrorDialog(activity);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // A new Home is built because the previous one is already finishing.
        activity = home(null);
        AppUtils.showDataErrorDialog(activity);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // Without the mall app, OK launches nothing and Home stays.
        activity = home(Uri.parse("https://127.0.0.1/ref/99/salepage/1"));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The application shadow is checked, not Home's, so no intent started anywhere slips past.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        PackageInfo mall = new PackageInfo();
        mall.packageName = "com.torlanix.mall";
        // The package is installed, and below a launcher activity is resolved for it, so the
        // dialog's OK can find an app to launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mall);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torlanix.mall");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.torlanix.mall";
            activityInfo.name = "com.torlanix.mall.Main";
        }});
        activity = home(Uri.parse("https://127.0.0.1/ref/99/salepage/1"));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        // With the package present, OK launches it and Home finishes.
        assertEquals("com.torlanix.mall", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndAVisitorLogsInForTheMemberZone() {
        HomeActivity activity = home(null);
        LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.home_drawer);
        // Drawer entries are found by their text, not by position, so reordering the drawer does
        // not break the test.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView item = (TextView) drawer.getChildAt(i);
            if (item.getText().toString().equals(activity.getString(R.string.drawer_browse_record))) {
                item.performClick();
            } else if (item.getText().toString().equals(activity.getString(R.string.drawer_search))) {
                // Nothing typed: OK opens no search.
                item.performClick();
                click(dialog(), DialogInterface.BUTTON_POSITIVE);
            } else if (item.getText().toString().equals(activity.getString(R.string.drawer_member_zone))) {
                item.performClick();
                // Idling the main looper lets the login dialog fragment for the visitor be added
                // before it is looked up.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent browse = shadowOf(activity).getNextStartedActivity();
        // The browse record entry started a redirect whose target is the browse record screen, and
        // the empty search started none.
        assertEquals(BrowseRecordFragment.class.getName(), browse.getStringExtra("com.torlanix.extra.targetName"));
        // A visitor who opens the member zone gets the login dialog, under the tag "login".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoadingDialog);
    }
}
