/*
 * Binds one shipping-info row of the cart: a temperature label, the colored amount still needed
 * (再湊), and the shipping method that earns free shipping (享…免運優惠). The views are looked up once in
 * the constructor. bind reads a ShippingInfoItem's salePageGroups, shippingInfo and shippingFee. A
 * click on the container reaches the DeliveryListener given at construction through
 * ShippingClickListener.
 */
package app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;

public final class ShippingInfoViewHolder extends BaseCartAdapter.BaseViewHolder {

    // 配送資訊的點擊監聽
    CartAdapter.DeliveryListener listener;

    // 溫層
    private TextView temperatureText;

    // 再湊金額
    private TextView priceText;

    // 享免運優惠
    private TextView promotionText;

    // 點擊區塊, container
    private LinearLayout clickContainer;

    public ShippingInfoViewHolder(View itemView, CartAdapter.DeliveryListener listener) {
        super(itemView);
        // The field is package-private so that ShippingClickListener can call it when a click
        // happens.
        this.listener = listener;

        temperatureText = (TextView) itemView.findViewById(R.id.cart_item_gift_text);
        priceText = (TextView) itemView.findViewById(R.id.cart_item_price_text);
        promotionText = (TextView) itemView.findViewById(R.id.cart_item_promotion_text);
        clickContainer = (LinearLayout) itemView.findViewById(R.id.shipping_info_layout);
    }

    @Override
    public void bind(CartListItem item) {
        ShippingInfoItem infoItem = (ShippingInfoItem) item;
        super.bind(infoItem);

        // Starts true and is cleared by any group whose temperature type is Refrigerator or
        // Freezer. An empty salePageGroups list leaves it true.
        boolean isAllNormal = true;
        for (SalePageGroupList salePageGroupList : infoItem.salePageGroups) {
            TemperatureTypeDef typeDef = UserSession.findEnumByName(
                salePageGroupList.getTemperatureTypeDef(),
                TemperatureTypeDef.values()
            );

            // Other values, such as Normal, leave the flag unchanged. A null result from the
            // lookup would make this switch throw NullPointerException.
            switch (typeDef) {
                case Refrigerator:
                case Freezer:
                    isAllNormal = false;
                    break;
            }
        }

        // A Normal shipment hides the label (INVISIBLE keeps its space) when every group is
        // normal. It shows 常溫 only when the cart also holds chilled or frozen groups; for example,
        // one Normal group plus one Freezer group shows 常溫.
        if (TemperatureTypeDef.Normal.name().equals(infoItem.shippingInfo.getTemperatureTypeDef())) {
            if (isAllNormal) {
                temperatureText.setVisibility(View.INVISIBLE);
            } else {
                temperatureText.setVisibility(View.VISIBLE);
                temperatureText.setText("常溫");
            }
        } else if (TemperatureTypeDef.Refrigerator.name().equals(infoItem.shippingInfo.getTemperatureTypeDef())) {
            temperatureText.setVisibility(View.VISIBLE);
            temperatureText.setText("冷藏");
        }
        else if (TemperatureTypeDef.Freezer.name().equals(infoItem.shippingInfo.getTemperatureTypeDef())){
            // A temperature name other than Normal, Refrigerator or Freezer leaves the label as
            // the previous bind of this reused holder set it.
            temperatureText.setVisibility(View.VISIBLE);
            temperatureText.setText("冷凍");
        }

        // Only the amount, DOLLAR_SIGN followed by the formatted shippingFee, is colored #ff5353.
        String priceString = StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(infoItem.shippingFee);
        CharSequence span = new ColorSpan(new PlainText(priceString), Color.parseColor("#ff5353")).build();

        // TextUtils.concat keeps the span, so 再湊 keeps the view's default color and only the
        // amount is colored.
        CharSequence priceSequence = TextUtils.concat("再湊", span);
        priceText.setText(priceSequence);

        String shippingProfileTypeDef = infoItem.shippingInfo.getShippingProfileTypeDef();

        // Defaults to empty, so an unrecognised shipping profile still shows 享 and 免運優惠 with
        // nothing colored between them.
        String shippingType = "";
        // The profile name is compared against six ShippingProfileType constants, and the matching
        // constant's displayName is used.
        if (ShippingProfileType.Family.name().equals(shippingProfileTypeDef)) {
            shippingType = ShippingProfileType.Family.displayName;
        }
        else if (ShippingProfileType.SevenEleven.name().equals(shippingProfileTypeDef)) {
            shippingType = ShippingProfileType.SevenEleven.displayName;
        }
        else if (ShippingProfileType.Home.name().equals(shippingProfileTypeDef)){
            shippingType = ShippingProfileType.Home.displayName;
        }
        else if (ShippingProfileType.LocationPickup.name().equals(shippingProfileTypeDef)){
            shippingType = ShippingProfileType.LocationPickup.displayName;
        }
        else if (ShippingProfileType.FamilyPickup.name().equals(shippingProfileTypeDef)) {
            shippingType = ShippingProfileType.FamilyPickup.displayName;
        }
        else if (ShippingProfileType.SevenElevenPickup.name().equals(shippingProfileTypeDef)) {
            shippingType = ShippingProfileType.SevenElevenPickup.displayName;
        }

        CharSequence shippingSpan = new ColorSpan(new PlainText(shippingType), Color.parseColor("#ff5353")).build();
        CharSequence promotionSequence = TextUtils.concat("享", shippingSpan, "免運優惠");
        promotionText.setText(promotionSequence);

        // A new listener is attached on every bind. setOnClickListener replaces the previous one,
        // so only one is active at a time.
        clickContainer.setOnClickListener(new ShippingClickListener(this));
    }

}
