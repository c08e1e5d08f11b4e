/*
 * Holds the Listener interface, which pairs showing a prompt with handling its acceptance.
 */
package app.ui;

/**
 * A prompt that asks before an action.
 */
public final class PromptHelper {
    /**
     * Shows its prompt, and hears when the prompt is accepted.
     */
    public interface Listener {
        void showPrompt();

        void onPromptAccepted();
    }
}
