/*
 * Builds the cell-phone verify request with the fixed type "Normal", the configured shop id and
 * the caller's verify type. The third argument is unused.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Sends the SMS code of a phone registration.
 */
final class NormalLoginApi implements RequestFactory {
    @Override
    public Request createRequest(String cellPhone, String verifyType, String unused) {
        return NotifyActionFactory.createCellPhoneVerifyRequest(cellPhone, ShopManager.getConfig().shopId, "Normal",
                verifyType);
    }
}
