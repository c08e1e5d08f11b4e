package app.ui;

import android.animation.AnimatorListenerAdapter;

/**
 * Keeps all inherited no-op callbacks, so attaching it changes nothing.
 */
final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    private OwnerHost owner;

    EmptyAnimatorListener(final OwnerHost owner) {
        this.owner = owner;
    }
}
