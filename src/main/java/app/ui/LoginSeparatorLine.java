/*
 * A LinearLayout that inflates login_separator_line into itself. All three constructors do the
 * same inflation, so it works the same whether created from code or from XML.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Separator line for the login layout.
 */
public class LoginSeparatorLine extends LinearLayout {

    public LoginSeparatorLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.login_separator_line, this);
    }

    public LoginSeparatorLine(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.login_separator_line, this);
    }

    public LoginSeparatorLine(Context context) {
        super(context);

        inflate(context, R.layout.login_separator_line, this);
    }
}
