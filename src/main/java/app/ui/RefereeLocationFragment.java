/*
 * Lets the user pick a referee location from a server-supplied list, optionally sorted by distance
 * from the current position. On resume it requests the list. When the result arrives it either
 * shows the list unsorted, sorts it at once if a fix is known, starts locating so
 * LocationUpdateListener can sort it later, or shows a dialog offering a retry or the plain list.
 * Search filters the same rows through filterLocations. A tap opens the employee screen in worker
 * mode, or else asks for confirmation. The adapter, lists and flags here are shared with the
 * listener classes in this package.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.data.model.referee.RefereeLocationListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class RefereeLocationFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private MenuItem searchMenuItem;
    /**
     * Latest query text from SearchQueryListener; empty until the user types.
     */
    String searchText = "";

    TextView emptyView;
    private ProgressBar progressBar;

    RefereeLocationAdapter adapter;
    /**
     * Server list in its current order; showLocations and sortByDistance point it at that list
     * rather than copying it.
     */
    ArrayList<RefereeLocationListInfo> allLocations = new ArrayList<>();
    /**
     * Display copy of allLocations with header rows inserted; adapter.items points here after a
     * full load.
     */
    private ArrayList<RefereeLocationListInfo> displayedLocations = new ArrayList<>();

    /**
     * Position tapped most recently in non-worker mode, kept for SelectPositionListener.
     */
    int pendingPosition;
    private boolean isWorkerMode = false;

    PrefsFactory.Prefs prefs;
    /**
     * False while a list request is pending, so typing in the search box does not filter before
     * data arrives.
     */
    boolean listLoaded = false;
    /**
     * Set when the user chose the plain list in the location dialog, so later loads without a
     * location provider skip the dialog.
     */
    boolean locationDenied = false;
    /**
     * Lets LocationUpdateListener sort once; it clears the flag before sorting.
     */
    boolean autoLocateEnabled = true;

    LocationService locationHelper;
    RefereeLocationList locationList;
    RefereeInsert insertResponse;

    void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    void filterLocations(String filter) {
        ArrayList<RefereeLocationListInfo> newList = new ArrayList<>();
        // Input is trimmed, and matching is a case-sensitive substring test against each trimmed
        // Name.
        filter = filter.trim();
        newList.clear();

        // An empty query restores the full list with the same headers a full load adds; for sorted
        // A, B, C that is [nearest, A, all, B, C].
        if (filter.length() == 0) {
            newList.addAll(allLocations);

            if (this.adapter.sorted) {
                RefereeLocationListInfo header = new RefereeLocationListInfo(getString(R.string.referee_location_nearest));
                RefereeLocationListInfo title = new RefereeLocationListInfo(getString(R.string.referee_location_all));
                newList.add(0, header);

                // With one location the list is only [nearest, A], so no all title is inserted.
                if (newList.size() > 2) {
                    newList.add(2, title);
                }
            } else {
                RefereeLocationListInfo title = new RefereeLocationListInfo(getString(R.string.referee_location_all));
                newList.add(0, title);
            }

            this.adapter.items = newList;
            adapter.searchMode = false;
            this.adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            return;
        }

        Iterator i = allLocations.iterator();
        while (i.hasNext()) {
            RefereeLocationListInfo item = (RefereeLocationListInfo) i.next();
            if (item.Name.trim().contains(filter)) {
                newList.add(item);
            }
        }

        // Matches get a single found header at position 0, and searchMode tells the adapter not to
        // treat position 2 as a header.
        if (newList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            RefereeLocationListInfo header = new RefereeLocationListInfo(getString(R.string.referee_location_found));
            newList.add(0, header);
            this.adapter.items = newList;
            adapter.searchMode = true;
            this.adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // Clears the adapter's current list in place; allLocations is a separate list, so an
            // empty query rebuilds the rows from it.
            adapter.items.clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments to be set; a missing worker flag reads as false.
        this.isWorkerMode = bundle.getBoolean("com.torlanix.isshow.worker");
        locationHelper = LocationService.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.referee_location, container, false);
        prefs = PrefsFactory.create(ShopApplication.getInstance());
        progressBar = (ProgressBar) v.findViewById(R.id.progressLoading);
        emptyView = (TextView) v.findViewById(R.id.list_empty);

        // The title is set only while the fragment is attached to an activity.
        if (isAdded()) {
            ActionBarHelper.setTitle(this.activity.getString(R.string.check_in_title), this.activity);
        }
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here but attached to the list only once showLocations or
        // sortByDistance has data for it.
        adapter = new RefereeLocationAdapter(getActivity());
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu.hideCartItems(false, false);
        this.getActivity().getMenuInflater().inflate(R.menu.referee_location_search, menu);
        this.searchMenuItem = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is installed before locating starts, and onStop removes it after locating
        // stops.
        this.locationHelper.listener = new LocationUpdateListener(this);
        this.locationHelper.startLocating();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.progressBar.setVisibility(View.VISIBLE);
        // Each resume reloads the list; the progress bar stays up until showLocations or
        // sortByDistance hides it.
        listLoaded = false;

        Request locationListRequest = new Request(9001);
        locationListRequest.setMemoryCacheEnabled(true);
        locationListRequest.put("com.torlanix.extra.shopId", "" + ShopManager.getConfig().shopId);
        this.executeRequest(locationListRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchMenuItem != null) {
            // The search view collapses whenever the fragment pauses; the null check covers a
            // pause before the menu was built.
            this.searchMenuItem.collapseActionView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.locationHelper.stopLocating();
        this.locationHelper.listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only results for requests this fragment holds are handled, and each one is removed so it
        // is handled once.
        if (!this.requests.contains(request)) {
            return;
        }
        this.requests.remove(request);
        switch (request.getRequestType()) {
            case 9001:
                locationList = (RefereeLocationList) resultData.getParcelable("com.torlanix.extra.referee.list");

                // A missing list leaves the progress bar showing and changes nothing else.
                if (locationList != null) {
                    if (ApiCode.API0001.toString().equals(locationList.getReturnCode())) {
                        if (ServerUrls.isLocationSortEnabled()) {
                            // With a provider available and a known fix, the list is sorted at
                            // once. Without a fix, locating starts and the progress bar stays up
                            // until LocationUpdateListener sorts the list, if autoLocateEnabled is
                            // still set.
                            if (this.locationHelper.isAvailable()) {
                                boolean hasLocation = this.locationHelper.lastLocation != null;
                                if (hasLocation) {
                                    sortByDistance();
                                    return;
                                } else {
                                    this.locationHelper.startLocating();
                                }
                            } else if (!this.locationHelper.isAvailable() && locationDenied) {
                                showLocations(locationList.getDatum().LocationList);
                                return;
                            } else {
                                // The user must choose retry or the unsorted list; the dialog
                                // cannot be cancelled.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity())
                                        .setTitle(this.getActivity().getString(R.string.location_dialog_title))
                                        .setMessage(this.getActivity().getString(R.string.location_dialog_message))
                                        .setPositiveButton(this.getActivity().getString(R.string.alert_dialog_confirm), new RetryClickListener(this))
                                        .setNegativeButton(this.getActivity().getString(R.string.location_use_list), new UseAllLocationsListener(this))
                                        .setCancelable(false);
                                builder.show();
                            }
                        } else {
                            showLocations(locationList.getDatum().LocationList);
                        }

                    } else {
                        // Any other return code shows the server's message in a dialog that cannot
                        // be cancelled.
                        String errorMessage = locationList.getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.alert_dialog_ok, new FinishActivityClickListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
                break;
            case 9003:
                this.progressBar.setVisibility(View.GONE);
                insertResponse = (RefereeInsert) resultData.getParcelable("com.torlanix.extra.referee.insert");

                if (insertResponse != null) {
                    if (ApiCode.API0001.toString().equals(insertResponse.getReturnCode())) {
                        // commit writes synchronously, so the stored names are saved before the
                        // activity finishes.
                        prefs.preferences.edit().putString("newrefereeStore", insertResponse.getDatum().LocationName).commit();

                        if (insertResponse.getDatum().Name != null) {
                            prefs.preferences.edit().putString("newrefereeName", insertResponse.getDatum().Name).commit();
                        }

                        // finish only schedules closing, so getActivity still returns the activity
                        // for the intent below. CLEAR_TOP with SINGLE_TOP reuses an existing
                        // HomeActivity and drops the activities above it.
                        getActivity().finish();
                        FragmentActivity activity = this.getActivity();
                        Intent home = new Intent(activity, HomeActivity.class);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(home);
                    } else if (ApiCode.API2001.toString().equals(insertResponse.getReturnCode())) {
                        String errorMessage = insertResponse.getMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                        builder.setTitle(R.string.referred_by_button);
                        builder.setMessage(errorMessage);
                        builder.setPositiveButton(R.string.alert_dialog_ok, new StoreConfirmClickListener(this));
                        builder.setCancelable(false);
                        builder.show();
                    } else if (ApiCode.API2002.toString().equals(insertResponse.getReturnCode())) {
                        getActivity().finish();
                        FragmentActivity activity = this.getActivity();
                        Intent home = new Intent(activity, HomeActivity.class);
                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(home);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Taps before data has loaded are ignored.
        if (this.adapter == null || this.adapter.getCount() == 0) {
            return;
        }

        // Rows whose item Id is 0 do nothing when tapped.
        if (this.adapter.getItemId(pos) != 0L) {
            // The id is narrowed to int, keeping only its low 32 bits.
            int locationId = (int)this.adapter.getItemId(pos);
            String locationName = this.adapter.items.get(pos).Name;

            if (this.isWorkerMode) {
                FragmentActivity activity = this.getActivity();
                Bundle bundle = new Bundle();
                bundle.putInt("com.torlanix.location.id", locationId);
                bundle.putString("com.torlanix.location.name", locationName);
                ContentRedirector redirector = ContentRedirector.create(RefereeEmployeeFragment.class);
                redirector.arguments = bundle;
                redirector.start(activity);
            } else {
                pendingPosition = pos;
                AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setTitle(R.string.referred_store_title);
                PlainText plainText = new PlainText(locationName);
                // The location name is passed with size 20 and placed after the fixed prefix text.
                SizeSpan sizeSpan = new SizeSpan(plainText, 20);
                SpannedMessage spannedMessage = new SpannedMessage(
                        "確定後即無法更改:\n\n",
                        sizeSpan);
                builder.setMessage(spannedMessage.build());
                // Confirming hands the location id to RefereeLoginClickListener; reselecting keeps
                // the list open with this row highlighted.
                builder.setPositiveButton(R.string.alert_dialog_ok, new RefereeLoginClickListener(this, locationId));
                builder.setNegativeButton(R.string.referred_reselect_button, new SelectPositionListener(this));
                builder.setCancelable(false);
                builder.show();
            }
        }
    }

    /**
     * Shows the list in server order under one all title at position 0, and clears sorted so the
     * adapter treats only that row as a header.
     */
    void showLocations(ArrayList<RefereeLocationListInfo> locations) {
        this.allLocations = locations;
        displayedLocations.clear();
        displayedLocations.addAll(this.allLocations);

        RefereeLocationListInfo title = new RefereeLocationListInfo(getString(R.string.referee_location_all));
        displayedLocations.add(0, title);
        this.adapter.items = displayedLocations;
        adapter.searchMode = false;
        adapter.sorted = false;
        this.adapter.notifyDataSetChanged();
        // Setting the adapter on every load also attaches it the first time.
        this.setListAdapter(this.adapter);
        listLoaded = true;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Needs a last known fix and a loaded locationList. It sorts the server's list in place, so
     * locationList and allLocations share the nearest-first order.
     */
    final void sortByDistance() {
        Location currentLocation = this.locationHelper.getLastLocation();
        double latitude = currentLocation.getLatitude();
        double longitude = currentLocation.getLongitude();
        Comparator comparator = new DistanceComparator(latitude, longitude);
        Collections.sort(locationList.getDatum().LocationList, comparator);
        this.allLocations = locationList.getDatum().LocationList;
        displayedLocations.clear();
        displayedLocations.addAll(this.allLocations);

        RefereeLocationListInfo header = new RefereeLocationListInfo(getString(R.string.referee_location_nearest));
        RefereeLocationListInfo title = new RefereeLocationListInfo(getString(R.string.referee_location_all));

        // The nearest header and the closest location fill positions 0 and 1, and the all title at
        // position 2 comes before the remaining locations.
        displayedLocations.add(0, header);

        if (displayedLocations.size() > 2) {
            displayedLocations.add(2, title);
        }

        this.adapter.items = this.displayedLocations;
        adapter.searchMode = false;
        adapter.sorted = true;
        this.adapter.notifyDataSetChanged();
        this.setListAdapter(this.adapter);
        listLoaded = true;
        progressBar.setVisibility(View.GONE);
    }
}
