/*
 * Routes sale page card events. A selection opens SalePageFragment2 for that sale page id, and a
 * retry shows the progress bar and reloads the cart, which CartResultCallback handles as it does
 * for the dialog retry.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageShort;

final class SalePageClickListener implements SalePageHolder.SalePageSelectCallback {
    private ReachQtyPromotionFragment fragment;

    SalePageClickListener(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSalePageSelected(SalePageShort salePage) {
        FragmentActivity activity = this.fragment.getActivity();
        SalePageFragment2.start(activity, SalePageFragment2.createArguments(salePage.SalePageId, -1, CategoryType.Shop, null));
    }

    @Override
    public final void onRetry() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.loadCart(new CartResultCallback(this.fragment));
    }
}
