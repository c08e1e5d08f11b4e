/*
 * Keeps a group index and a child index, and on a click looks the category up in the adapter's
 * tree, then posts its ShopCategory_Id through CategoryTreeAdapter.
 */
package app.ui;

import android.view.View;

/**
 * A tap on a category under a top one: picks it.
 */
final class ChildClickListener implements View.OnClickListener {
    private final CategoryTreeAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildClickListener(CategoryTreeAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View view) {
        // The lookup runs at click time, so it reads the tree as it is then; both indexes must
        // still be in range.
        CategoryNode child = adapter.categoryTree.categories.get(groupPosition).getNextList().get(childPosition);
        CategoryTreeAdapter.postCategoryEvent(child.category.ShopCategory_Id);
    }
}
