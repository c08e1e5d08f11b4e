/*
 * Orders referee locations by straight-line distance from an origin, nearest first, so
 * Collections.sort can arrange a list around a position. The origin is fixed when the comparator
 * is built, from given coordinates or a built-in default. Each comparison parses both items'
 * coordinate strings, wraps them in Location objects and compares the distances
 * Location.distanceBetween reports.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.Comparator;

public final class DistanceComparator implements Comparator<RefereeLocationListInfo> {

    private static final Coordinate defaultOrigin;

    static {
        defaultOrigin = new Coordinate();
        defaultOrigin.latitude = 25.038141;
        defaultOrigin.longitude = 121.550246;
    }

    static final class Coordinate {
        double latitude;
        double longitude;
    }

    private Coordinate origin;

    @Override
    public final int compare(RefereeLocationListInfo locationA, RefereeLocationListInfo locationB) {
        // Latitude and Longitude are strings; a value Double.parseDouble cannot read throws
        // NumberFormatException out of compare and so out of the sort.
        double latA = Double.parseDouble(locationA.Latitude);
        double lonA = Double.parseDouble(locationA.Longitude);
        Location pointA = new Location("gps");
        pointA.setLatitude(latA);
        pointA.setLongitude(lonA);
        double latB = Double.parseDouble(locationB.Latitude);
        double lonB = Double.parseDouble(locationB.Longitude);
        Location pointB = new Location("gps");
        pointB.setLatitude(latB);
        pointB.setLongitude(lonB);
        float[] resultA = this.distanceFromOrigin(pointA);
        float[] resultB = this.distanceFromOrigin(pointB);
        // Compares the metre distances in slot 0. For origin (0,0), A at (0,1) and B at (0,2), A
        // is about 111 km away and B about 222 km, so the result is negative and A sorts first.
        return Float.compare(resultA[0], resultB[0]);
    }

    public DistanceComparator() {
        this.setOrigin(defaultOrigin.latitude, defaultOrigin.longitude);
    }

    public DistanceComparator(double latitude, double longitude) {
        this.setOrigin(latitude, longitude);
    }

    private void setOrigin(double latitude, double longitude) {
        // Allocated lazily, so origin is never null once a constructor has run.
        if (this.origin == null) {
            this.origin = new Coordinate();
        }

        this.origin.latitude = latitude;
        this.origin.longitude = longitude;
    }

    private float[] distanceFromOrigin(Location targetLocation) {
        Double lat1 = targetLocation.getLatitude();
        Double lon1 = targetLocation.getLongitude();
        Double lat2 = this.origin.latitude;
        Double lon2 = this.origin.longitude;
        // distanceBetween fills slot 0 with the distance in metres and, for arrays of length 3,
        // slots 1 and 2 with the initial and final bearings.
        float[] distanceResults = new float[3];
        Location.distanceBetween(lat1, lon1, lat2, lon2, distanceResults);
        return distanceResults;
    }
}
