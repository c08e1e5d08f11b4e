/*
 * Wraps a MaskEditText that fills the width and registers itself as that field's TextWatcher. Each
 * callback is passed on, in add order, to every watcher in the public inputListeners list. getCode
 * returns the trimmed text, setNumberNoMask switches to plain digits, and playAnimation shakes the
 * view sideways.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The SMS code field of the checksum page. It tells its input listeners of each change and can
 * shake to draw the eye to a message.
 */
public class ChecksumInputView extends FrameLayout implements TextWatcher {
    public final Context context;
    public final MaskEditText editText;
    public final ArrayList<TextWatcher> inputListeners = new ArrayList<>();

    public ChecksumInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        editText = new MaskEditText(context);
        editText.setId(R.id.login_checksum_code);
        editText.setHint(R.string.login_checksum_hint);
        // The loops below read inputListeners on every change, so a watcher added after
        // construction hears every change from then on.
        editText.addTextChangedListener(this);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Digits only, shown as typed.
     */
    public void setNumberNoMask() {
        editText.setIsMask(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    public String getCode() {
        return editText.getText().toString().trim();
    }

    /**
     * Shakes the field; the listener hears when it is done.
     */
    public void playAnimation(Animator.AnimatorListener listener) {
        // The keyframes go 0, 20, -20, 20 and back to 0 pixels over 300 ms, so the view ends where
        // it started.
        ObjectAnimator shake = ObjectAnimator.ofFloat(this, "translationX", 0, 20, -20, 20, 0);
        shake.setDuration(300);
        shake.addListener(listener);
        shake.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // With no listeners added, a change reaches no one.
        for (TextWatcher listener : inputListeners) {
            listener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (TextWatcher listener : inputListeners) {
            listener.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextWatcher listener : inputListeners) {
            listener.afterTextChanged(s);
        }
    }
}
