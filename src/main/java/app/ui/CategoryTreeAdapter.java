/*
 * Shows the shared CategoryTree singleton's categories in an ExpandableListView. Each top-level
 * node is a group row, and each node's next list supplies that group's child rows. One category is
 * highlighted. An explicit selectedGroupIndex wins; otherwise the row whose ShopCategory_Id equals
 * shopCategoryId is highlighted; otherwise, when no row matches, the first group is.
 * notifyDataSetChanged recomputes whether a match exists, so it must run after the tree or the id
 * changes for that first-group fallback to be right. Clicks go through per-row listener objects,
 * and postCategoryEvent broadcasts a chosen id on the default EventBus.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.event.CategoryTreeEvent;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public final class CategoryTreeAdapter extends BaseExpandableListAdapter
{
    /**
     * Counts and rows are read live from this tree's categories list on every call; nothing is
     * copied into the adapter.
     */
    CategoryTree categoryTree;
    /**
     * inflater and listView are not assigned in this class, and getGroupView dereferences both
     * (inflater only when no view is recycled), so they must be set before the list asks for group
     * views.
     */
    LayoutInflater inflater;
    ExpandableListView listView;
    /**
     * Index of an explicitly picked group; -1 means none, which lets the shopCategoryId match
     * decide the highlight.
     */
    int selectedGroupIndex = -1;

    private Context context;
    /**
     * Set by notifyDataSetChanged when shopCategoryId matches a group or a direct child; while
     * false, group 0 is highlighted as a default. It starts false, so before the first
     * notifyDataSetChanged group 0 can be highlighted alongside a matching group.
     */
    private boolean hasPreselectedCategory;
    /**
     * Id compared with each node's category.ShopCategory_Id to pick the highlighted row.
     */
    int shopCategoryId;

    public CategoryTreeAdapter(Context context, int shopCategoryId)
    {
        this.context = context;
        this.categoryTree = CategoryTree.getInstance();
        this.shopCategoryId = shopCategoryId;
    }

    @Override
    public final int getGroupCount()
    {
        return this.categoryTree.categories.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition)
    {
        // A null next list counts as no children, so the list never asks getChild for that group.
        if (this.categoryTree.categories.get(groupPosition).getNextList() != null)
            return this.categoryTree.categories.get(groupPosition).getNextList().size();
        return 0;
    }

    @Override
    public final Object getGroup(int groupPosition)
    {
        return this.categoryTree.categories.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition)
    {
        // Relies on the group having a non-null next list, which holds because children are only
        // requested up to getChildrenCount.
        return this.categoryTree.categories.get(groupPosition).getNextList().get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds()
    {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = this.inflater.inflate(R.layout.row_category_first_level, null);
        TextView titleView = (TextView)view.findViewById(R.id.tv_title);
        titleView.setText(this.categoryTree.categories.get(groupPosition).getSideBarTitle());
        TextColorHelper.setSelectableTextColor(titleView, -1421709, Color.BLACK);
        TextView expandIndicator = (TextView)view.findViewById(R.id.tv_expand_indicator);
        // The indicator drawable is fetched and recoloured on every bind before being set as the
        // background.
        GradientDrawable drawable = (GradientDrawable)this.context.getResources().getDrawable(R.drawable.category_level1_expand_indicator);
        drawable.setColor(-5658199);
        expandIndicator.setBackgroundDrawable(drawable);
        // The expand indicator shows only while the group is expanded; its listener is rebuilt
        // each bind with this group's position.
        if (this.listView.isGroupExpanded(groupPosition))
            expandIndicator.setVisibility(View.VISIBLE);
        else
            expandIndicator.setVisibility(View.GONE);
        expandIndicator.setOnClickListener(new ExpandIndicatorClickListener(this, groupPosition));
        ImageView arrowIndicator = (ImageView)view.findViewById(R.id.iv_arrowIndicator);
        // INVISIBLE rather than GONE keeps the arrow's space, so rows without children keep the
        // same layout.
        if (getChildrenCount(groupPosition) > 0)
            arrowIndicator.setVisibility(View.VISIBLE);
        else
            arrowIndicator.setVisibility(View.INVISIBLE);
        // Highlight precedence, traced: with selectedGroupIndex 2 only group 2 is highlighted;
        // with -1 and shopCategoryId matching group 3, group 3 is; with no match anywhere,
        // hasPreselectedCategory is false and group 0 is. Every branch sets the title's selected
        // and fake-bold state, so a recycled row drops an earlier highlight.
        if (this.selectedGroupIndex != -1)
        {
            if (groupPosition == this.selectedGroupIndex)
            {
                titleView.setSelected(true);
                arrowIndicator.setSelected(true);
                titleView.getPaint().setFakeBoldText(true);
            }
            else
            {
                titleView.setSelected(false);
                arrowIndicator.setSelected(false);
                titleView.getPaint().setFakeBoldText(false);
            }
        }
        else if (this.shopCategoryId == this.categoryTree.categories.get(groupPosition).category.ShopCategory_Id)
        {
            titleView.setSelected(true);
            titleView.getPaint().setFakeBoldText(true);
        }
        else if ((!this.hasPreselectedCategory) && (groupPosition == 0))
        {
            titleView.setSelected(true);
            titleView.getPaint().setFakeBoldText(true);
        }
        else
        {
            titleView.setSelected(false);
            arrowIndicator.setSelected(false);
            titleView.getPaint().setFakeBoldText(false);
        }
        // A fresh click listener per bind carries the current position and this row's expand
        // indicator.
        view.setOnClickListener(new GroupClickListener(this, groupPosition, expandIndicator));
        return view;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        // Children are only requested for groups with a positive count, so this list is non-null
        // here.
        List<? extends CategoryItem> nextList = this.categoryTree.categories.get(groupPosition).getNextList();
        View view = convertView;
        if (view == null)
            view = this.inflater.inflate(R.layout.row_category_second_level, null);
        TextView titleView = (TextView)view.findViewById(R.id.tv_child_title);
        titleView.setText(nextList.get(childPosition).getSideBarTitle());
        TextColorHelper.setSelectableTextColor(titleView, -1144158, Color.BLACK);
        // Each child must be a CategoryNode; any other CategoryItem throws ClassCastException
        // here, unlike the instanceof check in notifyDataSetChanged.
        if (this.shopCategoryId == ((CategoryNode)this.categoryTree.categories.get(groupPosition).getNextList().get(childPosition)).category.ShopCategory_Id)
            titleView.setSelected(true);
        else
            titleView.setSelected(false);
        view.setOnClickListener(new ChildClickListener(this, groupPosition, childPosition));
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Wraps the id in a single-entry map under a fixed key and posts it as a CategoryTreeEvent on
     * the default EventBus, where subscribers read the id back by that key. Being static, it needs
     * no adapter instance.
     */
    public static void postCategoryEvent(int categoryId)
    {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("com.torlanix.categorytree.category_id", categoryId);
        CategoryTreeEvent event = new CategoryTreeEvent(map);
        EventBus.getDefault().post(event);
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // Observers are notified first; then hasPreselectedCategory is refreshed by scanning
        // groups and their direct children only, with deeper levels not searched.
        super.notifyDataSetChanged();
        CategoryTree tree = this.categoryTree;
        int categoryId = this.shopCategoryId;
        boolean found = false;
        // Looks for the category id among the groups and their children
        search:
        for (CategoryNode node : tree.categories)
        {
            if (node.category.ShopCategory_Id == categoryId)
            {
                found = true;
                break;
            }
            // Groups without a next list are skipped before the child scan.
            if (node.getNextList() == null)
                continue;
            for (CategoryItem child : node.getNextList())
            {
                // Only CategoryNode children carry a category to compare; other item types are
                // passed over.
                if (child instanceof CategoryNode && ((CategoryNode)child).category.ShopCategory_Id == categoryId)
                {
                    found = true;
                    // The labelled break leaves both loops at once, while a group match only needs
                    // the plain break.
                    break search;
                }
            }
        }
        this.hasPreselectedCategory = found;
    }
}
