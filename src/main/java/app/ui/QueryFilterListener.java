/*
 * Forwards sort-order changes to CategorySalePageListFragment, and parses a sort order and a list
 * mode from a URL's query string. Both parsers return null when their parameter is missing or
 * matches no constant.
 */
package app.ui;

import android.net.Uri;

public class QueryFilterListener implements FilterChangeListener {
    private CategorySalePageListFragment target;

    QueryFilterListener(CategorySalePageListFragment fragment) {
        target = fragment;
    }

    @Override
    public final void onFilterChanged(SalePageOrderBy orderBy) {
        // The order text is updated before the list is reordered.
        target.updateOrderByText(orderBy);
        target.changeOrderBy(orderBy);
    }

    public QueryFilterListener() {}

    /**
     * Reads parameter "o", which must equal a constant's lowercased toString exactly, so an
     * uppercase value never matches. A null url makes Uri.parse throw NullPointerException, which
     * is caught and yields null.
     */
    public static SalePageOrderBy parseOrderFromUri(String url) {
        SalePageOrderBy order = null;

        try {
            String value = Uri.parse(url).getQueryParameter("o");
            if (SalePageOrderBy.c.toString().toLowerCase().equals(value)) {
                order = SalePageOrderBy.c;
            } else if (SalePageOrderBy.h.toString().toLowerCase().equals(value)) {
                order = SalePageOrderBy.h;
            } else if (SalePageOrderBy.l.toString().toLowerCase().equals(value)) {
                order = SalePageOrderBy.l;
            } else if (SalePageOrderBy.n.toString().toLowerCase().equals(value)) {
                order = SalePageOrderBy.n;
            }
        } catch (NullPointerException ignored) {}

        return order;
    }

    public static ListMode parseModeFromUri(String url) {
        ListMode mode = null;

        try {
            // Matches parameter "m" the same way. getQueryParameter throws
            // UnsupportedOperationException for an opaque URI such as a mailto: address; that is
            // caught here and yields null.
            String value = Uri.parse(url).getQueryParameter("m");
            if (ListMode.b.toString().toLowerCase().equals(value)) {
                mode = ListMode.b;
            } else if (ListMode.l.toString().toLowerCase().equals(value)) {
                mode = ListMode.l;
            } else if (ListMode.s.toString().toLowerCase().equals(value)) {
                mode = ListMode.s;
            }
        } catch (UnsupportedOperationException ignored) {
        } catch (NullPointerException ignored) {}

        return mode;
    }
}
