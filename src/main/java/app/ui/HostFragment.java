/*
 * Shows one e-coupon and lets the member pick it. onResume requests the detail by the "bundle.id"
 * argument each time the page shows. onRequestFinished handles only this fragment's pending
 * requests: it fills the views from a type-3001 answer and treats any other answer as the result
 * of a pick. pick and the share menu both read the loaded detail, and the pick button is enabled
 * only once that detail has arrived.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.event.PickECouponSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * An e-coupon's page, loaded by the id in "bundle.id": its title, discount and last day, a button
 * to pick it (a visitor is sent to login) and a menu to share it. After a pick it offers the
 * member's e-coupons or Home.
 */
public final class HostFragment extends RequestFragment {
    /**
     * Null until the first detail answer; pick and share both depend on it.
     */
    private ECouponDetail detail;
    private TextView titleView;
    private TextView infoView;
    private Button pickButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ecoupon_detail, container, false);
        titleView = (TextView) view.findViewById(R.id.ecoupon_detail_title);
        infoView = (TextView) view.findViewById(R.id.ecoupon_detail_info);
        pickButton = (Button) view.findViewById(R.id.ecoupon_detail_pick);
        pickButton.setOnClickListener(v -> pick());
        View more = view.findViewById(R.id.ecoupon_detail_more);
        more.setOnClickListener(new ContextMenuClickListener2(this));
        // Registering lets the view open the context menu built in onCreateContextMenu.
        registerForContextMenu(more);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page reloads the detail.
        executeRequest(NotifyActionFactory.createIdRequest(getArguments().getInt("bundle.id")));
    }

    private void pick() {
        boolean isMember = CartDataStore.isLoggedIn();
        if (!isMember) {
            // A visitor gets the login dialog with no target and an empty bundle, and nothing is
            // picked.
            LoadingDialog.newInstance(null, new Bundle()).show(getActivity());
            return;
        }
        // Code-type e-coupons, matched case-insensitively, are picked by entering a code in
        // InputDialog rather than by a request here.
        if ("code".equalsIgnoreCase(detail.TypeDef)) {
            InputDialog.show(getActivity());
            return;
        }
        // The app guid stored in private preferences goes with the pick request, or the default
        // when none is stored.
        String guid = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.guid", "");
        // First-download e-coupons use request type 3014 and every other type uses 3002; for
        // example, TypeDef "FirstDownload" matches case-insensitively and gives 3014.
        int type = "firstdownload".equalsIgnoreCase(detail.TypeDef) ? 3014 : 3002;
        executeRequest(NotifyActionFactory.createCustomRequest(type, BasicCouponPickRequest.apiPath, detail.Id,
                BasicCouponPickRequest.apiName, guid));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // remove returns false for requests this fragment did not send or has already handled, so
        // their answers are ignored.
        if (!pendingRequests.remove(request)) {
            return;
        }
        // Type 3001 is the detail answer; any other request reaching this point is treated as a
        // pick.
        if (request.getRequestType() == 3001) {
            detail = resultData.getParcelable("com.torlanix.extra.ecoupon.detail");
            titleView.setText(detail.Title);
            // The discount price is cut to an int before formatting, so 49.9 shows as 49.
            infoView.setText(getString(R.string.ecoupon_item_info, (int) detail.DiscountPrice, detail.EndDateTime));
            pickButton.setEnabled(true);
            return;
        }
        ReturnCode answer = resultData.getParcelable("com.torlanix.extra.pickby.ecouponid");
        // Success means ReturnCode equals API0001's string exactly; any other code shows the
        // server's message in a short toast.
        if (ApiCode.API0001.toString().equals(answer.ReturnCode)) {
            // Tells subscribers on the default event bus that a pick succeeded.
            EventBus.getDefault().post(new PickECouponSuccessEvent());
            // The two buttons are the wallet and Home, each with its own listener, in that order.
            AlertDialogHelper.showAlertDialog(getActivity(), getString(R.string.ecoupon_download_title), answer.Message,
                    getString(R.string.ecoupon_go_wallet), getString(R.string.return_home),
                    new ECouponDialogListener(this), new ReturnHomeClickListener(this));
        } else {
            Toast.makeText(getActivity(), answer.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, R.id.ecoupon_detail_share, 0, R.string.coupon_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns false for other items, and also for share before the detail has loaded, since
        // there is no title to share yet.
        if (item.getItemId() != R.id.ecoupon_detail_share || detail == null) {
            return false;
        }
        // Shares only the title as plain text, through the system chooser.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, detail.Title);
        startActivity(Intent.createChooser(share, getString(R.string.coupon_share)));
        return true;
    }
}
