/*
 * Binds the items list to a RecyclerView with two row kinds: an item whose getType is 1 gets a
 * header row, and any other value gets a location row. Binding is handed to
 * LocationViewHolder.bind, together with the click listener, the current location and the
 * nearest-list flag.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;
import java.util.Comparator;

public final class LocationListAdapter extends RecyclerView.Adapter {
    public interface OnItemClickListener {
        void onItemClick(LocationListDataList data);
    }

    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * bind reads currentLocation and isNearestList at bind time. Changing them shows only after
     * rows are rebound.
     */
    ArrayList<LocationListDataList> items;

    boolean isNearestList;

    Location currentLocation;

    Comparator<LocationListDataList> comparator;

    /**
     * Both holder kinds are cast to LocationViewHolder here, so each must extend it.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocationViewHolder)holder).bind(context, this.items.get(position), itemClickListener, currentLocation, isNearestList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Type 0 and any unknown type share the location row layout.
        switch (viewType) {
            case 1: {
                View root = inflater.inflate(R.layout.list_item_location_list__header, parent, false);
                holder = new LocationViewHolder.HeaderViewHolder(root);
                break;
            }
            case 0:
            default: {
                View root = inflater.inflate(R.layout.list_item_location_list__item, parent, false);
                holder = new LocationViewHolder.ItemViewHolder(root);
                break;
            }
        }

        return holder;
    }

    /**
     * The list starts empty, so nothing is shown until items is filled.
     */
    public LocationListAdapter(Context context, LocationListCallback callback) {
        this.context = context;
        this.items = new ArrayList<>();
        // The callback is stored as the OnItemClickListener, which bind receives for every row.
        this.itemClickListener = callback;
    }

    @Override
    public final int getItemViewType(int position) {
        // Drives the layout choice in onCreateViewHolder; position must be within items.
        return items.get(position).getType();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
