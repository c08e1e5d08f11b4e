/*
 * `PageInfo` holder for the resend-checksum button: it keeps the title given at construction and
 * reports a drawable resource through `getPageIndex`.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class ResendChecksumButtonConfig implements PageInfo {
    private Context context;

    private String pageTitle;

    public ResendChecksumButtonConfig(FragmentActivity activity, String title) {
        context = activity;
        pageTitle = title;
    }

    @Override
    public final int getPageCount() {
        // Always reports zero pages.
        return 0;
    }

    @Override
    public final String getPageTitle() {
        return pageTitle;
    }

    @Override
    public final int getPageIndex() {
        // Returns a drawable resource id, not a page position. Callers use this value as the
        // button background.
        return R.drawable.bg_login_resend_checksum_btn;
    }

}
