package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public final class SalePageRequestFactory implements VerifyRequestFactory {

    @Override
    public final Request createRequest(String phoneNumber, String token, String version) {
        // Sends 428 when ApiConfig holds salesInfo and -1 otherwise. The name argument is a fixed
        // string.
        return ApiRequests.createVerifyPhoneRequest(phoneNumber,
                ApiConfig.getInstance().salesInfo != null ? 428 : -1,
                "SampleCo", token);
    }
}
