/*
 * A ViewHolder base that keeps its root view in the non-final contentView field, so subclasses can
 * replace or re-measure it later.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that shows HTML content in a web view; contentView is laid out again once the page
 * has loaded.
 */
abstract class WebContentHolder extends RecyclerView.ViewHolder {
    View contentView;

    WebContentHolder(View view) {
        super(view);
        contentView = view;
    }
}
