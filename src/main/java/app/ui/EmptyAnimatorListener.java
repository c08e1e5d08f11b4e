/*
 * Animator listener holding a DialogHost but overriding nothing, so all animation callbacks do
 * nothing.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {

    private DialogHost owner;

    EmptyAnimatorListener(final DialogHost owner) {
        this.owner = owner;
    }
}
