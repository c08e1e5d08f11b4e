/*
 * Builds a cell-phone verify request with the configured shop id and the fixed type Facebook; the
 * third argument is ignored.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Sends the SMS code of a Facebook registration.
 */
final class SocialLoginApi implements RequestFactory {
    @Override
    public Request createRequest(String cellPhone, String verifyType, String unused) {
        return NotifyActionFactory.createCellPhoneVerifyRequest(cellPhone, ShopManager.getConfig().shopId, "Facebook",
                verifyType);
    }
}
