/*
 * Keeps the group's index from when the listener was made. On a click it looks that index up in
 * the adapter's current category list and posts the category's ShopCategory_Id through
 * CategoryTreeAdapter.postCategoryEvent.
 */
package app.ui;

import android.view.View;

/**
 * The "all" mark of an open top category: picks that category itself.
 */
final class ExpandIndicatorClickListener implements View.OnClickListener {
    private final CategoryTreeAdapter adapter;
    private final int groupPosition;

    ExpandIndicatorClickListener(CategoryTreeAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        CategoryTreeAdapter.postCategoryEvent(adapter.categoryTree.categories.get(groupPosition).category.ShopCategory_Id);
    }
}
