/*
 * confirmRemove fills a ConfirmDialogBuilder for the page and shows it. The OK listener receives
 * this presenter and the post, and execute passes a request on to the page's executeRequest.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.trace.TraceSalePage;

/**
 * Asks whether to take a sale page off the member's trace list: OK sends the request through the
 * sale page screen, Cancel leaves it on.
 */
final class DialogPresenter {
    private final SalePageFragment2 page;

    /**
     * Holds the page for the presenter's whole life; the builder, the message string and the
     * requests all go through it.
     */
    DialogPresenter(SalePageFragment2 page) {
        this.page = page;
    }

    void confirmRemove(TraceSalePage tracePage) {
        ConfirmDialogFragment.ConfirmDialogBuilder builder = new ConfirmDialogFragment.ConfirmDialogBuilder(page);
        builder.message = page.getString(R.string.salepage_trace_remove_confirm);
        builder.positiveListener = new ConfirmDialogListener(this, tracePage);
        builder.negativeListener = new DialogCancelListener(this);
        builder.show();
    }

    void execute(Request request) {
        page.executeRequest(request);
    }
}
