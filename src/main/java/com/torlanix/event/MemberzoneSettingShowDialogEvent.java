/*
 * Event asking for a settings dialog, pairing a Setting with the view that displays it. The
 * Setting's title and options are fixed, but its value can change, so a dialog can write the
 * chosen option back into the same object the sender holds. The options array is kept as passed,
 * not copied.
 */
package com.torlanix.event;

import android.view.View;

/**
 * Asks for the choice dialog of one member-zone setting: the setting, and the field that shows
 * its value.
 */
public class MemberzoneSettingShowDialogEvent {
    private final Setting info;
    private final View view;

    /**
     * A setting chosen from a few options: its title, the options and the chosen one.
     */
    public static class Setting {
        public final String title;
        public final String[] options;
        public String value;

        public Setting(String title, String[] options, String value) {
            this.title = title;
            this.options = options;
            this.value = value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public MemberzoneSettingShowDialogEvent(Setting info, View view) {
        this.info = info;
        this.view = view;
    }

    public Setting getInfo() {
        return info;
    }

    public View getView() {
        return view;
    }
}
