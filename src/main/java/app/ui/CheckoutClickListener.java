package app.ui;

import android.view.View;

final class CheckoutClickListener implements View.OnClickListener {

    private CheckoutActivity owner;

    CheckoutClickListener(final CheckoutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        try {
            this.owner.selectedKey = this.owner.resolveKey();

            // limits maps each property key to its SKU id; clamp gives how many of that SKU can
            // be bought. When the selected key names no SKU, -1 is passed to clamp.
            int limit = this.owner.limiter.clamp(this.owner.limiter.limits.get(this.owner.selectedKey) != null
                    ? this.owner.limiter.limits.get(this.owner.selectedKey).intValue() : -1);

            String quantityStr = this.owner.quantityView.input.getText().toString();

            // Empty or non-numeric text counts as 0, so it gets the error dialog too.
            int quantity = AppUtils.parseInt(quantityStr);

            // Lookup whose result is not used.
            if (this.owner.limiter.limits.get(this.owner.selectedKey) != null) {
                this.owner.limiter.limits.get(this.owner.selectedKey).intValue();
            }

            // Accepts only 1 to limit; with limit 5, quantities 1 to 5 pass and 0 or 6 show the
            // error.
            if ((quantity > 0) && (quantity <= limit)) {
                Analytics.sendEvent(this.owner.getString(R.string.action_pick_same), this
                        .owner.getString(R.string.dialog_message_product_added_same), this.owner.eventLabel);
                if (!this.owner.shouldReportCurrency()) {
                    Analytics.report(v.getContext(), this.owner.shopItem, quantity);
                } else {
                    Analytics.report(v.getContext(), this.owner.shopItem, quantity, "TWD");
                }
                int shopId = this.owner.shopItem.ShopId;
                int itemId = this.owner.shopItem.Id;
                // The request carries the selected SKU's id, or -1 when the key names no SKU.
                int limitByKey = this.owner.limiter.limits.get(this.owner.selectedKey) != null
                        ? this.owner.limiter.limits.get(this.owner.selectedKey).intValue() : -1;
                this.owner.executeRequest(NotifyActionFactory.createSalePageQtyRequest(shopId, itemId, limitByKey, quantity));
                // The panel button becomes visible once an item is added.
                if (this.owner.panelButton != null) {
                    if (this.owner.panelButton.getVisibility() == View.GONE) {
                        this.owner.panelButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                DialogHelper.showError(this.owner, this.owner.getString(R.string.dialog_message_invalid_quantity));
            }
        } catch (Exception e) {
            // Any failure is only logged; the user sees no message.
            e.printStackTrace();
        }
    }
}
