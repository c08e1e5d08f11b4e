/*
 * Ignores its third argument and builds the dial-verify request from the phone number, the
 * configured shop id and the verify type passed in.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Asks whether the verifying call came in; the same for every kind of login.
 */
final class NormalChecksumApi implements RequestFactory {
    @Override
    public Request createRequest(String cellPhone, String verifyType, String unused) {
        return NotifyActionFactory.createDialVerifyRequest(cellPhone, ShopManager.getConfig().shopId, verifyType);
    }
}
