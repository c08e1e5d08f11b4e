package app.ui;

final class ShoppingCartSubscriber extends BaseSubscriber {

    private ShoppingCartPresenter presenter;

    private ApiCallback listener;

    ShoppingCartSubscriber(ShoppingCartPresenter presenter, ApiCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override public void onNext(Object o) {
        String cartJson = (String) o;
        // The raw JSON is stored for the cart screen (and its count for the badges), and the cart
        // parsed there becomes the presenter's. Malformed JSON makes Gson throw in store, and the
        // presenter's cart is left unchanged.
        presenter.cart = CartDataStore.getInstance().store(cartJson);
        // With a null listener the presenter's cart is still updated.
        if (listener != null) {
            listener.onResult(presenter.cart);
        }
    }
}
