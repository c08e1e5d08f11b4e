// Stand-in for the Facebook SDK's CallbackManager: a handle that login callbacks are registered
// with (see README).
package com.facebook;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
