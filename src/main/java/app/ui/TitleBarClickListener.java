package app.ui;

import android.view.View;

import com.torlanix.event.ShowCategoryTreeEvent;

import de.greenrobot.event.EventBus;

/**
 * A tap on a list's title bar asks for the category tree.
 */
final class TitleBarClickListener implements View.OnClickListener {
    private final SalePageListFragment2 fragment;

    TitleBarClickListener(SalePageListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ShowCategoryTreeEvent());
    }
}
