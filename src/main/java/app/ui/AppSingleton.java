/*
 * Provides one lazily created shared instance, built under a class lock with double-checked
 * locking on a volatile field; its public config field starts null.
 */
package app.ui;

public class AppSingleton {

    public static volatile AppSingleton instance;
    public             ShopConfig config;

    public static AppSingleton getInstance() {
        if (instance == null) {
            synchronized (AppSingleton.class) {
                if (instance == null) {
                    instance = new AppSingleton();
                }
            }
        }
        return instance;
    }
}
