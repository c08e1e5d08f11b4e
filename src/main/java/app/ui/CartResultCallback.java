/*
 * Handles the result of a cart reload started from the promotion screen. It hides the progress bar
 * and then acts on the cart's return code: it stores and rebinds the cart, shows a message dialog
 * whose buttons stay, go home or retry, or drops the summary rows. Nothing happens when the
 * fragment has no progress bar, and a code outside the five cases only hides the bar.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;

final class CartResultCallback implements ApiCallback {
    final ReachQtyPromotionFragment fragment;

    CartResultCallback(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(ShoppingCartV4 cart) {
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
            ApiCode code = UserSession.findEnumByName(cart.getReturnCode(), ApiCode.values());

            switch (code) {
                case API5001:
                    // Only this case updates cart2, and bindCart then pushes it into the summary
                    // wrapper.
                    this.fragment.cart2 = cart;
                    this.fragment.bindCart();
                    break;
                case API5002:
                    AlertDialogHelper.showAlertDialog(this.fragment.getActivity(), null, cart.getMessage(), this.fragment.getString(R.string.ok),
                            null, new EmptyDialogClickListener(this), null);
                    break;
                case API5003:
                    AlertDialogHelper.showAlertDialog(this.fragment.getActivity(), null, cart.getMessage(), this.fragment.getString(R.string.ok),
                            null, new ClearTopDialogClickListener(this), null);
                    break;
                case API5004:
                    // Remove the reach qty item and its spacer.
                    ArrayList items = new ArrayList<>();
                    // Matches are collected first and removed afterwards, since removing inside
                    // the for-each would throw ConcurrentModificationException. adapter.items is
                    // this same list, so the notify shows the change.
                    for (Object item : this.fragment.items) {
                        if (item instanceof ReachQtyPromotionWrapper || item instanceof EmptyItem) {
                            items.add(item);
                        }
                    }

                    this.fragment.items.removeAll(items);
                    this.fragment.adapter.notifyDataSetChanged();
                    break;
                case API5009:
                    AlertDialogHelper.showAlertDialog(this.fragment.getActivity(), null, cart.getMessage(), this.fragment.getString(R.string.ok),
                            this.fragment.getString(R.string.cancel), new RetryDialogClickListener(this), new ClearTopDialogListener(this));
                    break;
            }

        }
    }
}
