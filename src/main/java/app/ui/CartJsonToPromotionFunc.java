/*
 * Turns the cart JSON from the first load into the fragment's cart2, then swaps the stream for the
 * first promotion detail request, so the cart is in place before the rows are built from it.
 */
package app.ui;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import rx.functions.Func1;

final class CartJsonToPromotionFunc implements Func1 {
    private ReachQtyPromotionFragment fragment;

    CartJsonToPromotionFunc(ReachQtyPromotionFragment fragment) {
        this.fragment = fragment;
    }

    // Stores the parsed cart and loads the first page of promotion details.
    @Override
    public final Object call(Object value) {
        String json = (String) value;
        JsonElement root = new JsonParser().parse(json);
        this.fragment.cart2 = ShopManager.gson.fromJson(root,  ShoppingCartV4.class);

        int id = fragment.promotionId;
        // Offset 0 and size 50 use the same page size that onLoadMore checks against.
        return ShoppingApi.instance.webApiService.getPromotionDetailList(id, 0, 50).compose(new IoMainTransformer());
    }
}
