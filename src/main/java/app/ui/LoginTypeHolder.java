/*
 * Provides one lazily created shared instance, built under a class lock with double-checked
 * locking, whose public loginConfig starts null until assigned.
 */
package app.ui;

public class LoginTypeHolder {

    public volatile static LoginTypeHolder instance;
    public LoginConfig loginConfig;

    public static LoginTypeHolder getInstance() {
        if (instance == null) {
            synchronized (LoginTypeHolder.class) {
                if (instance == null) {
                    instance = new LoginTypeHolder();
                }
            }
        }

        return instance;
    }
}
