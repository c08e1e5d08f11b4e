package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

final class ShoppingCartSubscriber extends BaseSubscriber {

    private ShoppingCartPresenter presenter;

    private ApiCallback listener;

    ShoppingCartSubscriber(ShoppingCartPresenter presenter, ApiCallback listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override public void onNext(Object o) {
        String cartJson = (String) o;
        // The raw JSON is stored for the cart screen (and its count for the badges) before the
        // presenter's cart is parsed.
        CartDataStore.getInstance().store(cartJson);

        JsonParser jsonParser = new JsonParser();
        // Malformed JSON makes Gson throw here, and the presenter's cart is left unchanged.
        JsonElement cartElement = jsonParser.parse(cartJson);

        presenter.cart = ShopManager.gson.fromJson(cartElement, ShoppingCartV4.class);
        // With a null listener the presenter's cart is still updated.
        if (listener != null) {
            listener.onResult(presenter.cart);
        }
    }
}
