/*
 * Builds a request from three strings; RegisterApis' implementations read them as cell phone, code
 * and app version.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Makes a request for a request type, application and shop.
 */
public interface RequestFactory {
    Request createRequest(String requestType, String applicationId, String shopId);
}
