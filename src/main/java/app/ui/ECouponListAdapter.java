/*
 * Binds couponList rows by position and looks up each coupon's status in statusMap by its Id as a
 * string. On a click, the button either opens InputDialog or hands the coupon to callback. The
 * list, the map and the callback are public fields that the owner sets.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the e-coupon list: title, discount and last day, and a button by the member's status
 * that picks the coupon, or asks for the code of a code coupon.
 */
public final class ECouponListAdapter extends RecyclerView.Adapter<ECouponListAdapter.ViewHolder> {
    public List<ECouponDetail> couponList = new ArrayList<>();
    /**
     * Keys are String.valueOf of a coupon's Id, so coupon 42 is looked up under "42".
     */
    public HashMap<String, ECouponMemberECouponStatusList> statusMap = new HashMap<>();
    /**
     * Must be set before a row's button can be tapped, except on a member's code coupon.
     */
    public ECouponDetailCallback callback;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ecoupon_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ECouponDetail detail = couponList.get(position);
        holder.title.setText(detail.Title);
        holder.info.setText(holder.itemView.getContext().getString(R.string.ecoupon_item_info,
                (int) detail.DiscountPrice, detail.EndDateTime));
        ECouponMemberECouponStatusList status = statusMap.get(String.valueOf(detail.Id));
        // No entry, or an entry with no StatusDef, counts as Available.
        String statusDef = status != null && status.StatusDef != null ? status.StatusDef : "Available";
        // Case is ignored here, and a null TypeDef counts as not a code coupon.
        final boolean isCode = "code".equalsIgnoreCase(detail.TypeDef);
        if ("Picked".equals(statusDef)) {
            holder.button.setText(R.string.ecoupon_status_picked);
        } else if ("SoldOut".equals(statusDef)) {
            holder.button.setText(R.string.ecoupon_status_sold_out);
        } else {
            holder.button.setText(isCode ? R.string.ecoupon_enter_code : R.string.ecoupon_pick);
        }
        // Only Available enables the button. An unknown status such as "Expired" keeps the pick
        // text but leaves the button disabled.
        holder.button.setEnabled("Available".equals(statusDef));
        // Rows are recycled, so every bind sets a new listener that replaces the one left by the
        // row's previous coupon.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A member enters the code of a code coupon; a visitor is sent to login by the callback.
                boolean isMember = CartDataStore.isLoggedIn();
                if (isCode && isMember) {
                    // The row's context must be a FragmentActivity for this cast to succeed.
                    InputDialog.show((FragmentActivity) holder.itemView.getContext());
                } else {
                    callback.onPickClicked(detail);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return couponList == null ? 0 : couponList.size();
    }

    /**
     * The views of one row.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;
        final Button button;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.ecoupon_item_title);
            info = (TextView) itemView.findViewById(R.id.ecoupon_item_info);
            button = (Button) itemView.findViewById(R.id.ecoupon_item_button);
        }
    }
}
