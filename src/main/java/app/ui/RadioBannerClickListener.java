package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * A list mode button was tapped: the list takes that mode, two columns for the small grid and one
 * otherwise.
 */
final class RadioBannerClickListener implements View.OnClickListener {
    private final SalePageListFragment2 fragment;

    RadioBannerClickListener(SalePageListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RadioBannerGroup group = (RadioBannerGroup) view.getParent();
        fragment.listMode = ListMode.values()[group.indexOfChild(view)];
        ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).setSpanCount(fragment.listMode == ListMode.s ? 2 : 1);
        fragment.adapter.notifyDataSetChanged();
    }
}
