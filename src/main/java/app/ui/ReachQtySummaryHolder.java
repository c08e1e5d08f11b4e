/*
 * Fills the summary card for a ReachQtyPromotionWrapper: a horizontal strip of the cart's sale
 * pages that belong to the promotion, one row per condition worth showing, and the promotion's
 * total quantity and payment. The constructor wires the strip's layout manager, spacing and
 * adapter once. bind rebuilds everything from the wrapper each time the holder is reused.
 */
package app.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.CalculatedCondition;
import com.torlanix.data.model.shoppingcart.v4.ReachQtyPromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ReachQtySummaryHolder extends PromotionBaseHolder {

    private final LinearLayout container;
    private final TextView totalQtyView;
    private PromotionSalePageAdapter adapter;
    private RecyclerView recyclerView;
    private TextView totalPriceView;
    private LayoutInflater inflater;

    public ReachQtySummaryHolder(View view) {
        super(view);

        this.inflater = LayoutInflater.from(this.itemView.getContext());
        this.recyclerView = (RecyclerView) view.findViewById(R.id.reach_qty_recycler_view);
        this.container = (LinearLayout) view.findViewById(R.id.reach_qty_container);
        this.totalPriceView = (TextView) view.findViewById(R.id.reach_qty_total_price);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(new HorizontalSpaceDecoration());

        this.adapter = new PromotionSalePageAdapter();
        this.recyclerView.setAdapter(this.adapter);
        this.totalQtyView = (TextView) view.findViewById(R.id.reach_qty_total);
    }

    @Override
    public final void bind(Object value) {
        ReachQtyPromotionWrapper promotion = (ReachQtyPromotionWrapper) value;
        // Rows from an earlier bind are dropped first; without this a recycled holder would pile
        // up condition rows.
        this.container.removeAllViews();

        ShoppingCartV4 cart = promotion.cart;
        ReachQtyPromotionList model = promotion.promotion;
        Set<String> saleIds = new HashSet<String>();
        // Ids are compared as decimal strings; since Long.toString is one-to-one, this matches
        // comparing the numbers.
        for (Long id : model.getSalePageIdList()) {
            saleIds.add(id.toString());
        }

        List<SalePageList> targetSalePages = new ArrayList<SalePageList>();
        List<SalePageGroupList> salePageGroupList = cart.getShoppingCartData().getSalePageGroupList();
        // Strip order follows the cart's groups and pages. For example, promotion ids 101 and 205
        // against a cart holding 101, 300 and 205 give 101 then 205, and a page listed twice in
        // the cart shows twice.
        for (SalePageGroupList salePageGroup : salePageGroupList) {
            List<SalePageList> salePages = salePageGroup.getSalePageList();
            for (SalePageList sp : salePages) {
                Long salePageId = sp.getSalePageId();
                String idString = salePageId.toString();

                // Keep only the sale pages that belong to this promotion.
                if (saleIds.contains(idString)) {
                    targetSalePages.add(sp);
                }
            }
        }

        this.adapter.salePages = targetSalePages;
        this.adapter.notifyDataSetChanged();

        for (CalculatedCondition condition : model.getCalculatedConditions()) {
            View child = this.inflater.inflate(R.layout.shoppingcart3_custom_item, this.container, false);

            TextView textView = (TextView) child.findViewById(R.id.shoppingcart3_reach_qty_text_view);
            TextView textView2 = (TextView) child.findViewById(R.id.shoppingcart3_reach_qty_text_view2);

            // Only a matched condition with a non-zero id, or id 0 with a non-zero quantity, gets
            // a row; an unmatched non-zero id or id 0 with no items adds nothing.
            if (condition.getId() != 0 && condition.getIsMatched()) {
                // Matched condition.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_2, 0, 0, 0);
                ViewPagerHelper.setTextColors(textView, Color.parseColor("#428bca"), Color.parseColor("#428bca"));

                // In a locale that groups with commas, 12345.6 shows as $12,346: grouping on, no
                // decimals, rounded half up.
                textView2.setText(String.format("$%,.0f", condition.getTotalPayment()));
                textView.setText(String.format("%d\u4ef6", condition.getSalePageTotalQty()));

                // Rows are inflated with attachToRoot false and added by hand, so only the kept
                // cases reach the container.
                this.container.addView(child);
            } else if (condition.getId() == 0 && condition.getSalePageTotalQty() != 0) {
                // Non-conforming group.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_garbage, 0, 0, 0);
                ViewPagerHelper.setTextColors(textView, Color.parseColor("#bcbcbc"), Color.parseColor("#bcbcbc"));

                PlainText label = new PlainText("\u672a\u7b26\u5408\u512a\u60e0");
                int labelColor = Color.parseColor("#666666");
                textView2.setText(new ColorSpan(label, labelColor).build());
                textView.setText(String.format("%d\u4ef6", condition.getSalePageTotalQty()));

                this.container.addView(child);
            }
        }

        // The totals are read from the promotion model rather than summed from the strip.
        this.totalQtyView.setText(String.format("\u5171%d\u4ef6", model.getTotalQty()));

        String price = String.format("$%,.0f", model.getTotalPayment());
        PlainText priceText = new PlainText(price);
        // The price is wrapped from the inside out, first plain text, then size 25, then colour,
        // then style, and is built once into the view's text.
        SizeSpan sizedPrice = new SizeSpan(priceText, 25);
        int priceColor = Color.parseColor("#FF5353");
        ColorSpan coloredPrice = new ColorSpan(sizedPrice, priceColor);
        Spannable spannable = new StyleSpan(coloredPrice);
        this.totalPriceView.setText(spannable.build());
    }
}
