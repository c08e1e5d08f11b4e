/*
 * Cart screen base on top of ShoppingCartPresenter: each change call is built from ShoppingApi's
 * web service, composed with IoMainTransformer, subscribed through CartRemoveSubscriber and added
 * to subscriptions. The callback handed to that subscriber decides what follows, and
 * ReloadCallback reloads the cart for any answer. Subclasses supply the reload and the two remove
 * dialogs.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The base of the cart screen: the calls that change the cart's items, and the dialogs they start
 * from. Each answer loads the cart again.
 */
public abstract class BaseCartFragment extends ShoppingCartPresenter {

    abstract void reloadCart();

    abstract void showRemoveConfirm(CartItem item, int itemType, int positionInDataset);

    abstract void showRemoveSoldOutDialog();

    /**
     * Sends the item's quantity; the answer goes to the callback.
     */
    void updateItem(ApiCallback2 callback, CartItem item) {
        // The item's quantity is read when the call is built, so it must already be changed on the
        // item before this runs.
        subscriptions.add(ShoppingApi.instance.webApiService
                .updateShoppingCartItem(428, item.getSalePageId(), item.getSaleProductSkuId(), item.getQty())
                .compose(new IoMainTransformer()).subscribe(new CartRemoveSubscriber(this, callback)));
    }

    /**
     * Lets the member pick another SKU of the item; the pick is sent and the cart loads again.
     */
    void showSkuDialog(final CartSalePageItem item, int selectedSku, int position) {
        final List<SalePageList.Sku> skus = item.getSkuList();
        String[] names = new String[skus.size()];
        // Stays -1 when no SKU matches selectedSku, so the list opens with no row checked; names
        // follows the order of skus, so which indexes skus directly.
        int checked = -1;
        for (int i = 0; i < skus.size(); i++) {
            names[i] = skus.get(i).Name;
            if (skus.get(i).SaleProductSKUId == selectedSku) {
                checked = i;
            }
        }
        new AlertDialog.Builder(getContext())
                .setTitle(item.getTitle())
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int skuId = skus.get(which).SaleProductSKUId;
                        // Example: SKUs with ids 11, 12 and 13 and the item on 12; tapping the
                        // third row gives 13, which differs, so the change is sent and the cart
                        // reloads, while tapping 12 again only closes the dialog.
                        if (skuId != item.getSaleProductSkuId()) {
                            subscriptions.add(ShoppingApi.instance.webApiService
                                    .changeShoppingCartSku(428, item.getSalePageId(), item.getSaleProductSkuId(), skuId)
                                    .compose(new IoMainTransformer()).subscribe(new CartRemoveSubscriber(BaseCartFragment.this, new ReloadCallback())));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The sold-out sale pages are cleared by moving them to the favourites.
     */
    void confirmDeleteInvalidItems(InvalidItemGroup group, int itemType, int position) {
        showRemoveSoldOutDialog();
    }

    void confirmDeleteBonusItems(BonusItemGroup group, int itemType, int position) {
        // Every item of the bonus group goes into one confirmation, and all of them are removed
        // together.
        confirmDeleteItems(group.items);
    }

    void confirmDeleteSalePageItem(SalePageListItem item, int itemType, int position) {
        showRemoveConfirm(item, itemType, position);
    }

    /**
     * Asks before removing all the items; on cancel the cart loads again, which puts a swiped row
     * back.
     */
    private void confirmDeleteItems(final List<CartItem> items) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.cart_remove_all, items.size()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // concatMap sends the removals one at a time in list order, each after the
                        // previous answer, and last passes on only the final ReturnCode, so the
                        // callback runs once; with an empty list last has no value and ends with
                        // an error instead.
                        subscriptions.add(Observable.from(items).concatMap(new Func1<CartItem, Observable<ReturnCode>>() {
                            @Override
                            public Observable<ReturnCode> call(CartItem item) {
                                return ShoppingApi.instance.webApiService.getShoppingCartRemoveItem(428,
                                        item.getSalePageId(), item.getSaleProductSkuId(), item.getSkuId());
                            }
                        }).last().compose(new IoMainTransformer()).subscribe(new CartRemoveSubscriber(BaseCartFragment.this, new ReloadCallback())));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reloadCart();
                    }
                })
                .show();
    }

    /**
     * Loads the cart again after a call, whatever its answer.
     */
    final class ReloadCallback implements ApiCallback2 {
        @Override
        public void onApiResult(ReturnCode returnCode) {
            reloadCart();
        }
    }
}
