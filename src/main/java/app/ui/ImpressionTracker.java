/*
 * Keeps per-list impression state. A ViewTracker holds one RecyclerView and the set of adapter
 * positions recorded for it. Tracking the same position again leaves the set unchanged.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Impressions: which rows of a list the user has been shown.
 */
final class ImpressionTracker {

    /**
     * Records the rows of one RecyclerView as they are bound, each position once.
     */
    static final class ViewTracker {
        final RecyclerView recyclerView;
        final Set<Integer> seenPositions = new HashSet<>();

        ViewTracker(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        void track(int position, View view) {
            seenPositions.add(position);
        }
    }
}
