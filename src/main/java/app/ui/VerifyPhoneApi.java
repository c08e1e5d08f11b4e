/*
 * Builds the phone-verification request for the RequestFactory contract. It passes the number and
 * code to NotifyActionFactory together with the current request code from ApiConfig.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class VerifyPhoneApi implements RequestFactory {

    @Override
    public final Request createRequest(String phoneNumber, String code, String version) {
        // Sends 428 while a login client is set and -1 otherwise. The name argument is a fixed
        // string.
        return NotifyActionFactory.createVerifyPhoneRequest(phoneNumber,
                ApiConfig.getInstance().getRequestCode(),
                "SampleCo", code);
    }
}
