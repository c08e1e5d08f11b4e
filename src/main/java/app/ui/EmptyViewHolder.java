/*
 * View holder for the empty cart row. Its bind does nothing, so the inflated layout is shown as it
 * is.
 */
package app.ui;

import android.view.View;

/*
 * 購物車EmptyHolder
 */
public final class EmptyViewHolder extends BaseCartAdapter.BaseViewHolder<CartListItem> {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override public void bind(CartListItem item) {
    }
}
