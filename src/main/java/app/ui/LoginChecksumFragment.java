/*
 * Runs the phone checksum verification screen. onCreate reads the phone, verify type and flags
 * from the arguments and picks login, register and call-check endpoints from the shared
 * LoginTypeHolder config. It wraps each endpoint in its own ChecksumPresenter, which reports back
 * through the InfoView methods here. Two Handler-based countdowns drive the dial timeout and the
 * SMS resend wait. The fragment registers with the API client only between onStart and onStop, and
 * it saves phoneCalled so that a pending dial check survives recreation.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.login.models.ContentDirectToEvent;

public class LoginChecksumFragment extends BaseNavigationFragment implements InfoView {

	/**
	 * 15000 ms gives a countdown of 15; posted in onCreate.
	 */
	CountdownHandler     dialTimeoutTimer = new CountdownHandler(15 * 1000);
	/**
	 * 30000 ms gives a countdown of 30; posted by startResendCountdown and reset by showWarning.
	 */
	CountdownHandler     smsCountdownTimer = new CountdownHandler(30 * 1000);
	/**
	 * Both tasks are built with this fragment and are removed in onDestroy.
	 */
	private DialTimeoutTask    dialTimeoutTask = new DialTimeoutTask(this);
    private SmsCountdownTask    smsCountdownTask = new SmsCountdownTask(this);
	String    pageName;
	String    verifyType;
	String    cellPhone;
	String    dialNumber;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate. When it is true at onResume, it is
	 * cleared and one dial check runs.
	 */
	boolean phoneCalled;
	private final String calledPhonekey = "calledPhoneForVerifyNumber";

	ChecksumInputView checksumInput;
	LoginChecksumButton       resendButton;
	private LoginChecksumButton       dialVerifyButton;
	LoginChecksumButton       nextButton;
	Button     statusButton;
	TextView   noReceiveSmsText;
	View       verifyBoard;

	ChecksumPresenter                  loginPresenter;
	ChecksumPresenter                  verifyPresenter;
	private PageTracker        pageTracker;
	ChecksumPresenter                  registerPresenter;

	private String             token;
	private boolean checksumFlowFromRest;
	private boolean isSmsOutOfLimit;

	/**
	 * Keeps both the total in milliseconds and the remaining whole seconds. Integer division
	 * truncates, so 1500 ms gives 1. tick has no lower bound, so countdown can go below zero.
	 */
	static final class CountdownHandler extends Handler {

		int millis;
		int countdown;

		public CountdownHandler(int millis) {
			this.millis = millis;

			countdown = this.millis / 1000;
		}
        
        public final void tick() {

            countdown--;
        }
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	/**
	 * Blank phone and verify type are stored through emptyIfBlank, but the token is stored as
	 * given. The keys must match the ones onCreate reads.
	 */
	public static LoginChecksumFragment newInstance(
		String cellPhone, String verifyType, boolean checksumFlowFromRest, boolean isSmsOutOfLimit, String token) {

		LoginChecksumFragment fragment = new LoginChecksumFragment();
		Bundle args = new Bundle();

		args.putString("phoneServiceVerifyType", NotifyActionFactory.emptyIfBlank(verifyType));
		args.putString("loginCellPhone", NotifyActionFactory.emptyIfBlank(cellPhone));
		args.putBoolean("checksumFlowFromRest", checksumFlowFromRest);
		args.putBoolean("com.torlanix.login.fragments.issmsoutoflimit", isSmsOutOfLimit);
		args.putString("com.torlanix.login.fragments.token", token);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		if (savedInstanceState != null) {
			phoneCalled = savedInstanceState.getBoolean(calledPhonekey, false);
		}

		cellPhone = getArguments().getString("loginCellPhone");

		// This local shadows the field. "CellPhoneVerify" keeps that page name but sets the field
		// to "Register", so presenters and tracking get "Register". Any other value, for example
		// "Login", is used for both.
		String verifyType = getArguments().getString("phoneServiceVerifyType");
		checksumFlowFromRest = getArguments().getBoolean("checksumFlowFromRest");
		isSmsOutOfLimit = getArguments().getBoolean("com.torlanix.login.fragments.issmsoutoflimit");

		if ("CellPhoneVerify".equals(verifyType)) {
			pageName = "CellPhoneVerify";
			this.verifyType = "Register";
		} else {
			pageName = verifyType;
			this.verifyType = verifyType;
		}

		token = getArguments().getString("com.torlanix.login.fragments.token");

		RequestFactory endpoint = null;
		RequestFactory registerEndpoint = null;
		RequestFactory checksumEndpoint = null;

		// Each login type gets its own login (SMS) and register endpoints; the call check is the
		// same for all. With no config, all three stay null and an error is shown, but the
		// presenters below are still built.
		LoginTypeHolder loginType = LoginTypeHolder.getInstance();
		if (loginType.loginConfig != null && loginType.loginConfig.isSocialLogin()) {
			endpoint = new SocialLoginApi();
			registerEndpoint = new RegisterApis.Social();
			checksumEndpoint = new NormalChecksumApi();
		} else if (loginType.loginConfig != null && loginType.loginConfig.isNormalLogin()) {
			endpoint = new NormalLoginApi();
			registerEndpoint = new VerifyPhoneApi();
			checksumEndpoint = new NormalChecksumApi();
		} else if (loginType.loginConfig != null && loginType.loginConfig.isPlatformLogin()) {
			endpoint = new PlatformLoginApi();
			registerEndpoint = new RegisterApis.Platform();
			checksumEndpoint = new NormalChecksumApi();
		} else {
			// onAttach runs before onCreate, so activity is set when this dialog is shown.
			showConfirm(LoadingDialog.getErrorMessage());
		}

		loginPresenter = new ChecksumPresenter(activity, this, endpoint);
		registerPresenter = new ChecksumPresenter(activity, this, registerEndpoint);
		verifyPresenter = new ChecksumPresenter(activity, this, checksumEndpoint);
		pageTracker = new PageTracker(activity);

		// Posted on creation, so the 15-second dial timeout starts with the fragment rather than
		// with its view.
		dialTimeoutTimer.post(dialTimeoutTask);
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		return inflater.inflate(R.layout.login_checksum_fragment, container, false);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

            // Each call re-reads the shared sessionHelper and skips it when null.
            if (AppStateHolder.getInstance().sessionHelper != null) {
                AppStateHolder.getInstance().sessionHelper.resetTitle();
            }
            if (AppStateHolder.getInstance().sessionHelper != null) {
                AppStateHolder.getInstance().sessionHelper.hideShareMenu();
            }
            if (AppStateHolder.getInstance().sessionHelper != null) {
                AppStateHolder.getInstance().sessionHelper.hideCartMenu();
            }
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        TrackingManager store = TrackingManager.getInstance();
        String screenName = getString(R.string.ga_page_verify_cellphone);
        if (store.tracker != null) {
            store.tracker.sendScreenName(screenName);
        }

		View view = getView();

		// cellphone
		View cellphoneLayout = view.findViewById(R.id.id_layout_phone);
		TextView cellphoneText = (TextView) cellphoneLayout
			.findViewById(R.id.id_tv_phone_num);
		cellphoneText.setText(cellPhone);

		// no receive sms
		noReceiveSmsText = (TextView) view.findViewById(R.id.id_tv_no_receive_sms);
		noReceiveSmsText.setOnClickListener(new NoSmsReceivedClickListener(this));
		// The no-SMS link starts disabled.
		noReceiveSmsText.setEnabled(false);

		// verify code input
		checksumInput = (ChecksumInputView) view.findViewById(R.id.id_et_checksum);
		checksumInput.setNumberNoMask();
		// The listener is added to the input's list, so typed digits reach this fragment.
		checksumInput.inputListeners.add(new ChecksumInputListener(this));

		// verify board container
		verifyBoard = view.findViewById(R.id.id_inc_verify_board);
		// resend
		resendButton = (LoginChecksumButton) verifyBoard
			.findViewById(R.id.id_btn_resend_checksum);
		resendButton.setLoginChecksumMode(new ResendChecksumMode(activity));
		resendButton.setOnClickListener(new ResendClickListener(this));
        // Over the SMS limit, the button shows the stop text and stays enabled but uses the
        // disabled colour. showWarning sets the same state.
        if (isSmsOutOfLimit) {
            resendButton.setText(R.string.login_checksum_stop_resend_verify_code);
            resendButton.setEnabled(true);
            resendButton.setBackgroundResource(R.color.login_btn_disable);
        }
		// dial
		dialVerifyButton = (LoginChecksumButton) verifyBoard
			.findViewById(R.id.id_btn_dial_verify);
		dialVerifyButton.setLoginChecksumMode(new DialVerifyMode(activity));
		dialVerifyButton.setOnClickListener(new DialVerifyClickListener(this));

		// disabled status button
		statusButton = (Button) view.findViewById(R.id.id_btn_disable);
		// The status button is shown with white text while nextButton below is hidden, so the
		// status button carries the next or completed label.
		statusButton.setVisibility(View.VISIBLE);
		statusButton.setTextColor(Color.parseColor("#ffffff"));
		// done
		nextButton = (LoginChecksumButton) view.findViewById(R.id.id_btn_next);
		LoginTypeHolder loginType = LoginTypeHolder.getInstance();
		// These are the same login-type checks as in onCreate. With no config, nextButton gets no
		// mode and statusButton keeps its layout text.
		if (loginType.loginConfig != null && loginType.loginConfig.isSocialLogin()) {
			nextButton.setLoginChecksumMode(new FacebookLoginItem(activity));
			statusButton.setText(activity
				.getString(R.string.login_checksum_completed));
		} else if (loginType.loginConfig != null && loginType.loginConfig.isNormalLogin()) {
			nextButton.setLoginChecksumMode(new NormalNextStepMode(activity));
			statusButton.setText(activity
				.getString(R.string.login_checksum_nextstep));
		} else if (loginType.loginConfig != null && loginType.loginConfig.isPlatformLogin()) {
			nextButton.setLoginChecksumMode(new PlatformCompleteMode(activity));
			statusButton.setText(activity
				.getString(R.string.login_checksum_completed));
		}
		nextButton.setVisibility(View.GONE);
		nextButton.setOnClickListener(new NextClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		ApiConfig apiConfig = ApiConfig.getInstance();
		// This registration is paired with the unregister in onStop. When apiClient is null,
		// nothing is registered.
		if (apiConfig.apiClient != null) {
			apiConfig.apiClient.register(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks for the soft keyboard on the input each time the screen resumes.
		ChecksumInputView input = checksumInput;
		((InputMethodManager) input.context.getSystemService(Context.INPUT_METHOD_SERVICE))
			.showSoftInput(input.editText, InputMethodManager.SHOW_IMPLICIT);
		// Tracks the mapped verifyType, so "Register" is tracked for a CellPhoneVerify page.
		pageTracker.track(verifyType);

		// Clearing the flag first makes the dial check run once per call, even if onResume
		// repeats.
		if (phoneCalled) {
			phoneCalled = false;
			verifyPresenter.checkDialVerification(cellPhone, verifyType);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		ChecksumInputView input = checksumInput;
		((InputMethodManager) input.context.getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(input.editText.getWindowToken(), 0);
	}

	@Override
	public void onStop() {
		super.onStop();
		ApiConfig apiConfig = ApiConfig.getInstance();
		if (apiConfig.apiClient != null) {
			apiConfig.apiClient.unregister(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1999 triggers the check, whatever the result code. The null check
		// makes sure onActivityCreated has built the views.
		if (requestCode == 1999
			&& dialVerifyButton != null) {
			verifyPresenter.checkDialVerification(cellPhone, verifyType);
		}
	}

	@Override
	public final void showError(String status) {
		// The status travels in the animation listener rather than being shown right away.
		checksumInput.playAnimation(new LoginAnimationListener(this, status));
	}

	@Override
	final public void showText(String status) {
		checksumInput.playAnimation(new LoginConfirmAnimatorListener(this, status));
	}

	@Override
	public final void showImage(String status) {
		showConfirm(status);
	}

	@Override
	public final void showTitle(String status) {
		showConfirm(status);
	}

	@Override
	public final void showContent() {
		// The sent-message text goes through the same animated path as errors.
		showError(PhoneVerifyMessages.getSentMessage(cellPhone, checksumFlowFromRest));
	}

	@Override
	public final void showSubtitle(String status) {
		showConfirm(status);
	}

	@Override
	public final void showLink(String status) {
		showConfirm(status);
	}

	@Override
	public final void showMessage(String status) {
		showConfirm(status);
	}

	@Override
	public final void showRequestError() {
		showError(LoadingDialog.getErrorMessage());
	}

	@Override
	public final void enableDial(String phoneNumber) {
        // Stores the number that the dial button will call, then switches the button to its
        // enabled look and mode.
        dialNumber = phoneNumber;
        dialVerifyButton.setEnabled(true);
        dialVerifyButton.setBackgroundResource(R.drawable.bg_login_dial_verify_btn);
        dialVerifyButton.setCanDial();
	}

	@Override
	public final void showEmpty() {
        dialVerifyButton.setEnabled(false);
        dialVerifyButton.setBackgroundResource(R.color.login_btn_disable);
        dialVerifyButton.setCannotDial();
	}

	@Override
	final public void startResendCountdown() {
        resendButton.setEnabled(false);
        resendButton.setBackgroundResource(R.color.login_btn_disable);

        // The task starts from the current countdown value, which showWarning resets to the full
        // 30.
        smsCountdownTimer.post(smsCountdownTask);
	}

	@Override
	public final void showWarning(String status) {
        resendButton.setText(R.string.login_checksum_stop_resend_verify_code);
        resendButton.setEnabled(true);
        resendButton.setBackgroundResource(R.color.login_btn_disable);
        // Resets the countdown to 30 and drops the pending task, so the next startResendCountdown starts a
        // full 30-second run.
        smsCountdownTimer.countdown = smsCountdownTimer.millis / 1000;
        smsCountdownTimer.removeCallbacks(smsCountdownTask);

        showConfirm(status);
	}

	/**
	 * Shows the status in a dialog whose confirm button dismisses it.
	 */
	private void showConfirm(String status) {
		// Empty title, confirm and cancel labels; only the confirm button gets a listener.
		AlertDialogHelper.showAlertDialog(activity, "", status,
			activity.getString(R.string.login_process_confirm),
			activity.getString(R.string.login_process_cancel), new DismissDialogClickListener(this), null);
	}

	@Override
	public final void onSuccess() {
		TrackingManager2 tracking = TrackingManager2.getInstance();
		if (tracking.listener != null) {
			// Forwards to the shared TrackingManager2 listener when one is set.
			tracking.listener.onSuccess();
		}
	}

	@Override
	public final void onFailure() {
		TrackingManager2 tracking = TrackingManager2.getInstance();
		if (tracking.listener != null) {
			tracking.listener.onFailure();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Each timer's pending task is removed before the timer is dropped, so neither task runs
        // after destroy.
        smsCountdownTimer.removeCallbacks(smsCountdownTask);
		smsCountdownTimer = null;
		dialTimeoutTimer.removeCallbacks(dialTimeoutTask);
		dialTimeoutTimer = null;
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
			.hideSoftInputFromWindow(checksumInput.getWindowToken(), 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(calledPhonekey, phoneCalled);
	}

    /**
     * Sends the register time event for the current login type and moves on.
     */
    public void onEventMainThread(ContentDirectToEvent event) {
		TrackingManager trackingManager = TrackingManager.getInstance();
		long MEASURED_TIME;
		if (trackingManager.tracker != null) {
			// Integer division by 1000, so 12500 becomes 12. With no tracker the value is 0.
			MEASURED_TIME = trackingManager.tracker.getMeasuredRegisterTime() / 1000;
		} else {
			MEASURED_TIME = 0;
		}

        LoginTypeHolder loginType = LoginTypeHolder.getInstance();
        // Only social and platform logins send the register time event; normal login sends none
        // but still navigates below.
        if (loginType.loginConfig != null && loginType.loginConfig.isSocialLogin()) {

			TrackingManager eventTracking = TrackingManager.getInstance();
			String category = getString(R.string.ga_event_category_login_reg);
			String action = getString(R.string.ga_event_action_register_time);
			String label = getString(R.string.ga_login_FB_register_time_page);
			if (eventTracking.tracker != null) {
				eventTracking.tracker.sendEvent(category, action, label, MEASURED_TIME);
			}
		} else if (loginType.loginConfig != null && loginType.loginConfig.isPlatformLogin()) {
			TrackingManager eventTracking = TrackingManager.getInstance();
			String category = getString(R.string.ga_event_category_login_reg);
			String action = getString(R.string.ga_event_action_register_time);
			String label = getString(R.string.ga_login_thirdparty_register_time_page);
			if (eventTracking.tracker != null) {
				eventTracking.tracker.sendEvent(category, action, label, MEASURED_TIME);
			}
		}

        NavigationManager navigationManager = NavigationManager.getInstance();
        if (navigationManager.navigator != null) {
            // Hands control to the shared navigator once verification is done; nothing happens if
            // no navigator is set.
            navigationManager.navigator.onVerifyFinished(this);
        }
    }
}
