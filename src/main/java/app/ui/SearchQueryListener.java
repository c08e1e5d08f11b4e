/*
 * Routes search box text to the fragment's filter. A submitted query always filters, while each
 * edit is stored and applied only once the list has loaded.
 */
package app.ui;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    private RefereeLocationFragment fragment;

    SearchQueryListener(RefereeLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String newText) {
        fragment.filterLocations(newText);
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.fragment.searchText = newText;

        if (this.fragment.listLoaded) {
            this.fragment.filterLocations(this.fragment.searchText);
        }
        return false;
    }
}
