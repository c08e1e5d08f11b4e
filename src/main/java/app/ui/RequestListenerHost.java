/*
 * One method through which a screen hands off a request to be sent.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

/**
 * Sends the app's numbered requests for its screen.
 */
public interface RequestListenerHost {
    void executeRequest(Request request);
}
