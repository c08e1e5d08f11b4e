package app.ui;

/**
 * Describes one page within a paged set.
 */
public interface PageInfo {

    /**
     * Get count of pages.
     *
     * @return Count of pages.
     */
    int getPageCount();

    /**
     * Get index of page.
     *
     * @return Index of page.
     */
    int getPageIndex();

    /**
     * Get title of page.
     *
     * @return Title of page.
     */
    String getPageTitle();
}
