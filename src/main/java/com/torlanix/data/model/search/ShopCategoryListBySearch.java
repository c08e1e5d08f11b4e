/*
 * Holds the server's category counts for a search as a return code and a Data object that wraps
 * the category list.
 */
package com.torlanix.data.model.search;

import java.util.ArrayList;

/**
 * The shop categories that a search's results fall in.
 */
public class ShopCategoryListBySearch {
    public String ReturnCode;
    public CategoryData Data;

    /**
     * Wraps the category list under Data.
     */
    public static class CategoryData {
        public ArrayList<ShopCategory> ShopCategories;
    }

    /**
     * A category: its id, name and how many results it holds.
     */
    public static class ShopCategory {
        public int Id;
        public String Name;
        public int Count;
    }
}
