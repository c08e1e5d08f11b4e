/*
 * Passes the dialog button's click to PromptHelper.Listener: every click it gets calls
 * onPromptAccepted, whatever the which value is.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * The OK of a prompt: tells the prompt's listener it was accepted.
 */
final class PromptAcceptListener implements DialogInterface.OnClickListener {
    private final PromptHelper.Listener listener;

    PromptAcceptListener(PromptHelper.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onPromptAccepted();
    }
}
