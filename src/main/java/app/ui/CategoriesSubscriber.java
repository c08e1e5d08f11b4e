/*
 * Handles the shop-category response of a sale-page search: a successful, non-empty list goes to
 * the filter view, and the search content appears once all readiness flags are set.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.search.ShopCategoryListBySearch;

final class CategoriesSubscriber extends BaseSubscriber {
    private SalePageSearchFragment owner;

    CategoriesSubscriber(SalePageSearchFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onNext(Object t) {
        ShopCategoryListBySearch shopCategoryList = (ShopCategoryListBySearch) t;
        if (ApiCode.API0001.toString().equals(shopCategoryList.ReturnCode) &&
                shopCategoryList.Data.ShopCategories != null && !shopCategoryList.Data.ShopCategories.isEmpty()) {
            FilterView field = (FilterView) owner.filterView.view;
            field.setCategories(shopCategoryList.Data.ShopCategories);
        }

        // Set whatever the return code, so an empty or failed category response still lets the
        // content appear.
        owner.categoriesLoaded = true;
        if (owner.viewReady && owner.salePagesLoaded && owner.categoriesLoaded) {
            owner.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
