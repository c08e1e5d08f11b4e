/*
 * Feeds a ListView with employee rows, drawing position 0 with the header layout and every later
 * position with the item layout. Both kinds show the entry's FullName, so the supplied list must
 * carry the header text in its first element. getView creates a holder for each new row and stores
 * it as the view's tag, then reuses that holder when the list hands back a recycled view.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlanix.data.model.referee.RefereeEmployeeListInfo;

import java.util.ArrayList;

public final class RefereeEmployeeAdapter extends BaseAdapter {
    private final static int TYPE_TEXT = 0;
    private final static int TYPE_ITEM = 1;
    private final static int TYPE_COUNT = 2;

    private LayoutInflater inflater;
    ArrayList<RefereeEmployeeListInfo> employees;

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to it appear after
     * notifyDataSetChanged.
     */
    public RefereeEmployeeAdapter(FragmentActivity activity, ArrayList list) {
        this.inflater = LayoutInflater.from(activity);
        this.employees = new ArrayList<>();
        this.employees = list;
    }

    @Override
    public final int getCount() {
        return employees.size();
    }

    @Override
    public final Object getItem(int position)  {
        return employees.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are the employees' Id values, including the entry at position 0.
        return employees.get(position).Id;
    }

    @Override
    public final int getItemViewType(int position) {
        return position == 0 ? TYPE_TEXT : TYPE_ITEM;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types keep ListView from handing a header view to an item position, which the
        // tag casts in getView depend on.
        return TYPE_COUNT;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder h = null;
        TextHolder t = null;
        int viewType = getItemViewType(position);

        // A new view is inflated with attachToRoot false, so the inflater returns it unattached
        // and ListView adds it to the parent.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_TEXT:
                    t = new TextHolder();
                    convertView = inflater.inflate(R.layout.referee_location_header, parent, false);
                    t.label = (TextView) convertView.findViewById(R.id.header);
                    convertView.setTag(t);
                    break;
                case TYPE_ITEM:
                    h = new ItemHolder();
                    convertView = inflater.inflate(R.layout.referee_location_item, parent, false);
                    h.label = (TextView) convertView.findViewById(R.id.locationName);
                    convertView.setTag(h);
                    break;
                default:
                    break;
            }
        } else {
            switch (viewType) {
                case TYPE_TEXT:
                    t = (TextHolder) convertView.getTag();
                    break;
                case TYPE_ITEM:
                    h = (ItemHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (viewType) {
            case TYPE_TEXT:
                t.label.setText(employees.get(position).FullName);
                break;
            case TYPE_ITEM:
                h.label.setText(employees.get(position).FullName);
                break;
            default:
                break;
        }

        return convertView;
    }

    static final class TextHolder {
        TextView label;
    }

    static final class ItemHolder {
        TextView label;
    }
}
