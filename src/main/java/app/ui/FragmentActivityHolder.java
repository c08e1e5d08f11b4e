/*
 * Plain holder that carries one `FragmentActivity` reference in a public field.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public final class FragmentActivityHolder {
    public FragmentActivity activity;

    public FragmentActivityHolder(FragmentActivity fragmentActivity) {
        activity = fragmentActivity;
    }
}
