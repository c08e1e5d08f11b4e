/*
 * Sorts geofence campaigns in descending order of start time.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Comparator;

/**
 * Orders geofence campaigns newest first, by start time.
 */
public final class GeoModelComparator implements Comparator<O2OLBSGeoModel> {
    @Override
    public int compare(O2OLBSGeoModel first, O2OLBSGeoModel second) {
        // The arguments are swapped, so a later start time sorts first; for example, 200 comes
        // before 100.
        return Long.compare(second.getStartTime(), first.getStartTime());
    }
}
