/*
 * Binds a list of MemberConsumeInfo records to consume rows in a RecyclerView, one row per record,
 * each row held by a ConsumeViewHolder.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.List;

public final class ConsumeAdapter extends RecyclerView.Adapter {
    private List<MemberConsumeInfo> consumeList;

    public ConsumeAdapter(List<MemberConsumeInfo> consumeList) {
        // The list is kept by reference, so later changes to it show only after a notify call. It
        // must be non-null because getItemCount reads its size.
        this.consumeList = consumeList;
    }

    @Override
    public final int getItemCount() {
        return consumeList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.consume_item_layout, parent, false);
        return new ConsumeViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberConsumeInfo info = consumeList.get(position);
        ConsumeViewHolder consumeViewHolder = (ConsumeViewHolder) holder;
        String type = info.type;
        // Only an exact, case-sensitive "location" type picks the online icon. Every other type,
        // including a differently cased one, gets the offline icon.
        if (type.equals("location")) {
            consumeViewHolder.consumeView.setIcon(R.drawable.memeber_zone_consume_online);
        } else {
            consumeViewHolder.consumeView.setIcon(R.drawable.memeber_zone_consume_offline);
        }

        // Name and value are joined with no separator, e.g. "Coffee" and "120" give "Coffee120".
        consumeViewHolder.consumeView.setShopConsume(info.name + info.value);
    }
}
