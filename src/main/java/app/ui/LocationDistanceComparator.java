/*
 * Orders locations by straight-line distance from a target point, nearest first, using
 * Location.distanceBetween. The target starts at fixed default coordinates and can be moved with
 * setTarget. Locations without a position sort ahead of all others and tie with each other.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.Comparator;

public final class LocationDistanceComparator implements Comparator<LocationListDataList> {

    /**
     * Default target for the constructor. setTarget copies its values, so this shared instance is
     * never modified.
     */
    private static final LatLng DEFAULT_TARGET = new LatLng();

    static {
        DEFAULT_TARGET.latitude = 25.038141d;
        DEFAULT_TARGET.longitude = 121.550246d;
    }

    private LatLng target;

    public LocationDistanceComparator() {
        setTarget(DEFAULT_TARGET.latitude, DEFAULT_TARGET.longitude);
    }

    @Override
    public final int compare(LocationListDataList x, LocationListDataList y) {
        int result = 0;
        float[] results1 = distanceTo(x);
        float[] results2 = distanceTo(y);

        boolean one_empty = (results1 == null || results1.length == 0);
        boolean two_empty = (results2 == null || results2.length == 0);

        // Both missing gives 0, a missing x gives -1 and a missing y gives 1, so locations without
        // a position come first.
        if (one_empty && two_empty)
        {
            result = 0;
        }
        else
        {
            if (one_empty && !two_empty)
            {
                result = -1;
            }
            else
            {
                if (!one_empty && two_empty)
                {
                    result = 1;
                }
                else
                {
                    // Compares meters; for example, 350.0 against 1200.5 gives a negative result
                    // and places x first.
                    result = Float.compare(results1[0], results2[0]);
                }
            }
        }

        return result;
    }

    /**
     * Package-private so other app.ui code can move the target. The LatLng is created once and
     * then overwritten in place.
     */
    void setTarget(double latitude, double longitude) {
        if (target == null) {
            target = new LatLng();
        }

        target.latitude = latitude;
        target.longitude = longitude;
    }

    /**
     * Mutable latitude and longitude pair in degrees.
     */
    private static final class LatLng {
        double latitude;
        double longitude;
    }

    /**
     * Coordinates are stored as strings. Null or non-numeric text gives no result, so that
     * location sorts first. results[0] receives the distance in meters, and the other two slots
     * receive bearings.
     */
    private float[] distanceTo(LocationListDataList point) {
        if (!LocationViewHolder.hasPosition(point)) {
            return null;
        }
        Double from_latitude = Double.parseDouble(point.getLatitude());
        Double from_longitude = Double.parseDouble(point.getLongitude());

        Double to_latitude = target.latitude;
        Double to_longitude = target.longitude;

        float[] results = new float[3];

        Location.distanceBetween(
                from_latitude,
                from_longitude,
                to_latitude,
                to_longitude,
                results);

        return results;
    }
}
