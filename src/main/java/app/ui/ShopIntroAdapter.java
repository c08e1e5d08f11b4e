/*
 * Lists ShopItems but lets an inner HomeRecyclerAdapter make every view holder, so theme rows
 * reuse the home rows' holders. The view types and the item data both come from each ShopItem's
 * row, so positions always line up with items.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme home list: the rows of its ShopItems, made and tapped as on the layout-template home.
 * activity and viewPager must be set before rows are made.
 */
public final class ShopIntroAdapter extends BaseRecyclerAdapter {
    public FragmentActivity activity;
    public ViewPager viewPager;
    public ArrayList<ShopItem> items = new ArrayList<>();
    private final HomeRecyclerAdapter rows;

    public ShopIntroAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        rows = new HomeRecyclerAdapter(recyclerView);
    }

    @Override
    protected int getViewType(int position) {
        return items.get(position).row.getViewType();
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // activity and viewPager are copied over on every create. Values set later still reach
        // rows made afterwards, and null values pass through as null.
        rows.activity = activity;
        rows.viewPager = viewPager;
        return rows.createItemViewHolder(parent, viewType);
    }

    @Override
    protected List<ItemData> getItems() {
        List<ItemData> list = new ArrayList<>();
        for (ShopItem item : items) {
            list.add(item.row);
        }
        return list;
    }

    public void clear() {
        // items is a public list that is changed in place. Callers who edit it directly must call
        // notifyDataSetChanged themselves, as clear does.
        items.clear();
        notifyDataSetChanged();
    }
}
