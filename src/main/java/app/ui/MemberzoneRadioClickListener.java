/*
 * Radio button click handler for a member-zone setting dialog. It writes the chosen button's text
 * into the event's info and its EditText, closes the dialog, and then reports the updated info to
 * the option listener.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torlanix.event.MemberzoneSettingShowDialogEvent;

final class MemberzoneRadioClickListener implements View.OnClickListener {

	private MemberzoneSettingShowDialogEvent event;
	private MemberzoneSettingDialog owner;
	private MemberzoneSettingDialog.OptionListener listener;

	MemberzoneRadioClickListener(MemberzoneSettingDialog m, MemberzoneSettingShowDialogEvent e,
	                             MemberzoneSettingDialog.OptionListener l)
	{
		owner = m;
		event = e;
		listener = l;
	}

	@Override
	public final void onClick(View view)
	{
		RadioButton rb = (RadioButton) view;
		// A button with no text stores null.
		String value = (rb.getText() == null) ? null : rb.getText().toString();
		event.getInfo().setValue(value);
		((EditText) event.getView()).setText(value);
		owner.dialog.dismiss();
		// Called last, so the listener gets info that already holds the new value.
		listener.onOptionSelected(event.getInfo());
	}
}
