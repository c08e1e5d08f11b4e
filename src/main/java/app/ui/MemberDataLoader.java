/*
 * Runs the loading that follows a registration and reports each step to the shared API client in
 * ApiConfig. Requests go out through executeRequest, which runs them on RequestExecutor with this
 * loader as listener and records them as pending. onRequestFinished handles only pending requests,
 * by type: 605 sets isMerged and starts a shop-detail request, 802 passes trace sale pages to the
 * client, and 7000 passes VIP member data. After each of those three, the client's onDataReady is
 * called once all three flags are set. An error calls the callback, and a pending request that
 * fails is dropped with a toast.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.data.model.trace.TraceSalePageList;

import java.util.ArrayList;

public final class MemberDataLoader implements RequestManager.RequestListener, RequestListenerHost
{
    //
    // Private: vars
    //
    private Context context;
    private RequestExecutor requestManager;
    /**
     * Requests started by this loader and not yet answered. A result for a request missing from
     * this list is ignored, so each result is handled at most once.
     */
    private ArrayList<Request> pendingRequests;
    private ActionListener callback;
    /**
     * Completion flags, each set when its request type returns and never cleared. Once all three
     * are true, every later 605, 802 or 7000 result calls onDataReady again.
     */
    private boolean isMerged;

    private boolean isTraceListAvailable;
    private boolean isMemberDataSaved;

    //
    // Public
    //
    public MemberDataLoader(Context context, ActionListener callback)
    {
        this.context = context;
        this.requestManager = RequestExecutor.getInstance(context);
        this.pendingRequests = new ArrayList<>();
        this.callback = callback;
    }

    /**
     * Attaches this loader to the API client first. Only FacebookRegist and TorlaNixRegist lead to a
     * registration call, and every call is skipped while apiClient is null.
     */
    public final void onRegistrationType(RegistrationType type)
    {
        final ApiConfig config = ApiConfig.getInstance();

        if(config.apiClient != null) config.apiClient.initialize(context,this);

        // Comparing names gives the same result as comparing the enum constants. Both branches
        // make the same loadData call, and any other type only initializes the client.
        if (type.name().equals(RegistrationType.FacebookRegist.name()))
        {
            final ApiConfig config2 = ApiConfig.getInstance();
            if(config2.apiClient != null) config2.apiClient.loadData();
        }
        else if (type.name().equals(RegistrationType.TorlaNixRegist.name()))
        {
            final ApiConfig config2 = ApiConfig.getInstance();
            if(config2.apiClient != null) config2.apiClient.loadData();
        }
    }
    //
    // Implements RequestListenerHost
    //
    @Override
    public final void executeRequest(Request request)
    {
        // pendingRequests is what onRequestFinished and the error callbacks check. A request not
        // started through here is therefore never handled by this loader.
        this.requestManager.execute(request, this);
        this.pendingRequests.add(request);
    }
    //
    // Private: @Override RequestListener
    //
    @Override
    public final void onRequestFinished(Request request, Bundle data)
    {
        if (this.pendingRequests.contains(request))
        {
            this.pendingRequests.remove(request);

            switch (request.getRequestType())
            {
                // The merge result's bundle is not read. The shop-detail request it starts goes
                // through the same executor and pending list as the others.
                case 605:
                    isMerged = true;

                    // Call GetShopDetailRequest
                    Request shopDetailRequest = NotifyActionFactory.createShopDetailRequest();
                    this.requestManager.execute(shopDetailRequest, this);
                    this.pendingRequests.add(shopDetailRequest);

                    if (isDataReady())
                    {

                        final ApiConfig config = ApiConfig.getInstance();
                        if(config.apiClient != null)   config.apiClient.onDataReady();
                    }
                    break;

                case 802:
                    // A missing list leaves the client's pages untouched, but the flag is still
                    // set below, so readiness does not wait on it.
                    final TraceSalePageList list =  data.getParcelable("com.torlanix.extra.traceSalePageList");
                    if(list != null)
                    {
                        final ApiConfig config = ApiConfig.getInstance();
                        final ArrayList<TraceSalePage> pages = list.data;
                        if(config.apiClient != null)config.apiClient.setTraceSalePages(pages);
                    }
                    isTraceListAvailable = true;

                    if (isDataReady())
                    {

                        final ApiConfig config = ApiConfig.getInstance();
                        if(config.apiClient != null)    config.apiClient.onDataReady();
                    }
                    break;

                case 7000:
                    final VipMemberDataRoot vipData
                            = data.getParcelable("com.torlanix.extra.memberzone.vipinfo");

                    if (!vipData.getReturnCode().equals(ApiCode.API0001.toString()))
                    {
                        Toast.makeText(context.getApplicationContext(),
                                context.getResources().getString(R.string.user_login_success),
                                Toast.LENGTH_SHORT)
                                .show();
                    }

                    final ApiConfig config = ApiConfig.getInstance();
                    if(config.apiClient != null)  config.apiClient.setVipMemberData(vipData);
                    // The flag is set for every 7000 result, whatever its return code.
                    isMemberDataSaved = true;

                    if (isDataReady())
                    {

                        final ApiConfig config2 = ApiConfig.getInstance();
                        if(config2.apiClient != null)     config2.apiClient.onDataReady();
                    }
                    break;
            }
        }
    }

    //
    // Private: true once merge, trace list and member data have all completed
    //
    final private boolean isDataReady()
    {
        return isTraceListAvailable && isMerged && isMemberDataSaved;
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode)
    {
        // The callback is notified first on every error, pending or not. Only a pending request is
        // removed and gets the network-error toast.
        callback.onSuccess();
        if(pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.network_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestDataError(Request request)
    {
        // Same pattern as a connection error, with the data-error message.
        callback.onSuccess();
        if(pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData)
    {
        // A custom error gets the same data-error message, and its result bundle is not read.
        callback.onSuccess();
        if(pendingRequests.contains(request))
        {
            pendingRequests.remove(request);
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.data_error),
                    Toast.LENGTH_LONG).show();
        }
    }
}
