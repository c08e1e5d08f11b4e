/*
 * Builds the notification and account settings list in a RecyclerView and keeps the per-type push
 * switches in step between local preferences and the server's push profile. Each resume requests
 * the profile (type 705). Its reply is copied into preferences, and the list is rebuilt from them.
 * A row toggle flips a preference and, once a profile has arrived, sends the edited profile back.
 * When ServerUrls.hasKeyDelta() holds and no referee is stored, a referee row fetches the referee
 * settings (type 9000). That reply decides how showReferee opens the referee picker, and it can
 * finish an open that was deferred.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.data.model.referee.LocationRefereeSetting;

import java.util.ArrayList;

public class NotifySettingFragment
        extends BaseFragment {

    /**
     * Its items list is swapped for the fresh mItems every time the list is rebuilt.
     */
    private MenuAdapter mAdapter;

    /**
     * A 9000 reply opens the picker only when this and refreshPending are both true. Every 9000
     * reply, connection error or completed showReferee clears it.
     */
    boolean refereeRequestPending = false;
    /**
     * Set when showReferee had to fetch the settings first, so that the successful reply completes
     * the open.
     */
    private boolean refreshPending = false;
    /**
     * True once a successful referee-settings reply has filled requireLogin and
     * employeeColumnVisible; cleared by any connection error.
     */
    private boolean profileLoaded = false;

    private boolean requireLogin;
    private boolean employeeColumnVisible;

    /**
     * The last push profile from the server. Toggles edit it in place and send it back. It is null
     * until the first 705 reply.
     */
    private NotifyProfileReturnCode profileReturnCode;

    private ArrayList<MenuItem2> mItems;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_notify_setting,
                container, false);

        RecyclerView recyclerView =
                (RecyclerView) rootView.findViewById(R.id.notify_setting_rv);

        mAdapter = new MenuAdapter();

        PrefsFactory.Prefs preferences = PrefsFactory
                .create(ShopApplication.getInstance());
        // The first build uses stored preferences, so the switches show cached values until the
        // profile reply rebuilds the list.
        buildItems(preferences);
        mAdapter.items = mItems;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isAdded()) {
            ActionBarHelper
                    .setTitle(activity.getString(R.string.setting_panel_title),
                            activity);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getString(R.string.ga_notify_setting_tracker_name));
        Analytics.send();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 請求 user profile
        String guid = getActivity().getSharedPreferences("com.torlanix.shared.preference",
                0).getString("com.torlanix.app.guid", "");

        // The profile request runs on every resume, keyed by the stored guid; its reply is handled
        // in onRequestFinished under type 705.
        Request request = new Request(705);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.guid", guid);
        executeRequest(request);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu.hideCartItems(false, false);
        inflater.inflate(R.menu.menu_notify_setting, menu);

        MenuItem menuItem = menu
                .findItem(R.id.debug_status);
        // If the inflated menu has no debug item, no long-click handler is attached.
        if (menuItem == null) {
            return;
        }
        View icon = menuItem.getActionView()
                .findViewById(R.id.debug_status_icon);

        icon.setOnLongClickListener(new MenuItemLongClickListener(this, menuItem));
    }

    boolean logoutAllowed;

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.debug_status:
                // Only when logoutAllowed is true does selecting the debug item ask to confirm
                // logout.
                if (logoutAllowed) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.confirm_logout))
                            .setPositiveButton(getString(R.string.sure),
                                    new DialogPositiveListener(this))
                            .setNegativeButton(getString(R.string.dialog_cancel),
                                    new DialogNegativeListener(this))
                            .show();
                }
                // The selection counts as handled even when no dialog is shown.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestFinished(final Request request, final Bundle responseData) {
        // Replies to requests this fragment no longer tracks are ignored. Because the request is
        // removed below, a repeated delivery of the same reply is dropped too.
        if (!requests.contains(request)) {
            return;
        }

        requests.remove(request);

        switch (request.getRequestType()) {
            case 9000:

                LocationRefereeSetting refereeSetting =
                        (LocationRefereeSetting) responseData.get("com.torlanix.extra.referee.setting");

                // Only a reply whose return code equals ApiCode.API0001 is applied. Any other code
                // just clears refereeRequestPending below.
                if (ApiCode.API0001.toString().equals(refereeSetting.getReturnCode())) {
                    this.requireLogin = refereeSetting.getIsRequireLogin();

                    boolean doRequireLogin = this.requireLogin;
                    PrefsFactory.Prefs prefs = PrefsFactory
                            .create(ShopApplication.getInstance());
                    // The login requirement is also stored under newrefereelogin, committed
                    // synchronously.
                    prefs.preferences.edit()
                            .putBoolean("newrefereelogin",
                                    doRequireLogin)
                            .commit();

                    this.employeeColumnVisible = refereeSetting.getIsEmployeeColumnVisible();
                    this.profileLoaded = true;

                    // refereeIndex is the list size right after the fetching referee row was
                    // added, so refereeIndex - 1 is that row.
                    this.mItems.get(this.refereeIndex - 1).setSubtitle(getString(R.string.setting_referee_tap_preference));
                    this.mAdapter.notifyDataSetChanged();

                    // A tap made before the settings arrived, which set refreshPending, now opens
                    // the picker.
                    if (refreshPending && refereeRequestPending) {
                        showReferee();
                        refreshPending = false;
                    }
                }
                this.refereeRequestPending = false;
                break;
            case 705:
                // update UI
                this.profileReturnCode =
                        responseData.getParcelable("com.torlanix.extra.notifyProfileGet");

                PrefsFactory.Prefs pref = PrefsFactory.create(ShopApplication.getInstance());
                NotifyProfileReturnCode notifyProfileReturnCode = this.profileReturnCode;
                SharedPreferences.Editor editor = pref.preferences.edit();
                // Types are matched by NotifyType2 constant name. For example, an entry typed
                // TraceList drives pref_price_drop. Entries of any other type are skipped.
                for (final NotifyProfile notifyProfile : notifyProfileReturnCode.Data
                        .APPPushProfileList) {
                    if (notifyProfile.type.equals(NotifyType2.Activity.name())) {
                        editor.putBoolean("pref_promotion",
                                notifyProfile.switchValue);
                    } else if (notifyProfile.type
                            .equals(NotifyType2.TraceList.name())) {
                        editor.putBoolean("pref_price_drop",
                                notifyProfile.switchValue);
                    } else if (notifyProfile.type
                            .equals(NotifyType2.TradesOrder.name())) {
                        editor.putBoolean("pref_trades_order",
                                notifyProfile.switchValue);
                    } else if (notifyProfile.type
                            .equals(NotifyType2.ECoupon.name())) {
                        editor.putBoolean("pref_ecoupon",
                                notifyProfile.switchValue);
                    } else if (notifyProfile.type
                            .equals(NotifyType2.CustomerService.name())) {
                        editor.putBoolean("pref_serv_reply",
                                notifyProfile.switchValue);
                    }
                }

                // Commits synchronously so that buildItems below reads the new values.
                editor.commit();

                PrefsFactory.Prefs preferences = PrefsFactory
                        .create(ShopApplication.getInstance());
                // buildItems allocates a new mItems, and the adapter's previous list is cleared
                // and replaced by it. Rebuilding also requests the referee settings again when no
                // referee store is stored.
                buildItems(preferences);
                mAdapter.items.clear();
                mAdapter.items = mItems;
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onRequestConnectionError(final Request request, final int statusCode) {
        super.onRequestConnectionError(request, statusCode);

        // A connection error on any request, not only the referee one, marks the settings as not
        // loaded, so the next referee tap fetches them again.
        profileLoaded = false;
        // refereeIndex stays zero until a referee row that fetches settings has been built; in
        // that case the subtitle is left alone.
        if (refereeIndex > 0) {
            mItems.get(refereeIndex - 1).setSubtitle(getString(R.string.setting_referee_tap_preferences_failure));
        }
        this.mAdapter.notifyDataSetChanged();
        refereeRequestPending = false;
    }

    /**
     * One past the index of the referee row that fetches settings. It is set by buildItems and is
     * zero before then.
     */
    private int refereeIndex;

    /**
     * Rebuilds mItems in display order. The order is a notification header; a checkable row per
     * push type, with the coupon row only when ServerUrls.hasKeyTheta(); a spacer and the referee
     * header; two social rows; the optional referee row; then sync, info, reset, cache clearing
     * and licenses. The counter i equals the list size before each add, so every add appends. Each
     * checkable row starts from its stored preference and runs a toggle runnable when changed.
     */
    private void buildItems(PrefsFactory.Prefs preferences) {
        mItems = new ArrayList<MenuItem2>();

        int i = 0;

        mItems.add(i, new SimpleListItem(getString(R.string.setting_notification_notify_title)));
        ++i;

        /* item serv reply notify */
        mItems.add(i, new CheckableMenuItem(R.drawable.bell, getString(R.string.setting_notification_serv_reply_title),
                getString(R.string.setting_notification_serv_reply_content),
                PrefsFactory.Prefs.getBoolean("pref_serv_reply", preferences.preferences),
                new ToggleServReplyRunnable(this)
        ));
        ++i;

        /* item promotional notify */
        mItems.add(i, new CheckableMenuItem(R.drawable.bell_red, getString(R.string.setting_notification_promotion_notify_title),
                getString(R.string.setting_notification_promotion_notify_content),
                PrefsFactory.Prefs.getBoolean("pref_promotion", preferences.preferences),
                new TogglePromotionRunnable(this)
        ));
        ++i;

        /* item price drop notify */
        mItems.add(i, new CheckableMenuItem(R.drawable.bell_cyan,
                getString(R.string.setting_notification_trace_list_notify_title),
                getString(R.string.setting_notification_trace_list_notify_content),
                PrefsFactory.Prefs.getBoolean("pref_price_drop", preferences.preferences),
                new TogglePriceDropRunnable(this)
        ));
        ++i;

        /* item order notify */
        mItems.add(i, new CheckableMenuItem(R.drawable.bell_bright,
                getString(R.string.setting_notification_trades_order_title),
                getString(R.string.setting_notification_trades_order_content),
                PrefsFactory.Prefs.getBoolean("pref_trades_order", preferences.preferences),
                new ToggleTradesOrderRunnable(this)
        ));
        ++i;

        /* item coupon notify */
        if (ServerUrls.hasKeyTheta()) {
            mItems.add(i, new CheckableMenuItem(R.drawable.bell_yellow,
                    getString(R.string.setting_notification_ecoupon_title),
                    getString(R.string.setting_notification_ecoupon_content),
                    PrefsFactory.Prefs.getBoolean("pref_ecoupon", preferences.preferences),
                    new ToggleECouponRunnable(this)
            ));
            ++i;
        }

        mItems.add(i, new EmptyMenuItem());
        ++i;
        mItems.add(i, new SimpleListItem(getString(R.string.setting_notification_referee_title)));
        ++i;

        /* item title */
        mItems.add(i, new SubtitleMenuItem(R.drawable.img_facebook,
                getString(R.string.setting_notification_fb_enable),
                decodeString((byte) 0, (short) 0, (short) 0).intern(), null));

        ++i;

        /* item title :cancel fb report */
        mItems.add(i, new SubtitleMenuItem(R.drawable.menu_item_facebook_cancel,
                getString(R.string.setting_share_facebook_page_cancel),
                getString(R.string.setting_share_facebook_page_cancel_content),
                new CancelRunnable(this)
        ));

        ++i;

        // The referee row exists only when ServerUrls.hasKeyDelta() is true.
        if (ServerUrls.hasKeyDelta()) {

            // counters shared with decodeString
            int seed = guardCounter + 123;
            guardState = seed % 128;

            // Both values come from preferences. When a store is stored, they fill the two slots
            // of the show format string, and the row takes no action.
            String refereeStore = preferences.preferences.getString("newrefereeStore", null);
            String refereeName = preferences.preferences.getString("newrefereeName", null);
            boolean b = refereeStore == null;

            if (!b && seed % 2 != 0) {
                guardState = (guardCounter + 111) % 128;
            }

            // With no stored store, the settings are requested now so that a later tap can open
            // the picker directly.
            if (b) {
                executeRequest(NotifyActionFactory.createRefereeSettingRequest());

                mItems.add(i, new SubtitleMenuItem(R.drawable.menu_item_referee_bg,
                        getString(R.string.setting_referee_title),
                        getString(R.string.setting_referee_tap_preference),
                        new ShowRefereeRunnable(this)));
                ++i;
                // Recorded after the increment. For example, with the coupon row present the
                // referee row sits at index 10 and refereeIndex becomes 11.
                this.refereeIndex = mItems.size();
            } else {
                mItems.add(i, new SubtitleMenuItem(R.drawable.menu_item_referee_bg,
                        getString(R.string.setting_referee_title),
                        String.format(getString(R.string.setting_referee_tap_preferences_show), refereeStore, refereeName),
                        null));
                ++i;
            }
        }

        // These rows are added whether or not the referee block ran, so their positions shift by
        // one with the referee and coupon rows.
        mItems.add(i, new SimpleMenuItem(R.drawable.menu_item_sync_bg,
                getString(R.string.setting_sync_profile),
                new SyncRunnable(this)
        ));
        ++i;

        mItems.add(i, new SimpleMenuItem(R.drawable.menu_item_info_s,
                getString(R.string.setting_info_title), new OpenAboutRunnable(this)
        ));
        ++i;

        mItems.add(i,
                new SimpleMenuItem(R.drawable.transparent_icon_refresh,
                        getString(R.string.reset_debug_title), new ResetRunnable(this)
                ));
        ++i;

        mItems.add(i, new SimpleMenuItem(R.drawable.transparent_icon_refresh,
                getString(R.string.setting_clear_image_cache), new ClearRunnable(this)
        ));
        ++i;

        /* Licenses */
        mItems.add(i, new SimpleMenuItem(R.drawable.transparent_icon_hide,
                getString(R.string.licenses_title), new ShowLicensesRunnable(this)
        ));
    }

    /**
     * Before the settings have loaded, this only sets refreshPending and requests them, and the
     * 9000 reply completes the open if refereeRequestPending is also set. Once they have loaded,
     * it opens the picker through a loading dialog when login is required, or by redirecting
     * straight to it otherwise. Both paths pass employeeColumnVisible in the arguments.
     */
    final void showReferee() {
        final FragmentActivity activity = getActivity();

        if (!this.profileLoaded) {
            this.refreshPending = true;
            executeRequest(NotifyActionFactory.createRefereeSettingRequest());
        } else {
            // Both branches need an attached activity. Without one nothing opens, but the pending
            // flag is still cleared.
            if (activity != null && requireLogin) {
                Bundle arguments = new Bundle();
                arguments.putBoolean("com.torlanix.isshow.worker", this.employeeColumnVisible);
                LoadingDialog.newInstance(RefereeLocationFragment.class.getName(), arguments).show(getActivity());
            } else if (activity != null && !requireLogin) {
                FragmentActivity redirectActivity = getActivity();
                Bundle arguments = new Bundle();
                arguments.putBoolean("com.torlanix.isshow.worker", this.employeeColumnVisible);
                ContentRedirector redirect = ContentRedirector.create(RefereeLocationFragment.class);
                redirect.arguments = arguments;
                redirect.start(redirectActivity);
            }

            this.refereeRequestPending = false;
        }
    }

    /**
     * Sets switchValue on every profile entry of the given type, then sends the whole profile back
     * with LoginStatus.Common. With no profile received yet, the change stays in local preferences
     * only.
     */
    final void updateProfileSwitch(NotifyType2 notifyType, boolean switchValue) {
        if (this.profileReturnCode == null) {
            return;
        }

        for (final NotifyProfile notifyProfile : this.profileReturnCode.Data.APPPushProfileList) {
            if (notifyProfile.type.equals(notifyType.name())) {
                notifyProfile.switchValue = switchValue;
            }
        }

        if (this.profileReturnCode != null) {
            executeRequest(NotifyActionFactory.createNotifyProfileRequest(this.profileReturnCode,
                    LoginStatus.Common));
        }
    }

    /**
     * Opens the profile sync screen with empty arguments, only while the fragment is attached.
     */
    final void openSyncProfile() {
        if (getActivity() != null) {
            FragmentActivity hostActivity = getActivity();
            Bundle arguments = new Bundle();
            ContentRedirector starter = ContentRedirector.create(SyncProfileFragment.class);
            starter.arguments = arguments;
            starter.start(hostActivity);
        }
    }

    final void openRedirectContent() {
        if (getActivity() != null) {
            FragmentActivity hostActivity = getActivity();
            Bundle arguments = new Bundle();
            // The loadHomeBtn extra is set to false for the redirected screen.
            arguments.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            ContentRedirector redirect = ContentRedirector.create(RedirectContentFragment.class);
            redirect.arguments = arguments;
            redirect.start(hostActivity);
        }
    }

    /**
     * Flips the stored coupon switch first, then reads back the new value and sends it with the
     * coupon type. The other toggle methods follow the same order with their own key and type.
     */
    final void toggleECoupon() {
        PrefsFactory.Prefs prefs = PrefsFactory.create(ShopApplication.getInstance());
        prefs.toggleBoolean("pref_ecoupon", prefs.preferences);
        updateProfileSwitch(NotifyType2.ECoupon, PrefsFactory.Prefs.getBoolean("pref_ecoupon", prefs.preferences));
    }

    /**
     * The pictures are kept only in the HTTP response cache. A failure deleting it, including a
     * null from getInstalled() when none is installed, is only logged, and the toast still shows.
     */
    final void clearImageCache() {
        FragmentActivity hostActivity = getActivity();
        try {
            HttpResponseCache.getInstalled().delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (hostActivity != null) {
            Toast.makeText(this.activity, getString(R.string.setting_cleared_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips pref_trades_order, then sends the new value for the TradesOrder type.
     */
    final void toggleTradesOrder() {
        PrefsFactory.Prefs prefs = PrefsFactory.create(ShopApplication.getInstance());
        prefs.toggleBoolean("pref_trades_order", prefs.preferences);
        updateProfileSwitch(NotifyType2.TradesOrder, PrefsFactory.Prefs.getBoolean("pref_trades_order", prefs.preferences));
    }

    /**
     * The price-drop preference maps to the TraceList type on the server.
     */
    final void togglePriceDrop() {
        PrefsFactory.Prefs prefs = PrefsFactory.create(ShopApplication.getInstance());
        prefs.toggleBoolean("pref_price_drop", prefs.preferences);
        updateProfileSwitch(NotifyType2.TraceList, PrefsFactory.Prefs.getBoolean("pref_price_drop", prefs.preferences));
    }

    /**
     * The promotion preference maps to the Activity type on the server.
     */
    final void togglePromotion() {
        PrefsFactory.Prefs prefs = PrefsFactory.create(ShopApplication.getInstance());
        prefs.toggleBoolean("pref_promotion", prefs.preferences);
        updateProfileSwitch(NotifyType2.Activity, PrefsFactory.Prefs.getBoolean("pref_promotion", prefs.preferences));
    }

    /**
     * Reads the activity field instead of getActivity(), and opens the licenses screen without
     * arguments.
     */
    final void showLicenses() {
        AppCompatActivity hostActivity = this.activity;
        if (hostActivity != null) {
            ContentRedirector.create(LicensesFragment.class).start(hostActivity);
        }
    }

    /**
     * The service-reply preference maps to the CustomerService type on the server.
     */
    final void toggleServReply() {
        PrefsFactory.Prefs prefs = PrefsFactory.create(ShopApplication.getInstance());
        prefs.toggleBoolean("pref_serv_reply", prefs.preferences);
        updateProfileSwitch(NotifyType2.CustomerService, PrefsFactory.Prefs.getBoolean("pref_serv_reply", prefs.preferences));
    }

    /**
     * Clears every entry in the search-result preferences file, and commits synchronously before
     * the toast confirms it.
     */
    final void clearSearchHistory() {
        Context context = getActivity();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com.torlanix.searchview.searchResult", 0)
                    .edit();
            editor.clear();
            editor.commit();
            Toast.makeText(context, getString(R.string.setting_cleared_toast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens Facebook's app settings, where sharing to the fan page is turned off.
     */
    final void openFacebookSettings() {
        Activity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/settings?tab=applications")));
        }
    }

    private static final byte[] encodedBytes = {110, 16, 73, 120, 3, -4, -3, 4, -3};

    private static int guardCounter = 0;

    private static int guardState = 1;

    private static String decodeString(byte b, short s, short s1) {
        int mod = 4;
        byte[] source = encodedBytes;
        int j = 50;
        int k = 0;
        byte[] decoded = new byte[6];
        while (true) {
            decoded[k] = (byte) j;
            k++;
            if (k == decoded.length) {
                return new String(decoded, 0);
            }
            byte step = source[mod];
            guardCounter = (guardState + 71) % 128;
            mod++;
            j = (j - step) - 1;
            guardCounter = (guardState + 55) % 128;
        }
    }
}
