/*
 * Reacts to an API result by asking the cart fragment's host to reload the cart.
 */
package app.ui;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Callback for ApiResult
 */
final class ApiResultCallback implements ApiCallback2 {

    private ShoppingCartFragment fragment;

    ApiResultCallback(ShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiResult(ReturnCode returnCode) {
        // Any other return code, or a null ReturnCode field, leaves the cart as it is.
        if (ApiCode.API0001.name().equals(returnCode.ReturnCode)) {
            this.fragment.callback.refresh(new CartLoadCallback(this.fragment));
        }
    }

}
