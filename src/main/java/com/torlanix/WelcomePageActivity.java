/*
 * Entry screen that prepares app data before moving on to the redirect target. Each resume resets
 * four readiness flags and starts the notification-profile request, a local theme emission, the
 * deferred app-link fetch, push registration and a session sync. Static methods let other classes
 * read its private state and set each flag. reportEntrySource records the entry source for ad
 * tracking and posts finishRunnable, and it does so only once all four flags are true. While the
 * activity is started, push registration results arrive as EventBus events and are synced to the
 * server.
 */
package com.torlanix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.torlanix.data.model.theme.ShopTheme;
import com.torlanix.data.model.theme.ShopThemeData;
import com.torlanix.event.GCMFailEvent;
import com.torlanix.event.GCMRegEvent;
import com.torlanix.o2oshop.geofence.O2ORefreshGeofencesReceiver;

import app.ui.AdTrackingPrefs;
import app.ui.Analytics;
import app.ui.ApiConfig;
import app.ui.ApiCode;
import app.ui.AppLinkCompletionHandler;
import app.ui.AppProfileSubscriber;
import app.AppState;
import app.ui.BaseActionBarActivity;
import app.ui.CookieHelper;
import app.CON;
import app.ui.DeviceIdentifier;
import app.InitialDialog;
import app.ui.GcmRegistrar;
import app.ui.IoMainTransformer;
import app.ui.LoginResultSubscriber;
import app.ui.NavigationConfig;
import app.NotificationMapper;
import app.PageLoader;
import app.ui.RedirectExtras;
import app.SettingsStore;
import app.ui.ShopThemeSubscriber;
import app.ui.ShoppingApi;
import app.ui.UserSession;
import app.ui.VipInfoRunnable;
import app.ui.WelcomePageSubscriber;
import app.ui.WelcomeRouteRunnable;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class WelcomePageActivity extends BaseActionBarActivity
{
    private boolean handlerPosted = false;
    private final Handler handler = new Handler();
    private SettingsStore settingsStore;
    private PageLoader loader;
    /**
     * These four flags are reset in onResume and set to true only through their mark methods, and
     * reportEntrySource waits for all four.
     */
    private boolean dataReady;
    private boolean appLinkReady;
    private boolean sessionReady;
    private boolean themeReady;
    /**
     * Cleared in onPause, so any pending request is dropped once the activity leaves the
     * foreground and started again on the next resume.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Posted by reportEntrySource and removed in onDestroy.
     */
    private WelcomeRouteRunnable finishRunnable = new WelcomeRouteRunnable(this);
    private DeviceIdentifier deviceIdentifier;

    /**
     * The sync runs only when an auth cookie is stored and the configured auth token is exactly
     * "". A null token does not start it.
     */
    public static void syncIfLoggedIn(WelcomePageActivity activity)
    {
        ApiConfig apiConfig = ApiConfig.getInstance();
        UserSession session = UserSession.getInstance(activity);
        boolean hasAuth = session.prefs.getString("com.torlanix.cookie.auth", null) != null;
        if (hasAuth && "".equals(apiConfig.authToken))
        {
            Thread vipInfoThread = new Thread(new VipInfoRunnable(activity));
            vipInfoThread.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Analytics.init();

        /* Explicitly setting initialization status to false. */
        AppState.getInstance().initialized = false;

        loader = new PageLoader(this);
        settingsStore = new SettingsStore();

        Analytics.trackEntry(this);

        // The first geofence refresh; the receiver sets the alarm for the next one.
        sendBroadcast(new Intent(O2ORefreshGeofencesReceiver.REFRESH_ACTION).setClass(this, O2ORefreshGeofencesReceiver.class));

        // A launch carrying a data URI, such as a deep link, is reported to Analytics.
        Intent dp = getIntent();
        if (dp != null)
        {
            Uri uri = dp.getData();
            if (uri != null)
            {
                Analytics.trackDeepLink(uri);
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Registered with priority 0 from onStart until onStop, so push registration events reach
        // this activity only while it is started.
        EventBus.getDefault().register(this, 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (CON.isShopApp) NavigationConfig.getInstance().setEnabled(false);

        // The layout is set again on every resume, along with a fresh DeviceIdentifier.
        setContentView(R.layout.welcome_page);
        View shell = findViewById(R.id.refactor_welcome_page_view_shell);
        shell.setBackgroundColor(0xFFEE8AA2);

        deviceIdentifier = new DeviceIdentifier(this);

        // Resetting all four flags makes each resume wait for new results from every setup step
        // before reportEntrySource can continue.
        appLinkReady = themeReady = sessionReady = dataReady = false;

        /* The cookie store holds the stored auth again before any call goes out. */
        CookieHelper.clearCookies(this);

        /* Data settings and initialization. */
        subscriptions.add(ShoppingApi.instance.api2Service.getAppNotification()
                .compose(new IoMainTransformer()).flatMap(new NotificationMapper(this))
                .subscribe(new AppProfileSubscriber(this)));

        /* Theme setup. */
        ShopTheme theme = new ShopTheme();
        // The theme never comes from the network. A fixed object with empty data and return code
        // API0002 is emitted through the same transformer, so ShopThemeSubscriber gets it the same
        // way as a response.
        theme.Data = new ShopThemeData();
        theme.ReturnCode = ApiCode.API0002.toString();
        theme.Message = "";
        subscriptions.add(Observable.just(theme).compose(new IoMainTransformer()).subscribe(new ShopThemeSubscriber(this)));

        /* Start fetch of deferred app link data. */
        AppLinkData.fetchDeferredAppLinkData(this, new AppLinkCompletionHandler(this));

        /* Get the push token, which registers the device with the server. */
        GcmRegistrar.register(this);

        /* A member with a stored auth cookie gets the VIP info again. */
        syncIfLoggedIn(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // clear unsubscribes everything but keeps the composite usable, which onResume needs
        // because it adds new subscriptions to it.
        subscriptions.clear();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(GCMRegEvent event)
    {
        /* Sync the token whenever the registration event gets dispatched. */
        syncPushToken(event.mRegId, event.mType);
    }

    /**
     * Type 0 registers the device id with the fixed value 428 and the token. Type 1 updates the
     * token under the GUID stored in shared preferences and is skipped if either is null. Any
     * other type does nothing.
     */
    private void syncPushToken(String regId, int type)
    {
        if (type == 0)
        {
            String guid = deviceIdentifier.getDeviceId();
            subscriptions.add(
                    ShoppingApi.registerDeviceToken(guid, 428, regId)
                            .subscribe(new LoginResultSubscriber(this)));
        }
        else if (type == 1)
        {
            SharedPreferences prefs = getSharedPreferences("com.torlanix.shared.preference", MODE_PRIVATE);
            String token = prefs.getString("com.torlanix.app.guid", null);
            if (token != null && regId != null)
            {
                subscriptions.add(ShoppingApi.instance.api2Service
                        .getNotifyUpdateTokenRequest(token, regId)
                        .compose(new IoMainTransformer())
                        .subscribe(new WelcomePageSubscriber(this, regId)));
            }
        }
    }

    public void onEventMainThread(GCMFailEvent event)
    {
        // A failure is synced with an empty token: type 1 still sends an update with "" when a
        // GUID is stored, and type 0 registers "".
        syncPushToken("", event.mType);
    }

    @Override
    protected void onDestroy()
    {
        // Removing the pending runnable keeps it from running after the activity is gone.
        handler.removeCallbacks(finishRunnable);
        super.onDestroy();
    }

    /**
     * These static accessors give other classes the loader, device identifier and settings store
     * of a given instance.
     */
    public static PageLoader getLoader(WelcomePageActivity activity)
    {
        return activity.loader;
    }

    public static DeviceIdentifier getDeviceIdentifier(WelcomePageActivity activity)
    {
        return activity.deviceIdentifier;
    }

    public static SettingsStore getSettingsStore(WelcomePageActivity activity)
    {
        return activity.settingsStore;
    }

    public static void showInitialDialog(WelcomePageActivity activity)
    {
        InitialDialog initial = new InitialDialog(activity);
        initial.show(1);
    }

    /**
     * Returns without effect until all four flags are set. A push entry stores its trace code as
     * ad-tracking id, or "direct" when that code is null or empty. Otherwise an http or app-scheme
     * launch stores "ref", and any other launch stores nothing. Then finishRunnable is posted.
     */
    public static void reportEntrySource(WelcomePageActivity activity)
    {
        boolean canContinue = activity.dataReady && activity.appLinkReady && activity.sessionReady && activity.themeReady;
        if (canContinue)
        {
            /* Data is ready to be consumed. */
            AdTrackingPrefs prefs = new AdTrackingPrefs(activity);

            /* Logic for push notifications. */
            boolean gcmEntry = activity.getIntent().getExtras() != null &&
                    activity.getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.fromwhere") &&
                    activity.getIntent().getExtras().get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm");
            if (gcmEntry)
            {
                String adtrackingid = activity.getIntent().getStringExtra("com.torlanix.welcomepageactivity.frcode");
                if (adtrackingid != null && adtrackingid.isEmpty() == false) prefs.saveAdTrackingId(adtrackingid);
                else prefs.saveAdTrackingId("direct");
            }

            /* Logic for external links. */
            else
            {
                String scheme = activity.getIntent().getScheme();
                // Example: a link with scheme "http" stores "ref", while a launcher start has a
                // null scheme and stores nothing.
                boolean externalEntry = scheme != null
                        && ("http".equals(scheme) || activity.getString(R.string.app_scheme).equals(scheme));
                if (externalEntry) prefs.saveAdTrackingId("ref");
            }

            activity.handler.post(activity.finishRunnable);
        }
    }

    /**
     * Returns the class that GCMIntentService puts under the redirect key.
     */
    public static Class getTargetClass(WelcomePageActivity activity)
    {
        return RedirectExtras.getRedirectActivity(activity.getIntent());
    }

    /**
     * Each mark method sets its flag to true and returns true. Only onResume sets the flags back
     * to false.
     */
    public static boolean markDataReady(WelcomePageActivity activity, boolean dataReady)
    {
        return activity.dataReady = true;
    }

    public static boolean markAppLinkReady(WelcomePageActivity activity, boolean deepLinkReady)
    {
        return activity.appLinkReady = true;
    }

    public static boolean markSessionReady(WelcomePageActivity activity, boolean sessionReady)
    {
        return activity.sessionReady = true;
    }

    public static boolean markThemeReady(WelcomePageActivity activity, boolean themeReady)
    {
        return activity.themeReady = true;
    }

    public static boolean setHandlerPosted(WelcomePageActivity activity, boolean posted)
    {
        return activity.handlerPosted = posted;
    }

    /**
     * True when the launch intent carries a redirect class, which every tap intent built by
     * GCMIntentService does.
     */
    public static boolean hasTargetClassExtra(WelcomePageActivity activity)
    {
        return activity.getIntent() != null && activity.getIntent().getExtras() != null &&
                activity.getIntent().getExtras().containsKey(RedirectExtras.REDIRECT_ACTIVITY_KEY);
    }

    /**
     * Only GCMIntentService's sale-page branch sets this key.
     */
    public static boolean hasPreviewExtra(WelcomePageActivity activity)
    {
        return activity.getIntent() != null && activity.getIntent().getExtras() != null &&
                activity.getIntent().getExtras().containsKey(RedirectExtras.REDIRECT_HAS_PARENT_KEY);
    }
}
