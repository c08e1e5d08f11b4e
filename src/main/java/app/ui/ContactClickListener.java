package app.ui;

import android.view.View;

/**
 * A custom tab click only sends an analytics event, built from three string resources.
 */
final class ContactClickListener implements View.OnClickListener {
    private HomeTabFragment fragment;

    ContactClickListener(HomeTabFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View paramView) {
        String str1 = this.fragment.getString(2131231069);
        String str2 = this.fragment.getString(2131231050);
        String str3 = this.fragment.getString(2131231164);
        Analytics.sendEvent(str1, str2, str3);
    }
}
