/*
 * A button that handles its own clicks and DataDroid request results: a tap tells the listener to
 * start and sends a status request for the sale page, and every result callback tells the listener
 * to finish before acting. A Normal status opens checkout; any other status is written into the
 * sale page so the parent view can redraw from it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.data.model.salepage.SalePage;

/**
 * The add-to-cart button of a sale page: a tap asks for the sale page's current status; on sale,
 * the SKU and quantity picker opens, otherwise the button shows the new state. Its listener hears
 * when the asking starts and ends.
 */
public class AddShoppingCartButton extends AppCompatButton implements View.OnClickListener, RequestManager.RequestListener {

    /**
     * Told when a tap starts asking and when the asking is over.
     */
    public interface OnAddShoppingCartListener {
        void onStart();

        void onFinish();
    }

    /**
     * How a tap acts. Only the normal mode exists: ask, then pick.
     */
    public abstract static class Mode {
        public static final class NormalMode extends Mode {
        }
    }

    private Mode mode;
    private SalePage salePage;
    private OnAddShoppingCartListener listener;

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setonAddShoppingCartListener(OnAddShoppingCartListener listener) {
        this.listener = listener;
    }

    public void setSalePage(SalePage salePage) {
        this.salePage = salePage;
    }

    @Override
    public void onClick(View view) {
        // setSalePage and setonAddShoppingCartListener must both be called before the first tap,
        // since the listener and the sale page's data are used here without null checks.
        listener.onStart();
        RequestExecutor.getInstance(getContext()).execute(NotifyActionFactory.createSalePageStatusRequest(salePage.data.Id), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Every result path calls onFinish exactly once, so each onStart from a tap is matched by
        // one onFinish.
        listener.onFinish();
        SalePageStatus status = (SalePageStatus) resultData.getSerializable("com.torlanix.extra.salePageStatus");
        if (status == SalePageStatus.Normal) {
            // The view's context must be an Activity, since it is cast to one to start checkout
            // with SalePageFragment2.REQUEST_CHECKOUT.
            CheckoutActivity.start((Activity) getContext(), salePage, SalePageFragment2.REQUEST_CHECKOUT);
        } else {
            // StatusDef takes the enum constant's name, and the parent, which must be an
            // AddToCartButtonView, redraws the button from the changed sale page.
            salePage.data.StatusDef = status.name();
            ((AddToCartButtonView) getParent()).setSalepage(salePage, null);
        }
    }

    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        listener.onFinish();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestDataError(Request request) {
        listener.onFinish();
        Toast.makeText(getContext(), R.string.data_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestCustomError(Request request, Bundle resultData) {
        // A custom error is handled as a data error, so the listener is finished once and the same
        // data error toast appears.
        onRequestDataError(request);
    }
}
