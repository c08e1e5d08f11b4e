/*
 * Lists all of the shop's promotions in the promotion-detail layout, retitled and with its rule
 * view hidden. onCreateView subscribes to getPromotionList, and when the list arrives show hides
 * the progress view and adds one tappable row per promotion. The subscription lives from
 * onCreateView until onDestroyView cancels it. A tap builds a ContentRedirector for the
 * promotion's screen and starts it in the host activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;

import java.util.List;

import rx.Subscription;

/**
 * The shop's promotions, opened from the cart's "more" row; a reach-quantity promotion opens its
 * page, any other its detail.
 */
public class ShoppingRedirectFragment extends Fragment {
    private LinearLayout listLayout;
    private View progress;
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
        ((TextView) view.findViewById(R.id.promotion_detail_title)).setText(R.string.cart_all_promotions);
        view.findViewById(R.id.promotion_detail_rule).setVisibility(View.GONE);
        listLayout = (LinearLayout) view.findViewById(R.id.promotion_detail_list);
        progress = view.findViewById(R.id.promotion_detail_progress);
        // The fixed argument is passed as is; the subscription is kept so onDestroyView can cancel
        // it.
        subscription = ShoppingApi.instance.webApiService.getPromotionList(428).compose(new IoMainTransformer())
                .subscribe(new BaseSubscriber() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object promotions) {
                        // BaseSubscriber hands over an untyped payload, so it is cast here; a
                        // payload of any other type would throw ClassCastException.
                        show((List<PromotionList>) promotions);
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late answer from reaching show, which would otherwise add rows to
        // views already torn down.
        subscription.unsubscribe();
    }

    private void show(List<PromotionList> promotions) {
        progress.setVisibility(View.GONE);
        for (final PromotionList promotion : promotions) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.promotion_list_row, listLayout, false);
            row.setText(promotion.Title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentRedirector redirector;
                    // Calling equals on the enum name is null-safe: a null or unknown TypeDef
                    // takes the detail branch.
                    if (PromotionTypeDef.ReachQty.name().equals(promotion.TypeDef)) {
                        redirector = ContentRedirector.create(ReachQtyPromotionFragment.class);
                        redirector.arguments = new Bundle();
                        redirector.arguments.putInt("com.torlanix.shoppingcart.reachqty.promotion.id", promotion.PromotionId);
                    } else {
                        redirector = ContentRedirector.create(PromotionDetailFragment.class);
                        // The second argument to createArguments is always false for rows opened
                        // from this list.
                        redirector.arguments = PromotionDetailFragment.createArguments(promotion.PromotionId, false);
                    }
                    redirector.start(getActivity());
                }
            });
            listLayout.addView(row);
        }
    }
}
