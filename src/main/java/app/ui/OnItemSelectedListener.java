package app.ui;

import android.support.v4.app.Fragment;

/**
 * Called with the content fragment picked by a selection. The receiver decides how to act on it.
 */
public interface OnItemSelectedListener  {

    void onItemSelected(Fragment currentFragment);
}
