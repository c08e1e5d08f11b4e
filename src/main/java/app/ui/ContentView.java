/*
 * Declares what a content screen offers its host: setup with a Context and a RequestListenerHost,
 * then data and member loading, fragment changes, session and account access, dialogs and
 * messages, and the login flow. The flow runs through register and unregister for login events,
 * connect for the Facebook login, relogin for an account, and onDataReady once the post-login
 * calls have all returned.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;

import java.util.ArrayList;

public interface ContentView {

    void initialize(Context context, RequestListenerHost host);

    void setData(Object data);

    void setVipMemberData(VipMemberDataRoot vipMemberDataRoot);

    void refresh();

    void loadData();

    void refreshData();

    void clearSession();

    String getAccountId();

    void addFragment(Fragment fragment);

    void replaceFragment(Fragment fragment);

    void showFragment(Fragment fragment);

    String getTitle();

    void dismissDialog();

    void setTraceSalePages(ArrayList<TraceSalePage> traceSalePages);

    void release();

    /**
     * Same arguments as Activity.onActivityResult, so a host can forward them unchanged.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void showMessage(String content);

    void navigateTo(String url);

    String getAuthToken();

    void reset();

    /**
     * A login page hears the login's events (ContentDirectToEvent) from when it starts to when it
     * stops.
     */
    void register(Object subscriber);

    void unregister(Object subscriber);

    /**
     * Starts the Facebook login.
     */
    void connect();

    /**
     * Logs in again for the given account name.
     */
    void relogin(String account);

    /**
     * The after-login calls have all answered.
     */
    void onDataReady();
}
