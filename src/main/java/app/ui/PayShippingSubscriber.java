/*
 * Casts each emitted result to ShopPayShippingList. Only on API0001 does it hand the Data to the
 * FilterView inside the fragment's filterView; results with other codes change nothing.
 */
package app.ui;

import com.torlanix.data.model.search.ShopPayShippingList;

/**
 * Gives the shop's pay and shipping types to the search's filters.
 */
final class PayShippingSubscriber extends BaseSubscriber {
    private final SalePageSearchFragment fragment;

    PayShippingSubscriber(SalePageSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object result) {
        ShopPayShippingList list = (ShopPayShippingList) result;
        if (ApiCode.API0001.toString().equals(list.ReturnCode)) {
            ((FilterView) fragment.filterView.view).setPayShippingTypes(list.Data);
        }
    }
}
