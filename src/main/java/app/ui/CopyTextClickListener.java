package app.ui;

import android.view.View;
import android.widget.TextView;

final class CopyTextClickListener implements android.view.View.OnClickListener {

    private SalePageSearchFragment owner;

    CopyTextClickListener(SalePageSearchFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Assumes the clicked view is a TextView, and searches its current text.
        FbPostActionDialog.openSearch(owner.getContext(), ((TextView)view).getText().toString());
    }
}
