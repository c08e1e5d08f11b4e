/*
 * Process-wide holder for a cache store, a stop listener and a tracker, created lazily by
 * getInstance. Its fields are public and start null; callers assign them.
 */
package app.ui;

public class TrackingManager {

    /**
     * volatile so a thread that sees a non-null instance also sees it fully built.
     */
    public static volatile TrackingManager instance;

    public CacheStore store;
    public Listener listener;
    public Tracker tracker;

    /**
     * Told when a screen stops.
     */
    public interface Listener {
        void onStop(Object state);
    }

    /**
     * Measures the registration and sends its events and screen names.
     */
    public interface Tracker {
        long getMeasuredRegisterTime();

        void sendEvent(String category, String action, String label, long value);

        void sendScreenName(String screenName);

        void sendEvent(String category, String action, String label);

        long getStartTime();

        long getEndTime();
    }

    public static TrackingManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

}
