/*
 * Bridges the button's start and finish callbacks back to its owning AddToCartButtonView through
 * that view's package-private dialog and listener fields.
 */
package app.ui;

/**
 * Shows a progress dialog while adding to the cart and notifies the view's listener when done.
 */
final class AddToCartViewListener implements AddShoppingCartButton.OnAddShoppingCartListener {
    private AddToCartButtonView view;

    AddToCartViewListener(AddToCartButtonView addToCartButtonView) {
        this.view = addToCartButtonView;
    }

    @Override
    public void onStart() {
        // The isShowing check keeps a repeated start from showing the dialog again.
        if (this.view.progressDialog != null && !this.view.progressDialog.isShowing()) {
            this.view.progressDialog.setTitle(R.string.api_loading);
            this.view.progressDialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (this.view.progressDialog != null && this.view.progressDialog.isShowing()) {
            this.view.progressDialog.dismiss();
        }

        // onAddToCart runs on every finish call, after the dialog is dismissed.
        if (this.view.addToCartListener != null) {
            this.view.addToCartListener.onAddToCart();
        }
    }
}
