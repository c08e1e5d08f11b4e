/*
 * Builds the SMS verification request for a third-party registration with the configured shop id
 * and the fixed "ThirdParty" source; the third argument is ignored.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Sends the SMS code of a third-party registration.
 */
final class PlatformLoginApi implements RequestFactory {
    @Override
    public Request createRequest(String cellPhone, String verifyType, String unused) {
        return NotifyActionFactory.createCellPhoneVerifyRequest(cellPhone, ShopManager.getConfig().shopId, "ThirdParty",
                verifyType);
    }
}
