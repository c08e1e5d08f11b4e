/*
 * Handles the ReturnCode that the welcome screen receives from its sign-in call. Each result first
 * records the register date through a lazily created AppVersionTracker singleton. On API0001 it
 * does the following: stores the uAUTH cookie in the session preferences and on all cookie
 * domains, saves Data as the app GUID, persists the device UDID and lets WelcomePageActivity
 * continue. Any other code shows the returned Message in a dialog whose OK button uses
 * FinishOnClickListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.apiresponse.ReturnCode;

public final class LoginResultSubscriber extends BaseSubscriber {

    final WelcomePageActivity activity;

    public LoginResultSubscriber(WelcomePageActivity welcomeActivity)
    {
        super();
        activity = welcomeActivity;
    }

    @Override
    public final void onNext(Object result)
    {
        ReturnCode code = (ReturnCode)result;
        if (AppVersionTracker.instance == null)
        {
            AppVersionTracker.instance = new AppVersionTracker();
        }
        AppVersionTracker.instance.saveRegisterDate();
        if (code.ReturnCode.equals(ApiCode.API0001.toString()))
        {
            UserSession session = UserSession.getInstance(activity);
            String uAuth = code.uAUTH;
            session.prefs.edit().putString("com.torlanix.cookie.uauth", uAuth).apply();
            new AppPreferences().putString("com.torlanix.app.guid", code.Data);
            CookieHelper.setCookieForAllDomains("uAUTH", code.uAUTH);
            DeviceIdentifier udidHelper = WelcomePageActivity.getDeviceIdentifier(activity);
            String udid = WelcomePageActivity.getDeviceIdentifier(activity).getUdid();
            SharedPreferences.Editor editor = udidHelper.preferences.edit();
            // The UDID read from the helper is written back under its own key with commit, which
            // writes synchronously, unlike the apply calls above.
            editor.putString("udidhelper.udid.param", udid);
            editor.commit();
            // These activity calls come after the cookie, GUID and UDID are stored, so whatever
            // they start can already read those values.
            WelcomePageActivity.markDataReady(activity, true);
            WelcomePageActivity.setHandlerPosted(activity, true);
            WelcomePageActivity.reportEntrySource(activity);
            return;
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(code.Message).setPositiveButton(R.string.ok, new FinishOnClickListener(this));
            builder.show();
            return;
        }
    }
}
