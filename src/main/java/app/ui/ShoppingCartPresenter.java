/*
 * Cart screen fragment that requests the shopping cart through ShoppingApi, composed with
 * IoMainTransformer. ShoppingCartSubscriber stores the resulting cart in the cart field and
 * notifies the callback. Every request is added to one CompositeSubscription that onStop clears,
 * so a request still running when the fragment stops delivers nothing. buildMenu supplies a
 * CartMenuController.
 */
package app.ui;

import android.view.Menu;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import rx.subscriptions.CompositeSubscription;

/*
 *
 * ShoppingCartPresenter
 */
public class ShoppingCartPresenter extends BaseActionBarFragment {

    private static final byte[] encodedBytes = new byte[]{
        13, -81, -109, 33, -3, 4, 3, -4, 3
    };
    private static int counter = 1;

    CompositeSubscription subscriptions = new CompositeSubscription();

    ShoppingCartV4 cart;

    public final void loadCart(ApiCallback callback) {
        // The second argument is built by decodeString and interned. The subscription is kept so
        // that onStop can cancel it.
        subscriptions.add(ShoppingApi.instance.webApiService.getShoppingCart(428, decodeString((short) 0, 0, 0).intern())
            .compose(new IoMainTransformer()).subscribe(new ShoppingCartSubscriber(this, callback)));
    }

    @Override
    public void onStop() {
        super.onStop();
        // In RxJava 1, clear unsubscribes everything but keeps the CompositeSubscription usable,
        // so loadCart can add requests again after a restart.
        subscriptions.clear();
    }

    @Override public final MenuModel buildMenu(Menu menu) {
        return new CartMenuController(menu);
    }

    // 由 encodedBytes 逐位累加還原出 6 個 byte 的字串
    private static String decodeString(short length, int key, int midIndex) {
        // Only encodedBytes[4] through [8] are read. The first value is fixed, and each later
        // value adds the next byte minus one, wrapping when cast to byte. new String(bytes, 0)
        // turns each byte into a char whose high byte is zero.
        byte[] source = encodedBytes;
        int value = 50;
        int i = 3;
        int index = 0;
        byte[] values = new byte[6];
        while (true) {
            i++;
            values[index] = (byte) value;
            if (++index == 6) {
                return new String(values, 0);
            }
            value = source[i] + value - 1;
            if ((counter + 19) % 2 != 0) {
            }
        }
    }
}
