/*
 * Fills the cart summary block from a ShoppingCartSummaryItem's ShoppingCartData: total price, up
 * to three discount rows (reach-quantity, promotion and e-coupon), item count and subtotal. Every
 * bind sets each optional block to VISIBLE or GONE, so a reused holder never keeps a row left over
 * from the previous item. All discount rows go through setDiscountRow, which shows the size of the
 * amount after a -$ prefix.
 */
package app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

import java.util.List;

/*
 * item 填入結帳資訊的 ViewHolder
 */

public final class ShoppingCartSummaryViewHolder extends BaseCartAdapter.BaseViewHolder {

    private RelativeLayout totalContainer;

    /**
     * 結帳商品總金額
     */
    private TextView totalPriceText;
    /**
     * 優惠總折扣
     */
    private TextView reachQtyDiscountText;
    /**
     * 促銷總折扣
     */
    private TextView promotionDiscountText;
    /**
     * eCoupon總折扣
     */
    private TextView ecouponDiscountText;
    /**
     * 共 x 項商品
     */
    private TextView salePageCountText;
    /**
     * 小計
     */
    private TextView subTotalText;

    /**
     * 優惠折扣
     */
    private RelativeLayout reachQtyDiscountLayout;
    /**
     * 促銷折扣
     */
    private RelativeLayout promotionDiscountLayout;
    /**
     * eCoupon折扣
     */
    private RelativeLayout ecouponLayout;

    public ShoppingCartSummaryViewHolder(View itemView) {
        super(itemView);
        totalContainer = (RelativeLayout) itemView.findViewById(R.id.cart_item_subtotal_layout);
        totalPriceText = (TextView) itemView.findViewById(R.id.cart_item_subtotal_text);

        reachQtyDiscountText = (TextView) itemView.findViewById(R.id.cart_item_reach_qty_discount_text);
        promotionDiscountText = (TextView) itemView.findViewById(R.id.cart_item_promotion_discount_text);
        ecouponDiscountText = (TextView) itemView.findViewById(R.id.cart_item_ecoupon_text);
        salePageCountText = (TextView) itemView.findViewById(R.id.cart_item_quantity_text);
        subTotalText = (TextView) itemView.findViewById(R.id.cart_item_total_text);

        reachQtyDiscountLayout = (RelativeLayout) itemView.findViewById(R.id.cart_item_reach_qty_layout);
        promotionDiscountLayout = (RelativeLayout) itemView.findViewById(R.id.campaign_layout);
        ecouponLayout = (RelativeLayout) itemView.findViewById(R.id.ecoupon_layout);
    }

    @Override
    public void bind(CartListItem item) {
        ShoppingCartSummaryItem summaryItem = (ShoppingCartSummaryItem) item;
        super.bind(summaryItem);

        List<SalePageGroupList> salePageGroupList = summaryItem.data.getSalePageGroupList();
        ShoppingCartData cartData = summaryItem.data;
        // With no sale page groups, the total-price block is hidden and its text is left as it
        // was. A null list would make isEmpty throw NullPointerException.
        if (salePageGroupList.isEmpty()) {
            totalContainer.setVisibility(View.GONE);
        } else {
            totalContainer.setVisibility(View.VISIBLE);
            totalPriceText.setText(StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(summaryItem.data.getTotalPrice().doubleValue()));
        }

        double reachQtyDiscount = summaryItem.data.getReachQtyPromotionDiscount();
        // Discounts arrive as negative amounts, so only a value below zero shows the row. For
        // example, -120 shows it, while 0 or any positive value hides it.
        if (reachQtyDiscount < 0) {
            setDiscountRow(reachQtyDiscountLayout, reachQtyDiscountText, reachQtyDiscount);
        } else {
            reachQtyDiscountLayout.setVisibility(View.GONE);
        }

        double promotionDiscount = summaryItem.data.getPromotionDiscount();
        if (promotionDiscount < 0) {
            setDiscountRow(promotionDiscountLayout, promotionDiscountText, promotionDiscount);
        } else {
            promotionDiscountLayout.setVisibility(View.GONE);
        }

        double ecouponDiscount = summaryItem.data.getECouponDiscount();
        // The e-coupon row uses a different test. It appears whenever a coupon code is active or
        // any coupon detail exists, even when ecouponDiscount is zero.
        if (summaryItem.data.getHasActiveEcouponCode() || summaryItem.data.getECouponCouponDetailList().size() > 0) {
            setDiscountRow(ecouponLayout, ecouponDiscountText, ecouponDiscount);
        } else{
            ecouponLayout.setVisibility(View.GONE);
        }

        String countString = String.valueOf(cartData.getSalePageCount());
        // The count is given size 14 and color #4a4e5b, then placed between 共 and 項商品; for
        // example, 3 sale pages show 共3項商品 with only the 3 styled.
        ColorSpan countSpan = new ColorSpan(new SizeSpan(new PlainText(countString), 14), Color.parseColor("#4a4e5b"));
        CharSequence span = countSpan.build();
        CharSequence subtotalCountText = TextUtils.concat("共", span, "項商品");

        salePageCountText.setText(subtotalCountText);
        subTotalText.setText(StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(cartData.getSubTotalPayment().doubleValue()));
    }

    private void setDiscountRow(RelativeLayout layout, TextView textView, double discountValue) {
        // String.format with "%s" adds nothing to the formatted number. Removing every minus sign
        // and prefixing -$ means -120 and 120 both show as -$ followed by the formatted 120.
        String discountText = String.format("%s" , StringHelper.formatNumber(discountValue));
        layout.setVisibility(View.VISIBLE);
        textView.setText("-$" + discountText.replace("-", ""));
    }
}
