// Stand-in for the Facebook SDK's CallbackManagerImpl: the CallbackManager handed out by
// CallbackManager.Factory, with the request code of the login screen (see README).
package com.facebook.internal;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    public enum RequestCodeOffset {
        Login;

        // Kept below 0x10000 so the code also suits support-library activities and fragments.
        private static final int FIRST_REQUEST_CODE = 0xFB00;

        public int toRequestCode() {
            return FIRST_REQUEST_CODE + ordinal();
        }
    }
}
