/*
 * Maps each position's view type to a span count: three view types take 3, one takes 2, all others
 * 6.
 */
package app.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class ProductGridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
    public RecyclerView.Adapter adapter;

    @Override
    public final int getSpanSize(int position)
    {
        // With no adapter or an empty one, every position gets span 1.
        if (adapter == null)
        {
            return 1;
        }

        if (adapter.getItemCount() == 0)
        {
            return 1;
        }

        // For example, type 1006 gives 2, type 1010 gives 3, and an unlisted type gives 6.
        switch (adapter.getItemViewType(position))
        {
            case 1007:
            case 1011:
            case 1010:
                return 3;
            case 1006:
                return 2;
            default:
                return 6;
        }
    }
}
