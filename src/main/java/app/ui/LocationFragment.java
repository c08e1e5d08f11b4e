/*
 * Shows a shop's stores in a paged RecyclerView, either by distance from the device or filtered to
 * a chosen city, area or overseas group. onActivityCreated, and any NewStoreTreeEvent carrying a
 * store id, call loadLocation. It clears the adapter, sets the distance target from the last fix
 * and calls loadStoreList, which sends the city/area list request plus one store request chosen by
 * storeType and storeId. Results return through onRequestFinished, which routes each by request
 * type to a handler that appends rows to the adapter. Swipe-to-refresh and scroll paging re-send
 * the same requests, with offset and loadedCount tracking the paging position, and location
 * updates run between onStart and onStop.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.event.NewStoreTreeEvent;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

public class LocationFragment extends BaseRequestFragment3 implements PagingScrollListener.PagingListener {
    private static final String TAG = LocationFragment.class.getCanonicalName();
    /**
     * Created in onCreate, started in onStart and stopped in onStop; its last fix drives both the
     * distance sort and the nearby request.
     */
    LocationService locationHelper;
    private RecyclerView recyclerView;
    private TextView titleText;
    private TextView locationSettingsText;
    /**
     * Set from the type-11000 response and stays null until that response arrives.
     */
    CityAreaListRoot cityAreaList;
    /**
     * Holds the list from the most recent response, whichever load path produced it; the map
     * dialog reads it.
     */
    ArrayList<LocationListDataList> storeList;
    private RelativeLayout headerLayout;
    private RelativeLayout emptyLayout;
    LocationListAdapter storeAdapter;

    /**
     * Start index for the next city or area page; each page request adds 100 to it right after
     * sending.
     */
    private int offset;
    /**
     * Number of stores received so far from city, area and oversea responses; onLoadMore uses it
     * to pull offset back when a page came back short.
     */
    private int loadedCount;
    /**
     * Selects the load path in loadStoreList and onRefresh: 0 with storeId 0 loads nearby stores,
     * 1 a city, 2 an area, and 3 with storeId 0 overseas stores. It is saved and restored across
     * recreation along with storeId.
     */
    int storeType = 0;
    int storeId = 0;
    private int shopId;

    /**
     * Recreated on every loadLocation and shared with the adapter, so both sort against the same
     * target.
     */
    private LocationDistanceComparator distanceComparator;

    boolean shouldShowSnackbar = true;
    /**
     * Set in onAttach and used as the Context for dialogs, system services and the adapter.
     */
    Activity activity;

    // Shows the snackbar only once per fragment instance
    final void showLocationSnackbar() {
        // Needs an attached activity and an enabled GPS or network provider. The flag is cleared
        // before showing, so later calls do not stack snackbars, and the snackbar stays until it
        // is dismissed or its retry action is used.
        if (this.getActivity() != null && this.isLocationEnabled() && this.shouldShowSnackbar) {
            this.shouldShowSnackbar = false;
            Snackbar.make(this.getView(), this.getString(R.string.nyi_shopstore_location_hint), Snackbar.LENGTH_INDEFINITE)
                    .setAction(this.getString(R.string.common_retry), new SnackbarActionClickListener(this)).show();
        }
    }

    final void openLocationSettings() {
        this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Stores the shop id under the same key that onCreate reads, so the fragment should be built
     * through this factory.
     */
    public static final LocationFragment newInstance(int shopId) {
        LocationFragment fragment = new LocationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the store selection saved in onSaveInstanceState, so a recreated fragment loads
        // the same list.
        if (savedInstanceState != null) {
            this.storeType = savedInstanceState.getInt("storetype");
            this.storeId = savedInstanceState.getInt("storeid");
        }

        // Falls back to 428 when the bundle lacks the shop id key; getArguments must be non-null,
        // which newInstance guarantees.
        this.shopId = this.getArguments().getInt("com.torlanix.o2oshop.shoplist.ShopId", 428);
        this.locationHelper = LocationService.create(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nyi_fragment_location, null, false);

        this.headerLayout = (RelativeLayout) view.findViewById(R.id.nyi_shop_list_header_layout);
        this.locationSettingsText = (TextView) view.findViewById(R.id.nyi_shop_list_text_settings_location);
        this.emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_list_layout);
        this.titleText = (TextView) view.findViewById(R.id.nyi_shop_list_text_title);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.shop_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Scroll paging reports back through onLoadMore, which this fragment implements.
        this.recyclerView.setOnScrollListener(new PagingScrollListener(this));
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.setupSwipeRefresh();
        RelativeLayout layout = this.headerLayout;
        ViewPagerHelper.setBackgroundColor(layout, -203540);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after the views exist, because loadLocation clears and fills
        // it right afterwards.
        this.storeAdapter = new LocationListAdapter(this.activity, new LocationListCallback(this));
        this.recyclerView.setAdapter(this.storeAdapter);
        this.loadLocation();
        // The title is set only when the fragment stands alone, not when it is nested inside a
        // parent fragment.
        if(this.getArguments() != null && this.getParentFragment() == null && this.isAdded()){
            ActionBarHelper.setTitle(this.activity.getString(R.string.nyi_shopstore_information), this.activity);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Nested instances add no menu; only a top-level fragment shows the location action.
        if(this.getParentFragment() == null) {
            createActionProvider(menu).hideCartItems(false, false);
            menuInflater.inflate(R.menu.shop_list, menu);
            MenuItem item = menu.findItem(R.id.action_location);
            ViewPagerHelper.setMenuItemColor(item, -1);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_location: {
                // Does nothing while the adapter is empty, yet still reports the item as handled.
                if (this.storeAdapter != null && this.storeAdapter.getItemCount() != 0) {
                    boolean isLocationEnabled = this.isLocationEnabled();
                    // With location off, the positive button leads to enabling location and the
                    // negative one still runs the Play services check, so the dialog can open
                    // without a fix. The alert cannot be dismissed without choosing a button.
                    if (!isLocationEnabled) {
                        new AlertDialog.Builder(this.activity)
                                .setTitle("定位服務開關")
                                .setMessage("您目前沒有開啟定位服務，部份功能可能無法使用，是否要開啟服務")
                                .setPositiveButton("立即啟用", new EnableLocationClickListener(this))
                                .setNegativeButton("忽略", new GooglePlayCheckClickListener(this))
                                .setCancelable(false)
                                .show();
                    } else {
                        // Same check as GooglePlayCheckClickListener: the dialog opens only when
                        // Play services report SUCCESS.
                        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                        Context context = this.activity;
                        boolean canUseGoogleMap = googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

                        if (canUseGoogleMap) {
                            FbPostActionDialog.showDialog(this.getActivity(), this.storeList, LocationTracker.ShopType.SHOP_TYPE_LIST.value, this.storeAdapter.currentLocation);
                        }
                    }
                }
                return true;
            }
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    public final MenuModel createActionProvider(Menu menu) {
        // Builds a new controller around the given menu on every call.
        return new CartMenuController(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationService locationService = this.locationHelper;
        LocationSnackbarListener locationUpdateListener = new LocationSnackbarListener(this);
        // The listener is set before start so the first update reaches this fragment. onStop
        // clears it after stopping.
        locationService.listener = locationUpdateListener;
        locationService.startLocating();
        // Screen tracking is sent only for a top-level fragment.
        if(this.getParentFragment() == null) {
            Analytics.trackScreen(this.getString(R.string.ga_shopstore_information));
            Analytics.send();
        }

        // Registering here and unregistering in onStop limits NewStoreTreeEvent delivery to the
        // started state.
        EventBus.getDefault().register(this, 0);
    }

    private void loadStoreList() {
        // Does nothing until the adapter exists, which happens in onActivityCreated.
        if(this.storeAdapter != null) {
            int shopId = this.shopId;
            // Type 11000 fetches the city and area list with the shop id as a string; it is sent
            // alongside every store load.
            Request shopRequest = new Request(11000);
            shopRequest.put("shopId", Integer.toString(shopId));
            shopRequest.setMemoryCacheEnabled(true);
            sendRequest(shopRequest);
            // At most one store request follows: storeId 0 with type 0 loads nearby stores, type 2
            // or 1 loads an area or city page from the current offset, and storeId 0 with type 3
            // loads overseas stores. Any other combination sends only the list request.
            if(this.storeId == 0 && this.storeType == 0) {
                loadNearbyList(false);
            } else if(this.storeType == 2) {
                this.loadAreaPage(this.offset, 100, false);
            } else if(this.storeType == 1) {
                this.loadCityPage(this.offset, 100, false);

            } else if(this.storeId == 0 && this.storeType == 3) {
                loadOverseaList(false);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            outState.putInt("storetype", this.storeType);
            outState.putInt("storeid", this.storeId);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        LocationService locationService = this.locationHelper;
        locationService.stopLocating();
        locationService.listener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops StoreTreeHelper's cached data whenever the view is torn down.
        StoreTreeHelper.clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final void onRefreshRequestFinished(Request request, Bundle resultData) {
        // A request tracked as a refresh request is removed, stops the spinner and is then
        // dispatched like any other result.
        if(this.refreshRequests.contains(request)) {
            this.refreshRequests.remove(request);
            if(this.swipeRefreshLayout != null) {
                this.swipeRefreshLayout.setRefreshing(false);
            }

            int requestType = request.getRequestType();
            this.dispatchResult(requestType, resultData);
        }

    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A finished request is checked against both the refresh and the pending set, and removing
        // it from a set means a repeated callback finds it in neither and is ignored.
        this.onRefreshRequestFinished(request, resultData);
        if(this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            int requestType = request.getRequestType();
            this.dispatchResult(requestType, resultData);
        }

    }

    /**
     * Routes a result by request type: 1301 to onLocationListLoaded, 11000 the city/area list,
     * 11001 city, 11002 area and 11003 overseas stores; other types are ignored.
     */
    private void dispatchResult(int requestType, Bundle resultData) {
        switch(requestType) {
            case 1301:
                this.onLocationListLoaded(resultData);
                break;
            case 11000:
                this.cityAreaList = resultData.<CityAreaListRoot>getParcelable("com.torlanix.extra.cityarea.list");
                // The settings text becomes clickable only once the city/area list has arrived.
                this.locationSettingsText.setOnClickListener(new LocationSettingsClickListener(this));
                break;
            case 11001:
                this.onCityListLoaded(resultData);
                break;
            case 11002:
                this.onAreaListLoaded(resultData);
                break;
            case 11003:
                this.onOverseaListLoaded(resultData);
            default:
        }
    }

    private void onLocationListLoaded(Bundle resultData) {
        LocationListRoot storeListRoot = resultData.<LocationListRoot>getParcelable("com.torlanix.extra.dotnet.locationList");
        // Rows are appended, relying on loadLocation or onRefresh having cleared the adapter
        // first.
        this.storeList = storeListRoot.getDatum().getLists();
        ArrayList newList = new ArrayList();
        this.titleText.setText(this.getString(R.string.nyi_shopstore_nearest));
        if(this.storeList != null && this.storeList.size() > 0) {
            this.emptyLayout.setVisibility(View.GONE);
            // Sorts by distance from the comparator's target only when the response says the
            // server has not already sorted the list.
            if(!storeListRoot.getDatum().isStoreSort() && this.distanceComparator != null) {
                Collections.sort(this.storeList, this.distanceComparator);
            }

            // Type 0 marks a store row; rows go into a separate list so the paging row below stays
            // out of storeList.
            for(LocationListDataList store : this.storeList) {
                store.setType(0);
                newList.add(store);
            }

            // A location count above 100 adds one type-1 row after the stores. With a count of 101
            // that row is added; with 100 it is not.
            if(storeListRoot.getDatum().getLocationCount() > 100) {
                LocationListDataList pagingItem = new LocationListDataList();
                pagingItem.setType(1);
                newList.add(pagingItem);
            }

            // Tells the adapter this is the distance-based list; the city, area and oversea
            // handlers set it false.
            this.storeAdapter.isNearestList = true;
            this.storeAdapter.items.addAll(newList);
            this.storeAdapter.notifyDataSetChanged();
        } else {
            // The empty layout shows only when the list is null or has no entries.
            this.emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    private void onAreaListLoaded(Bundle resultData) {
        LocationListByCityRoot storeListRoot = resultData.<LocationListByCityRoot>getParcelable("com.torlanix.extra.location.list.byarea");
        this.storeList = storeListRoot.getDatum().getLists();
        // A non-null list hides the empty layout even when it has no entries; only a non-empty one
        // updates the title, the adapter and loadedCount.
        if(this.storeList != null) {
            this.emptyLayout.setVisibility(View.GONE);
            if(this.storeList.size() > 0) {
                // The title joins the first store's city and area names.
                this.titleText.setText(this.storeList.get(0).getCityName() + this.storeList.get(0).getAreaName());
                this.storeAdapter.isNearestList = false;
                this.storeAdapter.items.addAll(this.storeList);
                this.storeAdapter.notifyDataSetChanged();
                // loadedCount grows by the number of stores received; for example, pages of 100
                // and 40 give 140.
                this.loadedCount += this.storeList.size();
            }
        }

    }

    private void onCityListLoaded(Bundle resultData) {
        LocationListByCityRoot storeListRoot = resultData.<LocationListByCityRoot>getParcelable("com.torlanix.location.list.bycity");
        this.storeList = storeListRoot.getDatum().getLists();
        if(this.storeList != null) {
            this.emptyLayout.setVisibility(View.GONE);
            if(this.storeList.size() > 0) {
                // The title uses the first store's city name alone.
                this.titleText.setText(this.storeList.get(0).getCityName());
                this.storeAdapter.isNearestList = false;
                this.storeAdapter.items.addAll(this.storeList);
                this.storeAdapter.notifyDataSetChanged();
                this.loadedCount += this.storeList.size();
            }
        }

    }

    private void onOverseaListLoaded(Bundle resultData) {
        LocationListByCityRoot storeListRoot = resultData.<LocationListByCityRoot>getParcelable("com.torlanix.oversea.location.list");
        this.storeList = storeListRoot.getDatum().getLists();
        if(this.storeList != null) {
            this.emptyLayout.setVisibility(View.GONE);
            if(this.storeList.size() > 0) {
                // Oversea results share the LocationListByCityRoot shape but take a fixed title.
                this.titleText.setText(this.getString(R.string.nyi_shopstore_oversea));
                this.storeAdapter.isNearestList = false;
                this.storeAdapter.items.addAll(this.storeList);
                this.storeAdapter.notifyDataSetChanged();
                this.loadedCount += this.storeList.size();
            }
        }

    }

    final boolean isLocationEnabled() {
        // True when either the GPS or the network provider is enabled.
        boolean enabled = ((LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)
                || ((LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return enabled;
    }

    final void loadLocation() {
        // The last known fix may be null when no location has been obtained yet.
        Location currentLocation = this.locationHelper.getLastLocation();

        // Paging state and rows are reset, so the next load starts from offset 0 with an empty
        // list.
        this.offset = 0;
        this.loadedCount = 0;
        this.storeAdapter.items.clear();
        this.storeAdapter.notifyDataSetChanged();
        this.distanceComparator = new LocationDistanceComparator();
        this.storeAdapter.comparator = this.distanceComparator;
        // Without a fix the comparator keeps its default target.
        if(currentLocation != null) {
            this.distanceComparator.setTarget(currentLocation.getLatitude(), currentLocation.getLongitude());
            this.storeAdapter.currentLocation = currentLocation;
        }

        this.recyclerView.setAdapter(this.storeAdapter);
        this.loadStoreList();
    }

    public void onEventMainThread(NewStoreTreeEvent message) {
        // Only events carrying a store id trigger a reload; the store type is read from the same
        // map.
        if(message.getMap().containsKey("com.torlanix.storetree.store_id")) {
            this.storeId = (Integer)message.getMap().get("com.torlanix.storetree.store_id");
            this.storeType = (Integer)message.getMap().get("com.torlanix.storetree.store_type");
            // StoreTreeHelper's cache is cleared before loadLocation loads the new selection.
            StoreTreeHelper.clearCache();
            loadLocation();
        }

    }

    /**
     * Requests an area page starting at offset, always asking for 100 stores, then moves offset
     * forward by 100 whatever the response holds. A swipe sends it as a refresh request, so its
     * completion stops the spinner.
     */
    private void loadAreaPage(int offset, int count, boolean isSwipe) {
        if(isSwipe) {
            Request shopsRequest = NotifyActionFactory.createAreaStoresRequest(this.shopId, this.storeId, offset, 100);
            this.sendRefreshRequest(shopsRequest);
        } else {
            Request shopsRequest = NotifyActionFactory.createAreaStoresRequest(this.shopId, this.storeId, offset, 100);
            this.sendRequest(shopsRequest);
        }

        this.offset += 100;
    }

    /**
     * Same as loadAreaPage but for a city: builds the city stores request with a page size of 100
     * and advances offset by 100.
     */
    private void loadCityPage(int offset, int count, boolean isSwipe) {
        if(isSwipe) {
            Request shopsRequest = NotifyActionFactory.createCityStoresRequest(this.shopId, this.storeId, offset, 100);
            this.sendRefreshRequest(shopsRequest);
        } else {
            Request shopsRequest = NotifyActionFactory.createCityStoresRequest(this.shopId, this.storeId, offset, 100);
            this.sendRequest(shopsRequest);
        }

        this.offset += 100;
    }

    /**
     * Sends the nearby request with the last fix's latitude and longitude as strings, or null for
     * both when there is no fix. isSwipe only chooses sendRefreshRequest over sendRequest.
     */
    private void loadNearbyList(boolean isSwipe) {
        Request storeRequest;
        if(isSwipe) {
            if(this.locationHelper.getLastLocation() == null) {
                storeRequest = NotifyActionFactory.createNearbyShopRequest(this.shopId, null, null);
                this.sendRefreshRequest(storeRequest);
            } else {
                storeRequest = NotifyActionFactory.createNearbyShopRequest(this.shopId, String.valueOf(this.locationHelper.getLastLocation().getLatitude()), String.valueOf(this.locationHelper.getLastLocation().getLongitude()));
                this.sendRefreshRequest(storeRequest);
            }
        } else if(this.locationHelper.getLastLocation() == null) {
            storeRequest = NotifyActionFactory.createNearbyShopRequest(this.shopId, null, null);
            this.sendRequest(storeRequest);
        } else {
            storeRequest = NotifyActionFactory.createNearbyShopRequest(this.shopId, String.valueOf(this.locationHelper.getLastLocation().getLatitude()), String.valueOf(this.locationHelper.getLastLocation().getLongitude()));
            this.sendRequest(storeRequest);
        }

    }

    /**
     * Sends memory-cached request type 11003 for the shop; isSwipe chooses refresh or normal
     * sending.
     */
    private void loadOverseaList(boolean isSwipe) {
        if(isSwipe) {
            int shopId = this.shopId;
            Request shopRequest = new Request(11003);
            shopRequest.put("shopId", Integer.toString(shopId));
            shopRequest.setMemoryCacheEnabled(true);
            this.sendRefreshRequest(shopRequest);
        } else {
            int shopId = this.shopId;
            Request shopRequest = new Request(11003);
            shopRequest.put("shopId", Integer.toString(shopId));
            shopRequest.setMemoryCacheEnabled(true);
            this.sendRequest(shopRequest);
        }

    }

    @Override
    public void onRefresh() {
        // Resets paging and clears rows as loadLocation does, but keeps the current distance
        // comparator and target.
        this.offset = 0;
        this.loadedCount = 0;
        this.storeAdapter.items.clear();
        this.storeAdapter.notifyDataSetChanged();
        int shopId = this.shopId;
        Request shopRequest = new Request(11000);
        shopRequest.put("shopId", Integer.toString(shopId));
        shopRequest.setMemoryCacheEnabled(true);
        this.sendRequest(shopRequest);
        // Same branching as loadStoreList, except that pages start at 0 and store requests take
        // the refresh path; the list request itself is sent normally.
        if(this.storeId == 0 && this.storeType == 0) {
            this.loadNearbyList(true);
        } else if(this.storeType == 2) {
            this.loadAreaPage(0, 100, true);
        } else if(this.storeType == 1) {
            this.loadCityPage(0, 100, true);
        } else if (this.storeId == 0 && this.storeType == 3) {
            loadOverseaList(true);
        }

    }

    @Override
    public final void onLoadMore() {
        // Pulls offset back when earlier pages came back short. For example, after one area page
        // offset is 100; if 40 stores arrived, loadedCount is 40, so the next page is requested
        // from 40.
        if(this.offset > this.loadedCount) {
            this.offset = this.loadedCount;
        }

        // Only city and area lists page; nearby and overseas lists load once.
        if(this.storeType == 2) {
            this.loadAreaPage(this.offset, 100, false);
        } else if(this.storeType == 1) {
            this.loadCityPage(this.offset, 100, false);
        }

    }
}
