/*
 * A button whose text and background are set from a BaseLoginItem or a PageInfo, and whose text
 * colour is set to white by setCanDial or gray by setCannotDial.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the login pages whose text and background come from its mode.
 */
public class LoginChecksumButton extends Button {
    public LoginChecksumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoginChecksumMode(BaseLoginItem mode) {
        setText(mode.getCompletedMessage());
        setBackgroundResource(mode.getIconResId());
    }

    /**
     * The third-party login button: its text (page title) and background (page index).
     */
    public void setLoginAppMode(PageInfo mode) {
        setText(mode.getPageTitle());
        // setBackgroundResource takes the page index as a drawable resource id.
        setBackgroundResource(mode.getPageIndex());
    }

    public void setCanDial() {
        setTextColor(Color.WHITE);
    }

    public void setCannotDial() {
        setTextColor(Color.GRAY);
    }
}
