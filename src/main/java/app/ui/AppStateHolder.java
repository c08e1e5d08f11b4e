/*
 * Lazily creates one shared holder with double-checked locking on a volatile field; sessionHelper
 * is a slot callers assign.
 */
package app.ui;

public class AppStateHolder {
    public static volatile AppStateHolder instance;
    public LifecycleCallback sessionHelper;

    public static AppStateHolder getInstance() {
        if (instance == null) {
            synchronized (AppStateHolder.class) {
                if (instance == null)
                    instance = new AppStateHolder();
            }
        }

        return instance;
    }
}
