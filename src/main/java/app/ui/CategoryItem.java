/*
 * Lets entries of different kinds share one side bar label accessor.
 */
package app.ui;

/**
 * An entry of the category tree, shown by its title.
 */
public interface CategoryItem {
    String getSideBarTitle();
}
