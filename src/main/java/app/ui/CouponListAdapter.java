/*
 * RecyclerView adapter over a public coupon list that the owner replaces. Each bind sets the
 * title, then the shop with the count left, and a click listener that hands the row's coupon to
 * the public listener.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpCouponItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a coupon list: the coupon's title, its shop and how many are left; a tap hands the
 * coupon to the listener.
 */
public final class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {
    /**
     * The owner may swap the whole list and must then call notifyDataSetChanged.
     */
    public List<PhpCouponItem> coupons = new ArrayList<>();
    /**
     * Must be set before any row is tapped, since the click lambda calls it without a check.
     */
    public CouponItemListener listener;

    /**
     * Told which coupon was tapped.
     */
    public interface CouponItemListener {
        void onCouponSelected(PhpCouponItem coupon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PhpCouponItem coupon = coupons.get(position);
        holder.title.setText(coupon.content.title);
        // Left is count_limit minus usage_limit, as on the coupon page: 20 and 5 show 15.
        holder.info.setText(holder.itemView.getContext().getString(R.string.coupon_left, coupon.shop.title,
                coupon.coupon.count_limit - coupon.coupon.usage_limit));
        // The lambda captures the coupon bound now, so a recycled row gets a fresh listener on
        // each bind.
        holder.itemView.setOnClickListener(v -> listener.onCouponSelected(coupon));
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * The views of one row.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.coupon_item_title);
            info = (TextView) itemView.findViewById(R.id.coupon_item_info);
        }
    }
}
