/*
 * Shows a shop's e-coupons in a pull-to-refresh list and lets a member pick one. Loading runs as a
 * chain of requests through the inherited sendRequest. On each resume or refresh a shop-key
 * request is sent, and a 3003 response stores and filters the shop coupon list. requestECouponList
 * then asks for coupon statuses, and the 3008 response binds the first shop's coupons plus a
 * status map to the adapter. Taps come back through onPickClicked, which sends a 3002 or 3014 pick
 * request whose response shows a dialog and, on success, posts PickECouponSuccessEvent.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.event.PickECouponSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ECouponListFragment extends BaseRequestFragment3 implements
        ECouponDetailCallback {
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private View emptyView;

    private ECouponListAdapter adapter;

    /**
     * Built with this fragment when the fragment is constructed. It becomes the OK-button listener
     * of the success dialog for both pick types; failure dialogs get no listener.
     */
    private OpenCartClickListener dialogClickListener = new OpenCartClickListener(this);
    private FacebookLoginHelper memberManager;

    /**
     * Assigned by every 3003 response and then replaced by its filtered copy. Case 3008 and
     * collectECouponIds read it, so both rely on a 3003 response having arrived first.
     */
    private ECouponShopECouponList shopECouponList;
    private UserSession userSession;

    private ECouponFilter ecouponFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that onCreateView, onResume and the request handlers find them ready.
        ecouponFilter = new ECouponFilter();
        memberManager = new FacebookLoginHelper();
        userSession = UserSession.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The refresh layout is the root. Inflating the list layout with attachToRoot true returns
        // that same root, so mainView is swipeRefreshLayout and the lookups below search its
        // children.
        swipeRefreshLayout =
                (SwipeRefreshLayout) inflater.inflate(R.layout.view_swipe_refresh_layout_2126, container,
                        false);
        View mainView = inflater.inflate(R.layout.ecoupon_list_layout_2126, swipeRefreshLayout, true);
        setupSwipeRefresh();

        progressBar = (ProgressBar) mainView.findViewById(R.id.logo_wall_progress_bar);

        emptyView = mainView.findViewById(R.id.ecopon_empty_layout);
        // The empty view starts with the empty-list icon. A failed 3003 response later also sets a
        // fail picture as the empty view's background.
        emptyView.findViewById(R.id.no_purchase_status_empty_icon).setBackgroundResource(
                R.drawable.ecoupon_icon_empty);

        recyclerView = (RecyclerView) mainView.findViewById(R.id.ecoupon_list_recylcer_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainView.getContext()));
        adapter = new ECouponListAdapter();
        // Registering this fragment is what routes a coupon's pick tap to onPickClicked.
        adapter.callback = this;
        recyclerView.setAdapter(adapter);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads the whole chain from the
        // start.
        sendRequest(NotifyActionFactory.createShopKeyRequest(428));
    }

    @Override
    public final void onRequestCustomError(Request request, Bundle resultData) {
        // Errors go through the same handler, so every case must cope with missing extras. Null
        // results fall through to the empty, fail or no-dialog paths.
        onRequestFinished(request, resultData);
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Drops the finished request from the inherited pending set before its type is handled.
        if (pendingRequests.contains(request)) {
            pendingRequests.remove(request);
        }
        // A pull-to-refresh request stops the spinner when it comes back.
        if (refreshRequests.remove(request)) {
            swipeRefreshLayout.setRefreshing(false);
        }

        switch (request.getRequestType()) {
            // Both branches hide the progress bar and the empty view, and show only the first
            // shop's coupons. Without statuses, the adapter keeps whatever statusMap it already
            // had.
            case 3008: {
                ECouponStatusList shopstatusList = (ECouponStatusList) resultData
                        .get("com.torlanix.extra.get.member.ecoupon.status.list");
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                if (shopstatusList != null && shopstatusList.MemberECouponStatusList != null) {
                    HashMap<String, ECouponMemberECouponStatusList> statusMap =
                            buildStatusMap(shopstatusList);
                    adapter.couponList = shopECouponList.ShopECouponList.get(0).ECouponList;
                    adapter.statusMap = statusMap;
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.couponList = shopECouponList.ShopECouponList.get(0).ECouponList;
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            // Success means ReturnCode equals API0001's string. A non-empty list is filtered,
            // saved only if it differs from the stored copy, and then used to request statuses. An
            // empty list shows the empty view; a null or failed result also sets the fail
            // background.
            case 3003: {
                shopECouponList = (ECouponShopECouponList) resultData
                        .get("com.torlanix.extra.getlistwithoutcode");
                boolean isSuccess = shopECouponList != null
                        && ApiCode.API0001.toString().equals(shopECouponList.ReturnCode);
                if (isSuccess) {
                    if (shopECouponList != null
                            && shopECouponList.ShopECouponList != null
                            && shopECouponList.ShopECouponList.size() > 0) {
                        ECouponStore ecouponStore = new ECouponStore(getActivity());
                        // Filtering comes before the save and before requestECouponList, so the
                        // stored copy and the requested ids both come from the filtered list.
                        shopECouponList = ecouponFilter.filterCoupons(shopECouponList);

                        if (ecouponStore.isChanged(shopECouponList)) {
                            ecouponStore.save(shopECouponList);
                        }

                        requestECouponList(); // request a list
                    } else {

                        progressBar.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setBackgroundResource(R.drawable.ecoupon_icon_fail);
                }
                break;
            }
            // On API0001 the event is posted and a dialog with only an OK button is shown. Any
            // other code shows the server message as a short toast. A null result only hides the
            // progress bar.
            case 3002: {
                progressBar.setVisibility(View.GONE);
                String dialogTitle;
                ReturnCode downloadBasicCouponPicked =
                        (ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid");
                if (downloadBasicCouponPicked != null) {
                    if (ApiCode.API0001.toString().equals(downloadBasicCouponPicked.ReturnCode)) {
                        dialogTitle = getString(R.string.ecoupon_download_title);
                        // The wallet reloads on this event.
                        EventBus.getDefault().post(new PickECouponSuccessEvent());
                        AlertDialogHelper.showAlertDialog(getActivity(), dialogTitle,
                                downloadBasicCouponPicked.Message,
                                null, null, dialogClickListener, null);
                    } else {

                        Toast.makeText(getActivity(),
                                downloadBasicCouponPicked.Message, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            // The first-download picked flag in ECouponStore preferences is set for API0001,
            // API0003 and API2001, but not for API0002 or any other code. Only API0001 posts the
            // event and gets the cart listener on its dialog. commit writes synchronously before
            // the dialog appears.
            case 3014: {
                progressBar.setVisibility(View.GONE);
                String dialogTitle;
                ReturnCode downloadFirstCouponPicked =
                        (ReturnCode) resultData.get("com.torlanix.extra.pickby.ecouponid");
                if (downloadFirstCouponPicked != null) {
                    if (ApiCode.API0001.toString().equals(downloadFirstCouponPicked.ReturnCode)) {
                        dialogTitle = getString(R.string.ecoupon_download_title);
                        EventBus.getDefault().post(new PickECouponSuccessEvent());
                        ECouponStore ecouponStore = new ECouponStore(getActivity());
                        SharedPreferences.Editor editor = ecouponStore.preferences.edit();
                        editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                        editor.commit();
                        AlertDialogHelper.showAlertDialog(getActivity(), dialogTitle,
                                downloadFirstCouponPicked.Message,
                                null, null, dialogClickListener, null);
                    } else if (ApiCode.API0002.toString().equals(downloadFirstCouponPicked.ReturnCode)) {
                        dialogTitle = getString(R.string.ecoupon_download_fail);
                        AlertDialogHelper.showAlertDialog(getActivity(), dialogTitle,
                                downloadFirstCouponPicked.Message, null, null, null, null);
                    } else {
                        if (ApiCode.API0003.toString().equals(downloadFirstCouponPicked.ReturnCode)) {
                            dialogTitle = getString(R.string.ecoupon_download_unqualified);
                            ECouponStore ecouponStore = new ECouponStore(getActivity());
                            SharedPreferences.Editor editor = ecouponStore.preferences.edit();
                            editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                            editor.commit();
                        } else if (ApiCode.API2001.toString().equals(downloadFirstCouponPicked.ReturnCode)) {
                            dialogTitle = getString(R.string.ecoupon_download_outofdated_date);
                            ECouponStore ecouponStore = new ECouponStore(getActivity());
                            SharedPreferences.Editor editor = ecouponStore.preferences.edit();
                            editor.putBoolean("com.ecoupon.is.firstdownload.picked", true);
                            editor.commit();
                        } else {
                            dialogTitle = getString(R.string.ecoupon_download_fail);

                        }
                        AlertDialogHelper.showAlertDialog(getActivity(), dialogTitle,
                                downloadFirstCouponPicked.Message, null, null, null, null);

                    }
                }
                break;
            }
        }
    }

    /**
     * Keys each status by its coupon id as a string, so ECouponId 42 becomes "42". If two statuses
     * share an id, the later one wins. Needs a non-null MemberECouponStatusList, which case 3008
     * checks first.
     */
    private static HashMap<String, ECouponMemberECouponStatusList> buildStatusMap(
            ECouponStatusList statuses) {

        HashMap<String, ECouponMemberECouponStatusList> statusMap = new HashMap<>();
        for (ECouponMemberECouponStatusList statusListItem : statuses.MemberECouponStatusList) {
            String couponId = String.valueOf(statusListItem.ECouponId);
            statusMap.put(couponId, statusListItem);
        }

        return statusMap;
    }

    /**
     * Both branches send the same list request and differ only in the member value. A logged-in
     * member sends the Facebook profile id, or an empty string when the profile is null; a visitor
     * sends "0".
     */
    private void requestECouponList() {
        // Login here is checked through FacebookLoginHelper. onPickClicked checks the stored auth
        // cookie instead.
        if (FacebookLoginHelper.isLoggedIn()) // member
        {
            // ArrayList.toString gives "[12, 34, 56]". Stripping the brackets and the space after
            // each comma turns it into "12,34,56", and an empty list into an empty string.
            String couponids = collectECouponIds().toString();
            couponids = couponids.replace("[", "");
            couponids = couponids.replace("]", "");
            couponids = couponids.replace(", ", ",");

            FacebookLoginHelper facebookLoginHelper = memberManager;
            String memberInfo = facebookLoginHelper.getProfile() != null ? facebookLoginHelper
                    .getProfile().getId() : "";

            Request request = NotifyActionFactory.createMemberListRequest(
                    couponids, memberInfo);
            sendRequest(request);
        } else { // visitor
            String couponids = collectECouponIds().toString();
            couponids = couponids.replace("[", "");
            couponids = couponids.replace("]", "");
            couponids = couponids.replace(", ", ",");
            String memberInfo = "0";
            Request ecouponListRequest = NotifyActionFactory.createMemberListRequest(
                    couponids
                    , memberInfo);
            sendRequest(ecouponListRequest);
        }
    }

    /**
     * Gathers ids across every shop in shopECouponList, whereas case 3008 shows only the first
     * shop. Only types that ECouponFilter.isSupportedCouponType accepts are kept, and duplicate
     * ids are kept as well.
     */
    private ArrayList<Integer> collectECouponIds() {
        ArrayList<Integer> couponIds = new ArrayList<>();

        List<ECouponShopECoupon> shopECouponList = this.shopECouponList.ShopECouponList;
        for (ECouponShopECoupon eCouponShopECoupon : shopECouponList) {
            List<ECouponDetail> eCouponDetailList = eCouponShopECoupon.ECouponList;
            for (ECouponDetail eCouponDetail : eCouponDetailList) {
                if (ECouponFilter.isSupportedCouponType(eCouponDetail.TypeDef)) {
                    couponIds.add(eCouponDetail.Id);
                }

            }
        }

        return couponIds;
    }

    @Override
    public void onRefresh() {
        // Sends the same shop-key request as onResume, but through sendRefreshRequest, so the same
        // response chain runs.
        sendRefreshRequest(NotifyActionFactory.createShopKeyRequest(428));
    }

    /**
     * A member is anyone with a stored auth cookie; anyone else gets a LoadingDialog with an empty
     * Bundle and no request. Basic types send 3002, and a type of "firstdownload" in any letter
     * case sends 3014. Each sends the coupon id and the app guid, which defaults to an empty
     * string. Any other type does nothing.
     */
    @Override
    public final void onPickClicked(ECouponDetail detail) {
        boolean isMemberLogin =
                userSession.prefs.getString("com.torlanix.cookie.auth", null) != null;
        if (isMemberLogin) {
            if (ECouponFilter.isBasicCouponType(detail.TypeDef)) {
                // basic
                progressBar.setVisibility(View.VISIBLE);
                Analytics.sendEvent(getString(R.string.category_member_info),
                        getString(R.string.action_click),
                        getString(R.string.ecoupon_detail_page));
                int couponId = detail.Id;
                String guid =
                        getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                .getString("com.torlanix.app.guid", "");
                Request downloadBasicCouponRequest = NotifyActionFactory.createCustomRequest(
                        3002, BasicCouponPickRequest.apiPath, couponId,
                        BasicCouponPickRequest.apiName, guid);
                sendRequest(
                        downloadBasicCouponRequest);
            } else if (detail.TypeDef.toLowerCase().equals("firstdownload")) {
                progressBar.setVisibility(View.VISIBLE);
                Analytics.sendEvent(getString(R.string.category_member_info),
                        getString(R.string.action_click),
                        getString(R.string.ecoupon_detail_page));
                String guid =
                        getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                .getString("com.torlanix.app.guid", "");
                int couponId = detail.Id;
                Request pickFirstCouponRequest = NotifyActionFactory.createCustomRequest(
                        3014, FirstDownloadPickRequest.apiPath,
                        couponId, FirstDownloadPickRequest.apiName, guid);
                sendRequest(pickFirstCouponRequest);
            }
        } else {
            Bundle args = new Bundle();
            FragmentActivity activity = getActivity();
            LoadingDialog.newInstance(null, args).show(activity);
        }
    }
}
