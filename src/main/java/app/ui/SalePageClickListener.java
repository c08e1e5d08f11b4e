package app.ui;

import android.os.Bundle;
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
        Bundle args = SalePageFragment.newBundle(salePage.SalePageId, -1, CategoryType.Shop);
        FragmentStarter starter = new FragmentStarter();
        starter.enterAnim = 2130968609;
        starter.exitAnim = 2130968606;
        starter.fragmentClass = SalePageFragment.class;
        starter.args = args;
        starter.start(activity);
    }

    @Override
    public final void onRetry() {
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.loadCart(new CartResultCallback(this.fragment));
    }
}
