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

            DialogHelper.prepare();
            // When the selected key has no limit entry, -1 is passed to clamp.
            int limit = this.owner.limiter.clamp(this.owner.limiter.limits.get(this.owner.selectedKey) != null
                    ? this.owner.limiter.limits.get(this.owner.selectedKey).intValue() : -1);

            String quantityStr = this.owner.quantityView.input.getText().toString();

            // A null text leaves quantity at 0. Empty or non-numeric text makes parseInt throw,
            // which skips both adding and the error dialog.
            int quantity = 0;
            if (quantityStr != null) {
                quantity = Integer.parseInt(quantityStr);
            }

            // Lookup whose result is not used.
            DialogHelper.prepare();
            if (this.owner.limiter.limits.get(this.owner.selectedKey) != null) {
                this.owner.limiter.limits.get(this.owner.selectedKey).intValue();
            }
            DialogHelper.prepare();

            // Accepts only 1 to limit; with limit 5, quantities 1 to 5 pass and 0 or 6 show the
            // error.
            if ((quantity > 0) && (quantity <= limit)) {
                AlertHelper.show(this.owner.getString(R.string.action_pick_same), this
                        .owner.getString(R.string.dialog_message_product_added_same), this.owner.eventLabel);
                if (!this.owner.shouldReportCurrency()) {
                    AlertHelper.report(v.getContext(), this.owner.shopItem, quantity);
                } else {
                    AlertHelper.report(v.getContext(), this.owner.shopItem, quantity, "TWD");
                }
                int shopId = this.owner.shopItem.ShopId;
                int itemId = this.owner.shopItem.Id;
                DialogHelper.prepare();
                // The request carries the unclamped limit, or -1 when none is stored.
                int limitByKey = this.owner.limiter.limits.get(this.owner.selectedKey) != null
                        ? this.owner.limiter.limits.get(this.owner.selectedKey).intValue() : -1;
                this.owner.executeRequest(ApiRequests.createAddToCartRequest(shopId, itemId, limitByKey, quantity));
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
