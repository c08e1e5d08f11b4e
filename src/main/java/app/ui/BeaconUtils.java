/*
 * Maps an estimated beacon distance in metres to a proximity name using fixed thresholds, with no
 * state.
 */
package app.ui;

/**
 * Beacon helpers.
 */
public final class BeaconUtils {
    /**
     * The proximity name of a distance in metres: Immediate under 0.5 m, Near under 3 m, Far
     * beyond, and Unknown for a negative (unknown) distance.
     */
    public static String getProximity(double distance) {
        if (distance < 0) {
            return "Unknown";
        }
        // The upper bounds are exclusive: 0.5 gives Near and 3.0 gives Far. NaN fails every
        // comparison and gives Far.
        if (distance < 0.5) {
            return "Immediate";
        }
        return distance < 3.0 ? "Near" : "Far";
    }
}
