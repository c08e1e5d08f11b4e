/*
 * Binds a FlagItem: its text becomes the header title and its checked flag shows or hides the more
 * view. A tap on the more view goes to the base holder's item click.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

/**
 * A section header of the home list: its title, and "see all" when the section has a page of its
 * own.
 */
public final class ListEmptyItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    private final TextView titleView;
    private final View moreView;

    public ListEmptyItemViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
        titleView = (TextView) view.findViewById(R.id.home_header_title);
        moreView = view.findViewById(R.id.home_header_more);
        moreView.setOnClickListener(this);
    }

    @Override
    public void bind(DisplayItem item, int position) {
        // The cast throws a ClassCastException if the adapter binds any other DisplayItem to this
        // view type.
        FlagItem flag = (FlagItem) item;
        super.bind(flag, position);
        titleView.setText(flag.text);
        moreView.setVisibility(flag.checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        onItemClick();
    }
}
