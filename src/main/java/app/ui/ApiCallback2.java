/*
 * A single-method callback; ReloadCallback in BaseCartFragment implements it to reload the cart
 * whatever code comes back.
 */
package app.ui;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Receives the server's answer to a call that changes the cart.
 */
interface ApiCallback2 {
    void onApiResult(ReturnCode returnCode);
}
