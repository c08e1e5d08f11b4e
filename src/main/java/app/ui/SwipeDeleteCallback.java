/*
 * ItemTouchHelper callback that lets cart item, gift and promotion rows be swiped toward the start
 * edge to delete them; dragging is not supported. getMovementFlags stores the touched row's
 * foreground and background views, and onChildDraw and clearView then use them. During a swipe the
 * foreground follows the finger over the revealed background, and both are reset when the gesture
 * ends. The row itself is removed by CartAdapter.deleteItem.
 */
package app.ui;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    private View foregroundView;
    private View backgroundView;
    private CartAdapter adapter;

    public SwipeDeleteCallback(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Other holder types get zero swipe flags, so they cannot be swiped, and the stored views
        // stay as they were.
        int swipeFlags = 0;
        if (viewHolder instanceof CartItemHolder
            || viewHolder instanceof CartGiftHolder
            || viewHolder instanceof CartPromotionHolder) {

            // The views are kept in fields, so only one row is tracked at a time. The layouts must
            // contain both ids, or the later setVisibility calls throw NullPointerException.
            foregroundView = ((BaseCartAdapter.BaseViewHolder) viewHolder).itemView.findViewById(R.id.swipe_cart_foreground);
            backgroundView = ((BaseCartAdapter.BaseViewHolder) viewHolder).itemView.findViewById(R.id.swipe_cart_background);
            // START means left in left-to-right layouts and right in right-to-left layouts.
            swipeFlags = ItemTouchHelper.START;
        }

        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move; the drag flags are already zero.
        return false;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Deletion is handed to the adapter; this callback does not notify the adapter itself.
        adapter.deleteItem(viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The default UI util moves only the foreground by dX, so the background stays in place
        // underneath it.
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        backgroundView.setVisibility(View.VISIBLE);
    }

    @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Resets the foreground's translation and hides the background again after the swipe
        // finishes or is cancelled.
        getDefaultUIUtil().clearView(foregroundView);
        backgroundView.setVisibility(View.GONE);
    }
}
