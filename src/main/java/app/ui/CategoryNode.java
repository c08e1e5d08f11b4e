/*
 * A tree node that pairs a Category record with its child nodes. The side bar shows the category
 * name.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the tree with the categories under it.
 */
public final class CategoryNode implements CategoryItem {
    /**
     * A shop category: its id and name.
     */
    public static final class Category {
        public int ShopCategory_Id;
        public String ShopCategory_Name;
    }

    public final Category category = new Category();
    /**
     * Package-private so that tree builders in this package can append children. getNextList
     * exposes the list.
     */
    final ArrayList<CategoryNode> children = new ArrayList<>();

    CategoryNode(int id, String name) {
        category.ShopCategory_Id = id;
        category.ShopCategory_Name = name;
    }

    /**
     * The categories under this one; null when there are none.
     */
    public List<CategoryNode> getNextList() {
        // Null instead of an empty list marks a leaf, so callers must check for null before they
        // iterate. The live list is returned, not a copy.
        return children.isEmpty() ? null : children;
    }

    @Override
    public String getSideBarTitle() {
        return category.ShopCategory_Name;
    }
}
