/*
 * Handles taps on a marker's info window. Only in the shop-list mode of `LocationTracker` is the
 * tapped marker passed to the tracker's handler.
 */
package app.ui;

import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * map infowindow click
 */
final class MapInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    private LocationTracker tracker;

    MapInfoWindowClickListener(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        if (tracker.mode == LocationTracker.ShopType.SHOP_TYPE_LIST) {
            // `Message.obtain()` takes a pooled message. Only `obj` is set, so the handler gets
            // the marker with the default `what` of 0.
            Message message = Message.obtain();
            message.obj = marker;
            // Posting through the handler runs the list-mode action later on that handler's
            // thread, not inside the map callback.
            tracker.handler.sendMessage(message);
        } else if (tracker.mode == LocationTracker.ShopType.SHOP_TYPE_DETAIL) {
            // detail mode does nothing on info window click
        }
    }
}
