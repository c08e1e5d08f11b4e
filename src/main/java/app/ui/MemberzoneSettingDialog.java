/*
 * Builds a RadioGroup with one button per option of the event's setting, wraps it in an
 * AlertDialog titled by the setting, and shows nothing until show() is called. Each button gets
 * its own MemberzoneRadioClickListener, which holds this object, the event and the listener.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.event.MemberzoneSettingShowDialogEvent;

/**
 * The choice dialog of a member-zone setting: one radio button per option; a choice is written to
 * the setting and its field, then the dialog closes.
 */
public final class MemberzoneSettingDialog {
    /**
     * Gets the setting once an option is chosen.
     */
    public interface OptionListener {
        void onOptionSelected(MemberzoneSettingShowDialogEvent.Setting info);
    }

    final Dialog dialog;

    public MemberzoneSettingDialog(Context context, MemberzoneSettingShowDialogEvent event, OptionListener listener) {
        RadioGroup group = new RadioGroup(context);
        for (String option : event.getInfo().options) {
            RadioButton button = new RadioButton(context);
            button.setText(option);
            button.setOnClickListener(new MemberzoneRadioClickListener(this, event, listener));
            group.addView(button);
            // The check is set after addView, so the RadioGroup already tracks the button and
            // keeps a single one checked. If no option equals the current value, including a null
            // value, none starts checked.
            button.setChecked(option.equals(event.getInfo().value));
        }
        dialog = new AlertDialog.Builder(context).setTitle(event.getInfo().title).setView(group).create();
    }

    public void show() {
        dialog.show();
    }
}
