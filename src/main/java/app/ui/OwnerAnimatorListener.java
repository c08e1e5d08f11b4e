/*
 * Animator listener that keeps a dialog host but overrides no callbacks, so each event gets the
 * adapter's empty default.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;

final class OwnerAnimatorListener extends AnimatorListenerAdapter
{
  private DialogHost owner;

  OwnerAnimatorListener(DialogHost owner)
  {
    this.owner = owner;
  }
}
