/*
 * An Rx flatMap step for the cart. It takes the answer of a trace-list insert and, when that
 * answer reports success, chains the request that removes the cart item. The item is named by the
 * four ids held since construction.
 */
package app.ui;

import com.torlanix.data.model.apiresponse.ReturnCode;

import rx.Observable;
import rx.functions.Func1;

/**
 * Once the sale page is in the trace list, removes the item from the cart; a refused insert is
 * passed on as it is.
 */
final class TraceInsertFunction implements Func1<Object, Observable<Object>> {
    private final ShoppingCartFragment fragment;
    private final int shopId;
    private final int salePageId;
    private final int skuId;
    private final int skuId2;

    TraceInsertFunction(ShoppingCartFragment fragment, int shopId, int salePageId, int skuId, int skuId2) {
        this.fragment = fragment;
        this.shopId = shopId;
        this.salePageId = salePageId;
        this.skuId = skuId;
        this.skuId2 = skuId2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Object> call(Object answer) {
        // Only an answer whose ReturnCode equals the name of ApiCode.API0001 goes on to the
        // removal call. Any other answer, including one with a null code, is emitted unchanged as
        // a one-item Observable.
        if (!ApiCode.API0001.name().equals(((ReturnCode) answer).ReturnCode)) {
            return Observable.just(answer);
        }
        // The removal call runs through IoMainTransformer and is cast, so the chain downstream
        // receives its result in place of the insert answer.
        return (Observable<Object>) ShoppingApi.instance.webApiService.getShoppingCartRemoveItem(shopId, salePageId, skuId, skuId2)
                .compose(new IoMainTransformer());
    }
}
