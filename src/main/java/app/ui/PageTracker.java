/*
 * Builds the screen name from a string resource, an underscore and the verify type, so a type X
 * gives the resource text followed by "_X". It then sends that name to Analytics.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Records the checksum page's screen for its verify type.
 */
final class PageTracker {
    private final FragmentActivity activity;

    PageTracker(FragmentActivity activity) {
        this.activity = activity;
    }

    void track(String verifyType) {
        Analytics.trackScreen(activity.getString(R.string.ga_page_verify_cellphone) + "_" + verifyType);
    }
}
