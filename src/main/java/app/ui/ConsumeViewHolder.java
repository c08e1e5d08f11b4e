/*
 * Holds the ConsumeIconView found once in each inflated consume row, so ConsumeAdapter binds
 * without repeated lookups.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ConsumeViewHolder extends RecyclerView.ViewHolder {
    ConsumeIconView consumeView;

    public ConsumeViewHolder(View itemView) {
        super(itemView);
        consumeView = (ConsumeIconView) itemView.findViewById(R.id.consume_icon_view);
    }

}
