/*
 * Inflates its layout and writes two argument strings into two TextViews. The values are shown
 * exactly as stored under the locationId and lbsId keys, with no lookup. Arguments must be set
 * before the view is created; a missing key shows as empty text.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Where a geofence notification leads: the store the member came near and the campaign's name.
 */
public class O2OEntryFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o2o_entry, container, false);
        ((TextView) view.findViewById(R.id.o2o_entry_location)).setText(getArguments().getString("com.torlanix.o2o.locationId"));
        ((TextView) view.findViewById(R.id.o2o_entry_lbs)).setText(getArguments().getString("com.torlanix.o2o.lbsId"));
        return view;
    }
}
