/*
 * Base activity for the cart. onCreate finds or adds a headless ShoppingCartPresenter fragment and
 * watches the fragment manager for the login dialog's end. Subclasses load data through
 * loadShoppingCart and loadShopShipping, and reloadCart runs after a new shipping pick is
 * accepted. All network calls go into one CompositeSubscription, which onDestroy clears, so late
 * answers never reach a destroyed activity. login keeps the cart screen's callback until the
 * watcher sees the dialog destroyed or release drops it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The base of the cart's activity: it loads the cart (through the ShoppingCartPresenter it holds)
 * and the shop's shipping types, logs the member in for the cart screen, and lets the member pick
 * the cart's shipping type.
 */
public abstract class ShopBaseActivity extends BaseActionBarActivity
        implements ShoppingCartHost, StageListener, CartAdapter.DeliveryListener {

    /**
     * A recreated activity looks up the presenter by this tag, so it finds the fragment the
     * manager restored instead of adding a second one.
     */
    private static final String PRESENTER_TAG = "com.torlanix.shoppingcart.presenter";

    /** The shop's shipping types, once loaded. */
    public ShopShipping shippingInfo;

    private ShoppingCartPresenter presenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Only one login can be pending at a time. A second login call replaces the first callback.
     */
    private CartLoginCallback loginCallback;

    public abstract void showCart();

    public abstract void reloadCart();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        presenter = (ShoppingCartPresenter) fm.findFragmentByTag(PRESENTER_TAG);
        if (presenter == null) {
            presenter = new ShoppingCartPresenter();
            // commitNow attaches the presenter at once, so loadCart works right after onCreate
            // returns.
            fm.beginTransaction().add(presenter, PRESENTER_TAG).commitNow();
        }
        // Each new activity has its own fragment manager, so this is registered on every create.
        // With false, child fragments are not watched.
        fm.registerFragmentLifecycleCallbacks(new LoginDialogWatcher(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every pending call, so no onNext runs after destroy.
        subscriptions.clear();
    }

    /**
     * Loads the cart; when no member is logged in, the cart screen asks for a login when it shows.
     */
    protected void loadShoppingCart(final ApiCallback callback) {
        presenter.loadCart(new ApiCallback() {
            @Override
            public void onResult(ShoppingCartV4 cart) {
                // The state is set before the caller's callback runs, so the callback already sees
                // LOGIN_REQUIRED. A logged-in member leaves the state as it was.
                if (!CartDataStore.isLoggedIn()) {
                    CartDataStore.getInstance().state = CartDataStore.CartStateEnum.LOGIN_REQUIRED;
                }
                callback.onResult(cart);
            }
        });
    }

    protected void loadShopShipping(final ShopShippingCallback callback) {
        // The callback is called only from onNext, with the answer cast to ShopShipping.
        subscriptions.add(ShoppingApi.instance.webApiService.getShopShipping(428).compose(new IoMainTransformer())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object shipping) {
                        callback.onResult((ShopShipping) shipping);
                    }
                }));
    }

    /**
     * Shows the login dialog; its end goes to the callback.
     */
    @Override
    public void login(CartLoginCallback callback) {
        // The callback is stored before the dialog shows, so the watcher finds it however quickly
        // the dialog ends.
        loginCallback = callback;
        LoadingDialog.newInstance(null, null).show(this);
    }

    @Override
    public void refresh(ApiCallback callback) {
        // The callback goes straight to the presenter, so unlike loadShoppingCart this never marks
        // the cart as needing a login.
        presenter.loadCart(callback);
    }

    @Override
    public void release() {
        // After release, a dialog that ends later reports to no one.
        loginCallback = null;
    }

    /**
     * Lets the member pick one of the shop's shipping types for the cart; the pick is sent and
     * the cart loads again.
     */
    @Override
    public void onDeliveryClick() {
        // Nothing happens until shippingInfo has been set.
        if (shippingInfo == null) {
            return;
        }
        // The current pick is read from the cart JSON held in CartDataStore. With no selected
        // group, selected stays null and no type matches it.
        ShoppingCartV4 cart = ShopManager.gson.fromJson(CartDataStore.getInstance().jsonData, ShoppingCartV4.class);
        String selected = cart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() == null ? null
                : cart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef();
        final List<ShippingTypeHolder> holders = new ArrayList<>();
        String[] names = new String[shippingInfo.ShippingTypeList.size()];
        // A value of -1 tells the dialog that no row starts checked.
        int checked = -1;
        for (DisplayShippingTypeList type : shippingInfo.ShippingTypeList) {
            ShippingTypeHolder holder = new ShippingTypeHolder(type);
            holder.isSelected = type.ShippingProfileTypeDef.equals(selected);
            if (holder.isSelected) {
                checked = holders.size();
            }
            // names is written at holders.size() just before the add, so names[i] and holders[i]
            // always describe the same type. For example, with three types and the second
            // selected, checked ends as 1.
            names[holders.size()] = type.DisplayName;
            holders.add(holder);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.cart_pick_shipping)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Tapping the current pick only closes the dialog and sends no call.
                        if (holders.get(which).isSelected) {
                            return;
                        }
                        subscriptions.add(ShoppingApi.instance.webApiService
                                .setShoppingCartShipping(428, holders.get(which).shippingTypes.ShippingProfileTypeDef)
                                .compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
                                    @Override
                                    public void onNext(Object answer) {
                                        // The cart reloads only once the call's onNext fires.
                                        reloadCart();
                                    }
                                }));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Hands the end of the login dialog to the cart screen's callback.
     */
    private final class LoginDialogWatcher extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            // Only the end of a LoadingDialog counts, and only while a login is pending.
            if (f instanceof LoadingDialog && loginCallback != null) {
                CartLoginCallback callback = loginCallback;
                // The field is cleared before the call. The callback then runs once even if other
                // LoadingDialogs end later, and a login started inside the callback keeps its new
                // callback.
                loginCallback = null;
                callback.onLoginFinished(CartDataStore.isLoggedIn());
            }
        }
    }
}
