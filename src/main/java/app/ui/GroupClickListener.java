/*
 * Handles a tap on a top category of the tree. A category with no children posts its id as the
 * selection; otherwise the tap expands or collapses the group and shows or hides its indicator.
 */
package app.ui;

import android.view.View;

/**
 * A tap on a top category of the tree: one with categories under it opens or closes, one without
 * is picked.
 */
final class GroupClickListener implements View.OnClickListener {
    private final CategoryTreeAdapter adapter;
    private final int groupPosition;
    private final View expandIndicator;

    GroupClickListener(CategoryTreeAdapter adapter, int groupPosition, View expandIndicator) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.expandIndicator = expandIndicator;
    }

    @Override
    public void onClick(View view) {
        // The selection is recorded before any branch runs, so a category that only expands is
        // still highlighted.
        adapter.selectedGroupIndex = groupPosition;
        if (adapter.getChildrenCount(groupPosition) == 0) {
            CategoryTreeAdapter.postCategoryEvent(adapter.categoryTree.categories.get(groupPosition).category.ShopCategory_Id);
        } else if (adapter.listView.isGroupExpanded(groupPosition)) {
            adapter.listView.collapseGroup(groupPosition);
            expandIndicator.setVisibility(View.GONE);
        } else {
            adapter.listView.expandGroup(groupPosition);
            expandIndicator.setVisibility(View.VISIBLE);
        }
        // The adapter is redrawn after every tap so the highlight follows selectedGroupIndex.
        adapter.notifyDataSetChanged();
    }
}
