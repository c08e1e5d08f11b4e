/*
 * A process-wide singleton holding one flag, which is on until setEnabled turns it off. The field
 * is public, so it can also be written directly.
 */
package app.ui;

/**
 * Whether the navigator bar is in use.
 */
public final class NavigationConfig {
    private static final NavigationConfig instance = new NavigationConfig();
    public boolean enabled = true;

    public static NavigationConfig getInstance() {
        return instance;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
