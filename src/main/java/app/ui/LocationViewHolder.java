/*
 * Base of the store list rows. The adapter binds each row with its store, the click listener, the
 * device location and whether the list is the nearby one. The item row fills its text fields and
 * adds the distance only when all of its conditions hold; the footer row binds nothing.
 * hasPosition is shared with the map dialog, so both skip the same stores.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.newo2o.LocationListDataList;

/**
 * A row of the store list: a store, or the footer saying there are more stores.
 */
public abstract class LocationViewHolder extends RecyclerView.ViewHolder {
    LocationViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(Context context, LocationListDataList data, LocationListAdapter.OnItemClickListener listener,
            Location currentLocation, boolean isNearestList);

    /**
     * Whether the store's coordinate strings are numbers; a store without them gets no distance
     * and no map marker.
     */
    static boolean hasPosition(LocationListDataList store) {
        try {
            Double.parseDouble(store.getLatitude());
            Double.parseDouble(store.getLongitude());
            return true;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }

    /**
     * A store: name, address and phone, and in the nearby list its distance from the device.
     */
    static final class ItemViewHolder extends LocationViewHolder {
        private final TextView name;
        private final TextView address;
        private final TextView tel;
        private final TextView distance;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.location_name);
            address = (TextView) itemView.findViewById(R.id.location_address);
            tel = (TextView) itemView.findViewById(R.id.location_tel);
            distance = (TextView) itemView.findViewById(R.id.location_distance);
        }

        @Override
        void bind(Context context, LocationListDataList data, LocationListAdapter.OnItemClickListener listener,
                Location currentLocation, boolean isNearestList) {
            name.setText(data.Name);
            address.setText(data.Address);
            tel.setText(data.Tel);
            // All three checks are needed. Without the location or the coordinates distanceBetween
            // has no input, and outside the nearby list the distance stays hidden.
            if (isNearestList && currentLocation != null && hasPosition(data)) {
                float[] results = new float[1];
                Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(),
                        Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()), results);
                // distanceBetween gives metres, and dividing by 1000 gives kilometres; for
                // example, 2350 m passes 2.35 to the string's format.
                distance.setText(context.getString(R.string.nyi_shopstore_distance, results[0] / 1000f));
                distance.setVisibility(View.VISIBLE);
            } else {
                // Rows are recycled, so the distance is hidden explicitly; otherwise a previous
                // store's distance would stay visible.
                distance.setVisibility(View.GONE);
            }
            // The listener is set on every bind, so a recycled row reports the store it now shows.
            itemView.setOnClickListener(view -> listener.onItemClick(data));
        }
    }

    /**
     * The footer of a nearby list that has more stores than it shows; its text is in its layout.
     */
    static final class HeaderViewHolder extends LocationViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Context context, LocationListDataList data, LocationListAdapter.OnItemClickListener listener,
                Location currentLocation, boolean isNearestList) {
        }
    }
}
