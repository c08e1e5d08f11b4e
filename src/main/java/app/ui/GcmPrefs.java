/*
 * Keeps one map for the whole process, so the values live only in memory for the current run.
 */
package app.ui;

import java.util.HashMap;

/**
 * The push token and instance id of this run of the app.
 */
final class GcmPrefs {
    private static final GcmPrefs instance = new GcmPrefs();
    final HashMap<String, String> values = new HashMap<>();

    static GcmPrefs getInstance() {
        return instance;
    }
}
