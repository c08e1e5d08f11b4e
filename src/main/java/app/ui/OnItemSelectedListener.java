package app.ui;

/**
 * Called with the ContentFragment picked by a selection. The receiver decides how to act on it.
 */
public interface OnItemSelectedListener  {

    void onItemSelected(ContentFragment currentFragment);
}
