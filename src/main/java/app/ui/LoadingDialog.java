/*
 * A dialog that takes over the app's login client and navigator in onCreate and gives them back in
 * onDestroy, but only if they still point to it. The phone step drives a chain of requests: the
 * next button asks for the register status (600), which leads to a password login (601) or to an
 * SMS code (624) that opens the checksum page. A Facebook sign-in first asks for its own register
 * status (602). A successful login saves the auth token and starts MemberDataLoader with this
 * dialog as its client. onDataReady then closes the dialog and opens the target named in its
 * arguments.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The login / register dialog that a screen shows when it needs a member: log in or register by
 * phone (password or SMS code, whichever the server's register status asks for), by Facebook or
 * by the shop's third party, and a link to the member-rights page. The checksum page opens inside
 * it. While it is up it is the app's login client (ApiConfig.apiClient) and navigator. Once the
 * member is logged in and the member data has loaded, it closes and opens the page it was shown
 * for, if any.
 */
public class LoadingDialog extends DialogFragment implements ContentView, ActionListener, View.OnClickListener,
        RequestManager.RequestListener, NavigationManager.ScreenNavigator, FacebookLoginHelper.LoginListener {
    /**
     * The activity at onCreate; requests, preferences and page starts all use it, even after the
     * dialog is dismissed.
     */
    FragmentActivity context;
    ViewContext viewContext;
    LoginChecksumButton loginButton;
    String thirdPartyAuthUrl;
    /** The member-rights page. */
    String url;
    /** The phone number being logged in with. */
    String loginAccount;

    private MaskEditText phoneInput;
    private EditText passwordInput;
    private TextView messageText;
    private View form;
    private View loadingView;
    private FacebookLoginHelper facebookLogin;
    /**
     * Set by initialize and cleared by release; loadData sends through it, so initialize must have
     * run first.
     */
    private RequestListenerHost memberHost;
    /** The Facebook or third-party token that the phone number is to be registered with. */
    private String socialToken;
    /** The login client and navigator from before the dialog, given back when it goes. */
    private ContentView previousClient;
    private NavigationManager.ScreenNavigator previousNavigator;

    /**
     * @param targetName      the fragment class to open once logged in, or null to only log in
     * @param targetArguments its arguments
     */
    public static LoadingDialog newInstance(String targetName, Bundle targetArguments) {
        // The target is kept in the arguments so it survives the fragment being recreated;
        // onDataReady reads both keys back.
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("targetName", targetName);
        args.putBundle("targetArguments", targetArguments);
        dialog.setArguments(args);
        return dialog;
    }

    public final void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "login");
    }

    /**
     * The message shown when a call fails without one of its own.
     */
    public static String getErrorMessage() {
        return ShopApplication.getAppResources().getString(R.string.data_error);
    }

    static TrackingManager getTrackingManager() {
        return TrackingManager.getInstance();
    }

    static NavigationManager getNavigationManager() {
        return NavigationManager.getInstance();
    }

    static ApiConfig getApiConfig() {
        return ApiConfig.getInstance();
    }

    /**
     * Keeps the member's auth token for the app's calls and for the next start.
     */
    static void saveLogin(FragmentActivity context, String auth) {
        // The token is set in memory for the current calls and written to preferences for later
        // starts; the cookies are cleared afterwards.
        ApiConfig.getInstance().authToken = auth;
        UserSession.getInstance(context).prefs.edit().putString("com.torlanix.cookie.auth", auth).apply();
        CookieHelper.clearCookies(context);
    }

    /**
     * Forgets the member's auth token, for the app's calls and for the next start.
     */
    static void clearLogin(FragmentActivity context) {
        // An empty string, not null, marks no login in memory, and the stored key is removed.
        ApiConfig.getInstance().authToken = "";
        UserSession.getInstance(context).prefs.edit().remove("com.torlanix.cookie.auth").apply();
        CookieHelper.clearCookies(context);
    }

    private static int shopId() {
        // Read from the shop config on every call rather than kept.
        return ShopManager.getConfig().shopId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The previous holders are saved before the dialog takes their place, so onDestroy can
        // give them back.
        previousClient = getApiConfig().apiClient;
        getApiConfig().apiClient = this;
        previousNavigator = getNavigationManager().navigator;
        getNavigationManager().navigator = this;
        // A fresh LoginConfig for each dialog, so an earlier attempt's kind does not carry over.
        LoginTypeHolder.getInstance().loginConfig = new LoginConfig();
        facebookLogin = new FacebookLoginHelper();
        facebookLogin.loginListener = this;
        // Runs before any view exists; its answers arrive later through the listeners it sets.
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_dialog, container, false);
        // getDialog() is null when the fragment is shown embedded rather than as a dialog.
        if (getDialog() != null) {
            getDialog().setTitle(getTitle());
        }
        viewContext = new ViewContext(context, view);
        form = view.findViewById(R.id.login_form);
        phoneInput = (MaskEditText) view.findViewById(R.id.login_phone);
        passwordInput = (EditText) view.findViewById(R.id.login_password);
        messageText = (TextView) view.findViewById(R.id.login_message);
        loadingView = view.findViewById(R.id.login_loading);
        loginButton = (LoginChecksumButton) view.findViewById(R.id.login_third_party);
        view.findViewById(R.id.login_next).setOnClickListener(this);
        view.findViewById(R.id.login_facebook).setOnClickListener(new LoginFacebookClickListener(this));
        view.findViewById(R.id.login_member_right).setOnClickListener(new MemberRightClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops Facebook callbacks from reaching a destroyed dialog.
        facebookLogin.loginListener = null;
        // Restored only if the slot still holds this dialog, so a client set by another screen
        // afterwards is not overwritten.
        if (getApiConfig().apiClient == this) {
            getApiConfig().apiClient = previousClient;
        }
        if (getNavigationManager().navigator == this) {
            getNavigationManager().navigator = previousNavigator;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The next button of the phone step: asks for the number's register status, logs in with the
     * password once it is asked for, or, for a Facebook or third-party registration, sends the
     * SMS code at once.
     */
    @Override
    public void onClick(View v) {
        // Trimmed, so input of only spaces counts as empty.
        String phone = phoneInput.getText().toString().trim();
        if (phone.isEmpty()) {
            showMessage(getString(R.string.login_phone_empty));
            return;
        }
        loginAccount = phone;
        // A visible password field means request 600 already answered Registered, so this press
        // logs in.
        if (passwordInput.getVisibility() == View.VISIBLE) {
            send(NotifyActionFactory.createLoginRequest(phone, shopId(), passwordInput.getText().toString()));
        } else if (socialToken != null) {
            sendSms();
        } else {
            // A plain phone attempt resets the kind to NORMAL before asking, so a later sendSms
            // labels it Normal.
            LoginTypeHolder.getInstance().loginConfig.kind = LoginConfig.NORMAL;
            send(NotifyActionFactory.createRegisterStatusRequest(phone, shopId()));
        }
    }

    private void send(Request request) {
        // Clears the old message and shows the spinner; each result handler hides it again through
        // onSuccess.
        showMessage("");
        loadingView.setVisibility(View.VISIBLE);
        RequestExecutor.getInstance(context).execute(request, this);
    }

    private void sendSms() {
        // Social is checked before platform; for example, a Facebook attempt sends the member type
        // "Facebook" and a plain one sends "Normal".
        String memberType = LoginTypeHolder.getInstance().loginConfig.isSocialLogin() ? "Facebook"
                : LoginTypeHolder.getInstance().loginConfig.isPlatformLogin() ? "ThirdParty" : "Normal";
        send(NotifyActionFactory.createCellPhoneVerifyRequest(loginAccount, shopId(), memberType, "Register"));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The spinner is hidden first for every request type, before the answer is read.
        onSuccess();
        LoginReturnCode answer;
        switch (request.getRequestType()) {
            case 600:
                answer = resultData.getParcelable("com.torlanix.extra.newloginbase.getRegisterStatus");
                // Anything but API0001 shows the server's message; Registered asks for the
                // password on the next press; any other status goes straight to the SMS code.
                if (!ApiCode.API0001.name().equals(answer.ReturnCode)) {
                    showMessage(answer.Message);
                } else if ("Registered".equals(answer.Data)) {
                    passwordInput.setVisibility(View.VISIBLE);
                    showMessage(getString(R.string.login_enter_password));
                } else {
                    sendSms();
                }
                break;
            case 601:
                answer = resultData.getParcelable("com.torlanix.extra.newloginbase.login");
                if (ApiCode.API0001.name().equals(answer.ReturnCode)) {
                    logIn(answer.Auth, RegistrationType.TorlaNixRegist);
                } else {
                    showMessage(answer.Message);
                }
                break;
            case 602:
                answer = resultData.getParcelable("com.torlanix.extra.newloginbase.getFBRegisterStatus");
                if (!ApiCode.API0001.name().equals(answer.ReturnCode)) {
                    showMessage(answer.Message);
                } else if ("Registered".equals(answer.Data)) {
                    logIn(answer.Auth, RegistrationType.FacebookRegist);
                } else {
                    // Not yet a member: the Facebook token the request carried is kept and a phone
                    // number is asked for, so the next press sends the SMS code.
                    socialToken = request.getString("token");
                    showMessage(getString(R.string.login_fb_enter_phone));
                }
                break;
            case 624:
                answer = resultData.getParcelable("com.torlanix.extra.newloginbase.resendVerifyCode");
                // The checksum page gets the account and any waiting token; the flag it is passed
                // is true only for API0003.
                if (ApiCode.API0001.name().equals(answer.ReturnCode) || ApiCode.API0003.name().equals(answer.ReturnCode)) {
                    // API0003: the day's SMS are used up; the checksum page offers the call instead.
                    showFragment(LoginChecksumFragment.newInstance(loginAccount, "CellPhoneVerify", false,
                            ApiCode.API0003.name().equals(answer.ReturnCode), socialToken));
                } else {
                    showMessage(answer.Message);
                }
                break;
            // Other request types are ignored.
            default:
                break;
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        // A connection error shows the network message, while data and custom errors show the
        // generic data error through onFailure.
        onSuccess();
        showMessage(getString(R.string.network_error));
    }

    @Override
    public void onRequestDataError(Request request) {
        onFailure();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        onFailure();
    }

    private void logIn(String auth, RegistrationType type) {
        // The token is saved before the member data is loaded, so the follow-up calls go out
        // logged in.
        saveLogin(context, auth);
        loadingView.setVisibility(View.VISIBLE);
        new MemberDataLoader(context, this).onRegistrationType(type);
    }

    /**
     * Shows the third-party login: the phone number is to be registered with its token.
     */
    final void handleToken(String token) {
        // The PLATFORM kind makes sendSms label the request ThirdParty.
        LoginTypeHolder.getInstance().loginConfig.kind = LoginConfig.PLATFORM;
        socialToken = token;
        showMessage(getString(R.string.login_fb_enter_phone));
    }

    /**
     * The third party's member is known to the shop: logs in with the auth token.
     */
    final void loginWithToken(String auth) {
        logIn(auth, RegistrationType.TorlaNixRegist);
    }

    // ActionListener: a call is over.

    @Override
    public void onSuccess() {
        // loadingView is null until onCreateView has run.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure() {
        // Hides the spinner through onSuccess, then shows the generic data error.
        onSuccess();
        showMessage(getErrorMessage());
    }

    // FacebookLoginHelper.LoginListener

    /**
     * Signed in to Facebook: asks the shop whether this Facebook account is a member.
     */
    @Override
    public void onLoginSuccess() {
        LoginTypeHolder.getInstance().loginConfig.startLogin();
        // The access token is read at this moment and sent with the shop id; the answer comes back
        // as request 602.
        send(NotifyActionFactory.createFbRegisterStatusRequest(FacebookLoginHelper.getAccessToken(), shopId()));
    }

    @Override
    public void onLoginCancel() {
        showMessage(getString(R.string.login_fb_cancel));
    }

    @Override
    public void onLoginError() {
        showMessage(getString(R.string.login_fb_error));
    }

    @Override
    public void onLogout() {
        // Dropping the token sends the next button back to the status step.
        socialToken = null;
    }

    /**
     * The dialog shows no Facebook profile.
     */
    @Override
    public void onProfileChanged() {
    }

    // NavigationManager.ScreenNavigator

    @Override
    public void navigateTo(Fragment fragment, Object args) {
        // The args are ignored; every page replaces the phone step inside the dialog.
        showFragment(fragment);
    }

    /**
     * Opens the page of the address, such as the member-rights page.
     */
    @Override
    public void navigateTo(String url) {
        // Opens outside the dialog, in whichever app handles the address.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The checksum page verified the phone and kept the login: loads the member data.
     */
    @Override
    public void onVerifyFinished(Fragment fragment) {
        loadingView.setVisibility(View.VISIBLE);
        // A social login loads as a Facebook registration; every other kind, third-party included,
        // loads as the shop's own.
        new MemberDataLoader(context, this).onRegistrationType(LoginTypeHolder.getInstance().loginConfig.isSocialLogin()
                ? RegistrationType.FacebookRegist : RegistrationType.TorlaNixRegist);
    }

    // ContentView

    @Override
    public void initialize(Context context, RequestListenerHost host) {
        memberHost = host;
    }

    /**
     * The dialog takes no outside data.
     */
    @Override
    public void setData(Object data) {
    }

    /**
     * The screens read the member data again when they come back.
     */
    @Override
    public void setVipMemberData(VipMemberDataRoot vipMemberDataRoot) {
    }

    /**
     * Asks for the member-rights page and the third-party login setting.
     */
    @Override
    public void refresh() {
        // Both requests share one helper, and each answer goes to its own listener, both of which
        // hold this dialog.
        ApiRequestHelper requestHelper = new ApiRequestHelper(context, this);
        requestHelper.vipListener = new MemberRightUrlListener(this);
        requestHelper.authListener = new ThirdPartyAuthCallback(this);
        requestHelper.executeRequest(NotifyActionFactory.createVipBenefitsRequest(shopId()));
        requestHelper.executeRequest(NotifyActionFactory.createThirdPartyAuthRequest(shopId()));
    }

    /**
     * The after-login calls: merge this device's data into the member, then the trace list and
     * the member data.
     */
    @Override
    public void loadData() {
        // Sent in this order through the host given to initialize.
        memberHost.executeRequest(NotifyActionFactory.createMergeRequest(shopId()));
        memberHost.executeRequest(NotifyActionFactory.createTraceListRequest());
        memberHost.executeRequest(NotifyActionFactory.createVipInfoRequest(shopId()));
    }

    @Override
    public void refreshData() {
        // Runs the same calls as loadData.
        loadData();
    }

    /**
     * Logs the member out of the app.
     */
    @Override
    public void clearSession() {
        clearLogin(context);
    }

    @Override
    public String getAccountId() {
        return loginAccount;
    }

    @Override
    public void addFragment(Fragment fragment) {
        showFragment(fragment);
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        showFragment(fragment);
    }

    /**
     * Shows the page, such as the checksum page, in place of the phone step.
     */
    @Override
    public void showFragment(Fragment fragment) {
        // The phone form is only hidden, not removed, so its fields keep their values.
        form.setVisibility(View.GONE);
        // replace keeps a single page in the container, and handleActivityResult finds it by the
        // same id.
        getChildFragmentManager().beginTransaction().replace(R.id.login_page, fragment).commit();
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.login_title);
    }

    @Override
    public void dismissDialog() {
        // Allowing state loss lets the dialog close even when the activity has already saved its
        // state, for example when data arrives while the app is in the background.
        dismissAllowingStateLoss();
    }

    /**
     * The screens read the trace list again when they come back.
     */
    @Override
    public void setTraceSalePages(ArrayList<TraceSalePage> traceSalePages) {
    }

    @Override
    public void release() {
        memberHost = null;
    }

    /**
     * Hands activity results on to the page shown in the dialog (the checksum page's call).
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the one page in the container gets the result; with none shown, the result is
        // dropped.
        Fragment page = getChildFragmentManager().findFragmentById(R.id.login_page);
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMessage(String content) {
        // The field is null before onCreateView, and any message sent then is dropped.
        if (messageText != null) {
            messageText.setText(content);
        }
    }

    @Override
    public String getAuthToken() {
        // Reads the shared config, so a token saved by saveLogin is seen at once.
        return getApiConfig().authToken;
    }

    /**
     * The app's screens reset the login client before each of their calls; the dialog keeps
     * nothing per call, so there is nothing to reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Starts the Facebook login.
     */
    @Override
    public void connect() {
        // Only a BaseActivity host can start the Facebook login; any other host does nothing.
        if (context instanceof BaseActivity) {
            FacebookLoginHelper.logIn((BaseActivity) context);
        }
    }

    /**
     * Starts again with the account: its register status decides the next step.
     */
    @Override
    public void relogin(String account) {
        // Hiding the password resets the step, so onClick asks for the register status again
        // instead of logging in.
        phoneInput.setText(account);
        passwordInput.setVisibility(View.GONE);
        onClick(phoneInput);
    }

    /**
     * Logged in and the member data is loaded: closes and opens the page asked for.
     */
    @Override
    public void onDataReady() {
        // The spinner is hidden and the dialog closed before the target opens, even when there is
        // no target.
        onSuccess();
        dismissDialog();
        String targetName = getArguments().getString("targetName");
        if (targetName == null) {
            return;
        }
        ContentRedirector redirector;
        try {
            // The target is found by class name; an unknown name leaves the dialog closed with
            // nothing opened.
            redirector = ContentRedirector.create(Class.forName(targetName));
        } catch (ClassNotFoundException e) {
            return;
        }
        // May be null, since newInstance stores the target arguments as given.
        redirector.arguments = getArguments().getBundle("targetArguments");
        // Started from the activity kept in onCreate, since the dialog is already dismissed.
        redirector.start(context);
    }
}
