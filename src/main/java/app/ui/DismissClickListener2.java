/*
 * Dialog button handler whose only action is dismissing the dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener
{
  private DialogHost owner;

  DismissClickListener2(DialogHost owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
