/*
 * RecyclerView adapter that leaves the item list, view types and holder creation to subclasses. It
 * binds each row's display item into a BaseViewHolder and reports each bound row to an impression
 * tracker. A static tag is held for all adapters at once.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Static, so one value is shared by every adapter instance.
     */
    private static String currentTag;

    private ImpressionTracker.ViewTracker impressionTracker;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Safe only because createItemViewHolder returns BaseViewHolder for every view type.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // The row's view type goes in as the holder's "position": its click hands it on to
        // OnItemClickListener.onItemClick(viewType, item).
        baseViewHolder.bind(getItems().get(position).getDisplayItem(), getItems().get(position).getViewType());
        // Runs on each bind, so a row scrolled back into view is passed to the tracker again.
        impressionTracker.track(position, baseViewHolder.itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    protected abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewTyp);

    protected BaseRecyclerAdapter(RecyclerView recyclerView) {
        // The tracker is tied to the RecyclerView, so every subclass must pass its view to this
        // constructor.
        impressionTracker = new ImpressionTracker.ViewTracker(recyclerView);
    }

    protected abstract int getViewType(int position);

    protected abstract List<ItemData> getItems();

    @Override
    public int getItemViewType(int position) {

        return getViewType(position);
    }

    @Override
    public int getItemCount() {

        // getItems is read again on each call, so the count follows the subclass's current list.
        return getItems().size();
    }

    public static void setCurrentTag(String currentTag) {
        BaseRecyclerAdapter.currentTag = currentTag;
    }

    public static String getCurrentTag() {
        return currentTag;
    }

    public static class BaseViewHolder<T extends DisplayItem> extends RecyclerView.ViewHolder {

        private T item;
        protected int position;
        protected OnItemClickListener listener;

        public BaseViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bind(T item, int position) {
            this.item = item;
            this.position = position;
        }

        /**
         * Does nothing when the holder was built without a listener; otherwise passes the values
         * from the last bind.
         */
        public final void onItemClick() {
            if (null != listener) {
                listener.onItemClick(position, item);
            }
        }
    }

}
