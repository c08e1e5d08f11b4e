/*
 * Wraps an inflated AddShoppingCartButton in a LinearLayout and switches its enabled state,
 * background level and label to match a sale page's status. Each constructor runs initView, which
 * creates the progress dialog, inflates the layout into this view, puts the button in normal mode
 * and gives it an AddToCartViewListener bound to this view. That listener reads the
 * package-private progressDialog and addToCartListener fields, showing the dialog when the button
 * starts and notifying addToCartListener when it finishes. Closed or unlisted pages go to the
 * caller's OnUnavailableListener instead of changing the button.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.data.model.salepage.SalePage;

/**
 * AddToCartButtonView
 *
 * This class implements the view structure for add-to-cart button, and a OnAddShoppingCartListener
 * to handle the add-to-cart callback.
 *
 */

public class AddToCartButtonView extends LinearLayout {

    private AddShoppingCartButton addToCartButton;
    /**
     * Package-private so AddToCartViewListener can show and dismiss it; one dialog is created per
     * view in initView.
     */
    ProgressDialog progressDialog;
    /**
     * Stays null until setOnAddShoppingCartListener is called; AddToCartViewListener checks for
     * null, so an unset listener only skips the notification.
     */
    OnAddToCartListener addToCartListener;

    public void setOnAddShoppingCartListener(OnAddToCartListener l) {
        this.addToCartListener = l;
    }

    public AddToCartButtonView(Context context) {
        super(context);
        initView();
    }

    public AddToCartButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AddToCartButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        this.progressDialog = new ProgressDialog(getContext());
        // With attachToRoot true the layout's children are added to this view and the returned
        // root is this view, so the lookup below searches inside it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.add_to_cart_button_view, this, true);
        this.addToCartButton = (AddShoppingCartButton) rootView.findViewById(R.id.add_to_cart_button);
        this.addToCartButton.setMode(new AddShoppingCartButton.Mode.NormalMode());
        this.addToCartButton.setonAddShoppingCartListener(new AddToCartViewListener(this));
        ViewPagerHelper.applyButtonStyle(this.addToCartButton);
    }

    public void setSalepage(SalePage salepage, OnUnavailableListener listener) {
        SalePageStatus statusDef = SalePageStatus.valueOf(salepage.data.StatusDef);
        // The view itself is left untouched here, and with a null listener nothing happens at all.
        if (statusDef == SalePageStatus.IsClosed || statusDef == SalePageStatus.UnListing) {
            if (listener != null) {
                listener.onUnavailable();
            }
        }
        else if (statusDef == SalePageStatus.NoStart) {
            // Setting a click listener also makes this layout clickable, so taps on the disabled
            // button land on this layout.
            setEnabled(false);
            setOnClickListener(new NoOpClickListener(this));
            this.addToCartButton.setEnabled(false);
            // Level 1 marks the not-started background and level 2 the sold-out one; white text is
            // set only in this branch.
            this.addToCartButton.getBackground().setLevel(1);
            this.addToCartButton.setText(R.string.not_in_sale);
            this.addToCartButton.setTextColor(Color.WHITE);
        }
        else if (statusDef == SalePageStatus.SoldOut) {
            setEnabled(false);
            setOnClickListener(null);
            this.addToCartButton.setEnabled(false);
            this.addToCartButton.getBackground().setLevel(2);
            this.addToCartButton.setText(R.string.sold_out_without_registry);
        }
        else if (statusDef == SalePageStatus.Normal) {
            setEnabled(true);
            setOnClickListener(null);
            this.addToCartButton.setEnabled(true);
            // Only the Normal branch hands the sale page to the button. Statuses not matched by
            // any branch leave the view as it was.
            this.addToCartButton.setSalePage(salepage);
            this.addToCartButton.setText(R.string.add_to_cart);
        }
    }

    /*---------- API ----------*/

    public interface OnUnavailableListener {
        void onUnavailable();
    }

    public interface OnAddToCartListener {
        /**
         * 當點擊"加到購物車"按鈕，並成功完成時呼叫
         */
        void onAddToCart();
    }
}
