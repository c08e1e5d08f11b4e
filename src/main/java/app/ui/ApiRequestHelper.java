/*
 * Starts requests through the shared RequestExecutor with itself as the callback listener, and
 * records each one in pendingRequests. When a callback arrives, the request is removed from that
 * list and its response is routed by request type to whichever public listener field the caller
 * has assigned. Layout templates are also kept in layoutTemplates. Each error callback first calls
 * loadingIndicator.onSuccess() and shows a toast only when the request is still pending, so each
 * request produces at most one outcome.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.login.ThirdPartyAuthInfoRoot;
import com.torlanix.data.model.login.VipMemberBenefitsModel;

import java.util.ArrayList;

/**
 * Bridges request callbacks to UI listeners; only requests started through executeRequest() and still in
 * pendingRequests are handled.
 */
public final class ApiRequestHelper implements RequestManager.RequestListener, RequestListenerHost
{
    /**
     * Used only for error toasts: it supplies the message text and the application context they
     * are shown in.
     */
    private Context                                                 context;
    public RequestExecutor                                          requestExecutor;
    /**
     * Only requests added by executeRequest() are accepted by the callbacks. Each request is
     * removed when its first callback is handled, so any later callback for it is ignored.
     */
    public ArrayList<Request>                                       pendingRequests;

    public LayoutTemplateListener                                   layoutListener;

    /**
     * Holds the last layout template list received, even when no layoutListener was set at that
     * time.
     */
    public ArrayList<LayoutTemplateData>                            layoutTemplates;
    public VipBenefitsListener                                      vipListener;
    public ActionListener                                           loadingIndicator;
    public ThirdPartyAuthListener                                   authListener;
    private ThirdPartyAuthInfoRoot                                  authInfo;

    /**
     * The dialog is stored as the ActionListener that the error callbacks call to stop the loading
     * indication. The activity serves both as the toast context and as the source of the executor
     * instance.
     */
    public ApiRequestHelper(FragmentActivity activity, LoadingDialog loadingDialog)
    {

        this.context = activity;

        this.loadingIndicator = loadingDialog;
        this.requestExecutor = RequestExecutor.getInstance(activity);
        this.pendingRequests = new ArrayList<Request>();
    }

    public interface LayoutTemplateListener
    {
        public void onLayoutTemplatesReceived(ArrayList<LayoutTemplateData> layoutTemplates);
    }

    public interface VipBenefitsListener
    {
        public void onVipBenefitsReceived(VipMemberBenefitsModel benefitsModel);
    }

    public interface ThirdPartyAuthListener
    {
        public void onAuthInfoReceived(ThirdPartyAuthInfoRoot authInfo);
    }

    @Override
    public void onRequestFinished(Request request, Bundle responseData)
    {
        // Skips responses for requests that this helper did not start or has already handled.
        if (!pendingRequests.contains(request))
            return;

        pendingRequests.remove(request);

        switch (request.getRequestType())
        {            
            case 201:
                // Response of type 201. The list is cached before the listener check, so it is
                // available even when nobody is listening.
                layoutTemplates = responseData.getParcelableArrayList("com.torlanix.extra.layoutTemplateData");

                if (layoutListener != null)
                    layoutListener.onLayoutTemplatesReceived(layoutTemplates);

                break;

            case 14000:
                VipMemberBenefitsModel benefitsModel = responseData.getParcelable("com.torlanix.extra.vip.member.benefits");
                // The listener is called only when ReturnCode equals the name of the API0001
                // constant.
                if (ApiCode.API0001.name().toString().equals(benefitsModel.ReturnCode))
                {
                    vipListener.onVipBenefitsReceived(benefitsModel);
                }
                break;

            case 12000:

                authInfo = responseData.getParcelable("com.torlanix.extra.thirdparty.authinfo");

                // The conditions are evaluated left to right, so getData() is known to be non-null
                // before isThirdPartyAuthNumber() is called. If any condition fails, authInfo is
                // still stored but no listener is notified.
                if (authListener != null
                    && ApiCode.API0001.name().equals(authInfo.getReturnCode())
                    && authInfo.getData() != null
                    && authInfo.getData().isThirdPartyAuthNumber())
                    authListener.onAuthInfoReceived(authInfo);

                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {

        // The loading indicator is dismissed before the pending check, so this happens even for
        // requests this helper does not own.
        loadingIndicator.onSuccess();

        if (pendingRequests.contains(request))
        {
            pendingRequests.remove(request);

            Toast.makeText(context.getApplicationContext(), context.getText(R.string.network_error), Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override
    public void onRequestDataError(Request request)
    {

        loadingIndicator.onSuccess();

        if (pendingRequests.contains(request))
        {
            pendingRequests.remove(request);

            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error), Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData)
    {

        loadingIndicator.onSuccess();

        if (pendingRequests.contains(request))
        {
            pendingRequests.remove(request);

            // Custom errors show the same data_error message as data errors. Only connection
            // errors use network_error.
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error), Toast.LENGTH_LONG)
                .show();
        }
    }

    @Override
    public final void executeRequest(Request request)
    {
        ApiConfig apiConfig = ApiConfig.getInstance();
        // The login client, when there is one, is reset before each request is sent.
        if (apiConfig.apiClient != null)
        {
            apiConfig.apiClient.reset();
        }
        requestExecutor.execute(request, this);
        // Recording the request here is what lets the callbacks above accept its result.
        pendingRequests.add(request);
    }
}
