package app.ui;

public class TrackingManager {

    public static volatile TrackingManager instance;

    public CacheStore store;

    public static TrackingManager getInstance() {
        // Lazy singleton with double-checked locking. volatile makes the fully built instance
        // visible to other threads.
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

}
