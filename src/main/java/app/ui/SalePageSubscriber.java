package app.ui;

import android.view.View;

import com.torlanix.data.model.search.ShopSalePageBySearch;

/**
 * Hands a page of search results to the search screen.
 */
final class SalePageSubscriber extends BaseSubscriber {
    private final SalePageSearchFragment fragment;

    SalePageSubscriber(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        fragment.onSalePagesLoaded((ShopSalePageBySearch) result);
        fragment.salePagesLoaded = true;
        fragment.showLoadingViewIfReady();
    }
}
