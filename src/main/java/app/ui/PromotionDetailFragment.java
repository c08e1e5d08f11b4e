/*
 * Shows a promotion's title, its rule and its sale pages as a plain vertical list of rows. If the
 * arguments hold a parcelled detail it is shown at once. Otherwise the promotion is fetched by id
 * through the web API service and shown when it arrives. The subscription is cancelled when the
 * view is destroyed. show hides the progress view and rebuilds the rows, each of which opens its
 * sale page.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;

import rx.Subscription;

/**
 * A promotion's page: its title, rule and sale pages; a sale page opens on a tap. It shows the
 * detail it is handed, or loads the promotion by id.
 */
public class PromotionDetailFragment extends Fragment {
    private TextView titleText;
    private TextView ruleText;
    private LinearLayout listLayout;
    private View progress;
    private Subscription subscription;

    /**
     * The arguments that open a promotion by id; fromCart tells that the cart opened it.
     */
    public static Bundle createArguments(int promotionId, boolean fromCart) {
        // Only the id and fromCart are put here, not the detail key that onCreateView reads, so
        // these arguments always lead to the fetch.
        Bundle args = new Bundle();
        args.putInt("com.torlanix.promotion.id", promotionId);
        args.putBoolean("com.torlanix.promotion.fromCart", fromCart);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotion_detail, container, false);
        titleText = (TextView) view.findViewById(R.id.promotion_detail_title);
        ruleText = (TextView) view.findViewById(R.id.promotion_detail_rule);
        listLayout = (LinearLayout) view.findViewById(R.id.promotion_detail_list);
        progress = view.findViewById(R.id.promotion_detail_progress);
        // getArguments must not be null; a detail under the rule key means no request is made.
        PromotionDetail detail = getArguments().getParcelable("com.torlanix.shoppingcart.reachqty.promote.rule");
        if (detail != null) {
            show(detail);
        } else {
            // Kept so that onDestroyView can cancel it and a late answer does not reach show after
            // the view is gone.
            subscription = ShoppingApi.instance.webApiService
                    .getPromotionDetailList(getArguments().getInt("com.torlanix.promotion.id"), 0, 50)
                    .compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
                        @Override
                        public void onNext(Object detail) {
                            show((PromotionDetail) detail);
                        }
                    });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the detail came from the arguments, since no request was made then.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void show(PromotionDetail detail) {
        progress.setVisibility(View.GONE);
        titleText.setText(detail.Title);
        ruleText.setText(detail.Rule);
        // Old rows are cleared first so that a second call to show does not append duplicates.
        listLayout.removeAllViews();
        for (final SalePageShort salePage : detail.TargetSalePageList) {
            // Inflated with the list as parent but not attached, so the row's layout params apply;
            // addView attaches it below.
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.promotion_list_row, listLayout, false);
            // The row text is the title, two spaces, then the dollar sign and the price as
            // formatNumber writes it.
            row.setText(salePage.Title + "  " + StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(salePage.Price));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped sale page in the shop category through SalePageFragment2.
                    SalePageFragment2.start(getActivity(), SalePageFragment2.createArguments(salePage.SalePageId, -1, CategoryType.Shop, null));
                }
            });
            listLayout.addView(row);
        }
    }
}
