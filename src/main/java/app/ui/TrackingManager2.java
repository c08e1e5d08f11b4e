/*
 * One eager instance, reached through getInstance. Its public listener field starts null until
 * some caller assigns it.
 */
package app.ui;

/**
 * Holds the listener told whether a login step succeeded.
 */
public class TrackingManager2 {
    private static final TrackingManager2 instance = new TrackingManager2();
    public ActionListener listener;

    public static TrackingManager2 getInstance() {
        return instance;
    }
}
