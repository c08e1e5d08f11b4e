/*
 * Posts a new ShowCategoryTreeEvent on the default EventBus for each tap; showing the tree is left
 * to the event's subscribers.
 */
package app.ui;

import android.view.View;

import com.torlanix.event.ShowCategoryTreeEvent;

import de.greenrobot.event.EventBus;

/**
 * A tap on a list's title bar asks for the category tree.
 */
final class TitleBarClickListener implements View.OnClickListener {
    private final CategorySalePageListFragment fragment;

    TitleBarClickListener(CategorySalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ShowCategoryTreeEvent());
    }
}
