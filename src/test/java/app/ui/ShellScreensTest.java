package app.ui;

import static com.torlanix.AppRun.click;
import static com.torlanix.AppRun.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppRun;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        return Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, data)).setup().get();
    }

    @Test
    public void contentRedirectShowsTheNamedScreenOrSaysItIsMissing() {
        HomeActivity activity = home(null);
        ContentRedirector.create(ContentRedirectScreen.class).start(activity);
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torlanix.CONTENT_REDIRECT", redirect.getAction());
        ContentRedirectActivity screen = Robolectric.buildActivity(ContentRedirectActivity.class, redirect).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container) instanceof ContentRedirectScreen);

        redirect.putExtra("com.torlanix.extra.targetName", "app.ui.NoSuchScreen");
        screen = Robolectric.buildActivity(ContentRedirectActivity.class, redirect).setup().get();
        AlertDialog dialog = dialog();
        assertEquals(screen.getString(R.string.content_not_found), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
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
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        DialogHelper.showErrorDialog(activity);
        click(dialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        activity = home(null);
        AppUtils.showDataErrorDialog(activity);
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        PackageInfo mall = new PackageInfo();
        mall.packageName = "com.torlanix.mall";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mall);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.torlanix.mall");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.torlanix.mall";
            activityInfo.name = "com.torlanix.mall.Main";
        }});
        activity = home(Uri.parse("https://127.0.0.1/ref/99/salepage/1"));
        click(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.torlanix.mall", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndAVisitorLogsInForTheMemberZone() {
        HomeActivity activity = home(null);
        LinearLayout drawer = (LinearLayout) activity.findViewById(R.id.home_drawer);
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
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseRecordFragment.class.getName(), browse.getStringExtra("com.torlanix.extra.targetName"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("login") instanceof LoadingDialog);
    }
}
