/*
 * Cancels the cart message on the sale page by putting the owner's message controller into state
 * 0, then records a UI-action analytics event for the cancel.
 */
package app.ui;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {
    private SalePageFragment2 owner;

    MessageClickListener(SalePageFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.messageController.setState(0);
        Analytics.trackEvent(this.owner.getString(R.string.ga_category_ui_action),
                this.owner.getString(R.string.ga_action_cart), this.owner.getString(R.string.ga_label_cart_message_cancel));
    }
}
