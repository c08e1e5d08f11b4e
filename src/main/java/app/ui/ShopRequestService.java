package app.ui;

import com.foxykeep.datadroid.service.RequestService;

/**
 * Runs each numbered request with its operation.
 */
public final class ShopRequestService extends RequestService {
    @Override
    public Operation getOperationForType(int requestType) {
        switch (requestType) {
            default:
                return null;
        }
    }
}
