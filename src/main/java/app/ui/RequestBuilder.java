/*
 * Builds a memory-cached Request of one fixed type whose extras carry the request type as session
 * id, a client id, the source name given at construction as referer, fixed app name and event
 * labels, and the API client's auth token.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

public class RequestBuilder implements RequestFactory {
    public String sourceName;

    public RequestBuilder() {
    }

    public RequestBuilder(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public Request createRequest(String requestType, String applicationId, String shopId) {
        // With an API client present the user extra is "428", without one it is "-1" and the
        // authorization extra below is null.
        String clientId = String.valueOf(ApiConfig.getInstance().apiClient != null ? 428 : -1);
        String referer = this.sourceName;
        ApiConfig apiInstance = ApiConfig.getInstance();
        String credentials = apiInstance.apiClient != null ? apiInstance.apiClient.getAuthToken() : null;
        Request request = new Request(642);
        request.setMemoryCacheEnabled(true);
        request.put(RequestExtras.EXTRA_SESSION_ID, requestType);
        request.put(RequestExtras.EXTRA_USER, clientId);
        request.put(RequestExtras.EXTRA_REFERER, referer);
        request.put(RequestExtras.EXTRA_NAME, "AndroidApp");
        request.put(RequestExtras.EXTRA_EVENT, "Mobile");
        request.put(RequestExtras.EXTRA_AUTHORIZATION, credentials);
        return request;
    }
}
