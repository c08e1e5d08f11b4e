/*
 * Handles the server's return code after an item is removed or moved to the trace list. On
 * success, the item is taken out of the fragment's stored cart before a fresh cart is requested,
 * so the stored copy no longer has the item while the reload runs. Any other code hides the
 * loading view and shows the server's message as a toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * The answer to removing an item (or moving it to the trace list): the item leaves the stored cart
 * and the cart loads again; a refusal shows its message.
 */
final class CartRemoveCallback implements ApiCallback2 {
    private final ShoppingCartFragment fragment;
    private final CartItem item;
    private final int itemType;

    CartRemoveCallback(ShoppingCartFragment fragment, CartItem item, int itemType) {
        this.fragment = fragment;
        this.item = item;
        this.itemType = itemType;
    }

    @Override
    public void onApiResult(ReturnCode returnCode) {
        // Success is ApiCode.API0001 compared by its enum name. equals is called on the constant,
        // so a null ReturnCode string counts as a refusal instead of throwing.
        if (ApiCode.API0001.name().equals(returnCode.ReturnCode)) {
            fragment.removeItemFromStore(item, itemType);
            fragment.reloadCart();
        } else {
            fragment.loadingView.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), returnCode.Message, Toast.LENGTH_SHORT).show();
        }
    }
}
