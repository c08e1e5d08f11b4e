/*
 * Holds the login flow in progress as one int read through the three is* checks. It starts as
 * NORMAL and startLogin switches it to SOCIAL; nothing shown here sets PLATFORM or resets it.
 */
package app.ui;

/**
 * The kind of login under way: by phone (normal), by Facebook (social) or by the shop's third
 * party (platform). The login pages pick their calls and texts by it.
 */
public class LoginConfig {
    static final int NORMAL = 0;
    static final int SOCIAL = 1;
    static final int PLATFORM = 2;

    int kind = NORMAL;

    public boolean isNormalLogin() {
        return kind == NORMAL;
    }

    public boolean isSocialLogin() {
        return kind == SOCIAL;
    }

    public boolean isPlatformLogin() {
        return kind == PLATFORM;
    }

    /**
     * A Facebook login starts.
     */
    public void startLogin() {
        kind = SOCIAL;
    }
}
