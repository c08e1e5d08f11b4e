/*
 * EditText that can hide the last three characters of the text set on it, while rawText keeps the
 * unmasked value. Text typed while the field has focus is copied into rawText. Gaining focus
 * clears the field, and focus changes are forwarded to the public focusListener field, not to a
 * listener passed to setOnFocusChangeListener.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

public class MaskEditText extends EditText implements
        TextWatcher,
        OnFocusChangeListener {

    /**
     * Starts empty and holds the last unmasked value, from setText or from typing while focused.
     */
    public CharSequence rawText = "";
    /**
     * Set this field to hear focus changes.
     */
    public OnFocusChangeListener focusListener;

    private boolean masked = false;
    private boolean focused = false;

    public MaskEditText(Context context) {
        super(context);
        // The superclass setter is called directly because this class's own override does not
        // register listeners.
        this.addTextChangedListener(this);
        super.setOnFocusChangeListener(this);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(this);
        super.setOnFocusChangeListener(this);
    }

    public MaskEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addTextChangedListener(this);
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only typing while focused changes rawText, so masked text set while unfocused does not
        // overwrite it.
        if (focused)
            rawText = s;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Saved before masking, so rawText keeps the full value.
        rawText = text;
        // E.g. "0912345678" is shown as "0912345***" and "abc" as "***"; text shorter than three
        // characters is shown unmasked.
        if (masked && text != null && text.length() >= 3) {
            super.setText(TextUtils.concat(text.subSequence(0, Math.max(text.length() - 3, 0)),
                    "***"), type);
        } else {
            super.setText(text, type);
        }
    }

    public void setIsMask(boolean mask) {
        masked = mask;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // A listener passed here is not registered; only a stack trace is printed.
        try {
            throw new Exception("should not use this");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            // Gaining focus empties the field, and setText makes rawText empty too.
            this.setText("");
        }
        // Forwarded on both gaining and losing focus.
        if (focusListener != null)
            focusListener.onFocusChange(v, hasFocus);
    }
}
