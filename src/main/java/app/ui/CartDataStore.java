/*
 * Process-wide singleton that holds the last cart answer as raw JSON, plus a state for the cart
 * screen. store replaces the JSON and sets the state from the answer's return code. updateItem
 * edits quantities inside that same JSON, so on-screen changes last until the next store.
 * removeItem removes entries from a sale page array passed to it. Entries are matched by sale page
 * id and SKU id together.
 */
package app.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * The last cart the server answered, as its JSON text, with the cart screen's edits, and what the
 * cart screen is to do with it next.
 */
public final class CartDataStore {
    enum CartStateEnum {
        EMPTY,
        LOADED,
        RESULT_RECEIVED,
        LOGIN_REQUIRED,
        RETRY_REQUIRED
    }

    private static CartDataStore instance;

    String jsonData;
    CartStateEnum state = CartStateEnum.EMPTY;

    /**
     * Synchronized so that two threads calling it for the first time at once still get one
     * instance.
     */
    static synchronized CartDataStore getInstance() {
        if (instance == null) {
            instance = new CartDataStore();
        }
        return instance;
    }

    static boolean isLoggedIn() {
        // Logged in means an auth cookie value is stored, whatever that value holds.
        return UserSession.getInstance(ShopApplication.getInstance()).prefs.getString("com.torlanix.cookie.auth", null) != null;
    }

    /**
     * Keeps the cart the server answered for the cart screen to show, and its count for the cart
     * badges. An API5004 answer asks the cart screen for one retry; when the retry answers API5004
     * again no cart is held, so the screen asks no more. Returns the cart parsed from json.
     */
    ShoppingCartV4 store(String json) {
        // Computed from the previous answer before jsonData is overwritten; placed below the next
        // line, it would compare the new answer with itself. Example: a first API5004 gives
        // RETRY_REQUIRED, the retry's API5004 finds the previous one and gives EMPTY, and any
        // other code gives RESULT_RECEIVED.
        boolean retried = jsonData != null && ApiCode.API5004.name().equals(ShopManager.gson.fromJson(jsonData, ShoppingCartV4.class).getReturnCode());
        jsonData = json;
        ShoppingCartV4 cart = ShopManager.gson.fromJson(json, ShoppingCartV4.class);
        if (!ApiCode.API5004.name().equals(cart.getReturnCode())) {
            state = CartStateEnum.RESULT_RECEIVED;
        } else {
            state = retried ? CartStateEnum.EMPTY : CartStateEnum.RETRY_REQUIRED;
        }
        // A cart without data counts 0, so the stored count is reset rather than kept.
        int count = cart.getShoppingCartData() == null ? 0 : cart.getShoppingCartData().getSalePageCount();
        new CartPreferences.Store(ShopApplication.getInstance()).preferences.edit()
                .putInt(CartPreferences.Store.COUNT_KEY, count).apply();
        return cart;
    }

    /**
     * Writes the item's quantity into the stored cart.
     */
    void updateItem(CartItem item) {
        // Requires store to have run with a cart that has Data.SalePageGroupList. Each
        // SalePageList entry that matches the item by both ids gets its Qty replaced.
        JsonObject root = new JsonParser().parse(jsonData).getAsJsonObject();
        for (JsonElement group : root.getAsJsonObject("Data").getAsJsonArray("SalePageGroupList")) {
            for (JsonElement salePage : group.getAsJsonObject().getAsJsonArray("SalePageList")) {
                if (isItem(salePage.getAsJsonObject(), item)) {
                    salePage.getAsJsonObject().addProperty("Qty", item.getQty());
                }
            }
        }
        // Written back through the shared gson, so the next read of jsonData sees the edited
        // quantity.
        jsonData = ShopManager.gson.toJson(root);
    }

    /**
     * Removes the item's entries from a sale page list of the stored cart.
     */
    static void removeItem(JsonArray list, CartItem item) {
        // Walks from the end so that removing an entry does not shift entries still to be visited.
        // Every match is removed, not only the first.
        for (int index = list.size() - 1; index >= 0; index--) {
            if (isItem(list.get(index).getAsJsonObject(), item)) {
                list.remove(index);
            }
        }
    }

    private static boolean isItem(JsonObject salePage, CartItem item) {
        // Both ids must match, so two SKUs of one sale page stay apart.
        return salePage.get("SalePageId").getAsInt() == item.getSalePageId()
                && salePage.get("SaleProductSKUId").getAsInt() == item.getSaleProductSkuId();
    }
}
