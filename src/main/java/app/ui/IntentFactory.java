/*
 * Base for objects that wrap one value and build an Intent from it.
 */
package app.ui;

import android.content.Intent;

abstract class IntentFactory {
    protected Object data;

    public IntentFactory(Object obj) {
        this.data = obj;
    }

    public abstract Intent createIntent();
}
