/*
 * Adapts the fragment's location rows to a ListView, where some rows are section headers and the
 * rest are selectable locations. The fragment swaps in a new items list and sets sorted and
 * searchMode before calling notifyDataSetChanged, and getItemViewType reads those flags to decide
 * which rows get the header layout. Each new row view carries a RowHolder tag whose bind call
 * fills it, so getView binds headers and items the same way.
 */
package app.ui;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;

public final class RefereeLocationAdapter extends BaseAdapter {

    private final static int TYPE_TEXT = 0;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_COUNT = 2;

    private LayoutInflater inflater;
    ArrayList<RefereeLocationListInfo> items;
    private LocationService locationHelper;
    /**
     * Static, so every adapter instance shares one search flag.
     */
    static boolean searchMode = false;
    /**
     * Starts at 0, which is always a header position, so no item row is highlighted until the
     * fragment sets this.
     */
    int selectedPosition;
    /**
     * True while the rows are sorted by distance under the "nearest" header.
     */
    boolean sorted;

    public RefereeLocationAdapter(FragmentActivity activity) {
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList<>();
        this.locationHelper = LocationService.create(ShopApplication.getInstance());
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)  {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).Id;
    }

    @Override
    public final int getItemViewType(int position) {
        // In sort mode position 2 is the "all" title, except in search results, where only
        // position 0 is a header.
        if (this.sorted) {
            // For sorted rows [nearest, A, all, B, C] this yields header, item, header, item,
            // item.
            if (position == 0) {
                return TYPE_TEXT;
            } else if (position == 2 && !searchMode) {
                return TYPE_TEXT;
            } else {
                return TYPE_ITEM;
            }
        }

        return position == 0 ? TYPE_TEXT : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RowHolder h = null;
        int viewType = getItemViewType(position);

        // New views get a holder matching their type; recycled views come back with the type
        // ListView matched to this position, so the stored tag is reused as is.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_TEXT:
                    h = new HeaderHolder();
                    convertView = inflater.inflate(R.layout.referee_location_header, parent, false);
                    ((HeaderHolder) h).label = (TextView) convertView.findViewById(R.id.header);
                    convertView.setTag(h);
                    break;
                case TYPE_ITEM:
                    h = new ItemHolder();
                    convertView = inflater.inflate(R.layout.referee_location_item, parent, false);
                    ((ItemHolder) h).label = (TextView) convertView.findViewById(R.id.locationName);
                    ((ItemHolder) h).container = (RelativeLayout) convertView.findViewById(R.id.containerItem);
                    convertView.setTag(h);
                    break;
                default:
                    break;
            }
        } else {
            h = (RowHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike, so the label and highlight are rewritten
        // every time.
        h.bind(this.items.get(position), position, selectedPosition);
        return convertView;
    }

    static final class HeaderHolder implements RowHolder {
        TextView label;

        @Override
        public final void bind(RefereeLocationListInfo location, int position, int selectedPosition) {
            // Header rows are entries whose Name holds the section title.
            this.label.setText(location.Name);
        }
    }

    static final class ItemHolder implements RowHolder {
        TextView label;
        RelativeLayout container;

        @Override
        public final void bind(RefereeLocationListInfo location, int position, int selectedPosition) {
            this.label.setText(location.Name);

            // Only the row equal to selectedPosition gets a white background; a recycled view
            // loses it.
            if (position == selectedPosition) {
                this.container.setBackgroundColor(Color.WHITE);
            } else {
                this.container.setBackground(null);
            }
        }
    }

    interface RowHolder {
        /**
         * Receives the selected position so item holders can compare it with their own.
         */
        void bind(RefereeLocationListInfo item, int position, int selectedPosition);
    }
}
