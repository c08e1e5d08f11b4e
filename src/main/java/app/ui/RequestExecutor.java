package app.ui;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

/**
 * Sends the app's numbered requests to ShopRequestService.
 */
public final class RequestExecutor extends RequestManager {
    private static RequestExecutor instance;

    private RequestExecutor(Context context) {
        super(context, ShopRequestService.class);
    }

    public static RequestExecutor getInstance(Context context) {
        if (instance == null) {
            instance = new RequestExecutor(context.getApplicationContext());
        }
        return instance;
    }
}
