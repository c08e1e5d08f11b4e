/*
 * Adapter base whose view holders are typed by the kind of CartListItem they show; bind does
 * nothing unless a holder subclass overrides it.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The base of the cart list adapter, whose holders bind one CartListItem each.
 */
public abstract class BaseCartAdapter extends RecyclerView.Adapter<BaseCartAdapter.BaseViewHolder> {

    /**
     * A holder of a cart row.
     */
    public static class BaseViewHolder<T extends CartListItem> extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(T item) {
        }
    }
}
