package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;

/**
 * Shopping cart item list
 */
public final class ShoppingCartFragment extends BaseCartFragment {

    /** Host activity for callback */
    ShoppingCartHost      callback;
    /** Host activity for controlling the first stage of checkout */
    private StageListener stageController;

    /** Adapter for the cart items recyclerview */
    CartAdapter           adapter;

    /* data */
    /** current shopping cart data object to display */
    ShoppingCartV4              shoppingCart;

    private LinearLayout        emptyLayout;
    private RecyclerView        recyclerView;
    /** Button to proceed to checkout */
    private Button              checkoutButton;
    /** Line of text informing user of the shipping price limit */
    private TextView            shippingLimitText;
    /** Line of text informing user of shipping type */
    private TextView            shippingTypeText;
    /** Hint shown when adding to cart failed for lack of space */
    private TextView            noSpaceText;
    /** Shown together with the shipping type text */
    private View                shippingInfoView;
    /** Bottom bar of the cart */
    private LinearLayout        bottomLayout;
    /** Layout comprising of all the cart UI elements */
    private LinearLayout        contentLayout;
    /** Loading status display */
    View                        loadingView;

    /** Wrapper of the shopping cart data object to make it more convenient for display */
    CartDataWrapper             cartWrapper;

    /** Data wrappers containing all the CartListItems to be displayed in the adapter */
    ArrayList<CartListItem>     items   = new ArrayList<>();

    /**
     * Create new Shopping cart Fragment instance
     *
     * @param cart cart data object to display
     * @param isNoSpaceFail whether addToCart failed due to out of space
     */
    public static ShoppingCartFragment newInstance(ShoppingCartV4 cart, boolean isNoSpaceFail) {

        // Both keys are read back later: the no-space flag by updateNoSpaceHint, and the model key
        // is the same one startCheckout uses for CheckoutFragment.
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("com.torlanix.shoppingcart.model", cart);
        arguments.putBoolean("com.torlanix.shoppingcartv4.nospace", isNoSpaceFail);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Initialize interactive views
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_v4_shopping_cart, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.v4_shopping_cart_recyclerView);
        shippingLimitText = (TextView) v.findViewById(R.id.v4_shopping_cart_shipping_over_limit);
        noSpaceText = (TextView) v.findViewById(R.id.v4_shopping_cart_nospaceView);
        loadingView = v.findViewById(R.id.list_loading);
        shippingTypeText = (TextView) v.findViewById(R.id.v4_shopping_cart_shipping_type);
        shippingInfoView = v.findViewById(R.id.v4_shopping_cart_shipping_info_view);
        bottomLayout = (LinearLayout) v.findViewById(R.id.cart_bottom_layout);
        contentLayout = (LinearLayout) v.findViewById(R.id.v4_shopping_cart_content_view);
        emptyLayout = (LinearLayout) v.findViewById(R.id.cart_empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The spacing decoration reads this.items by adapter position, so items must always hold
        // the same rows, in the same order, as adapter.items.
        recyclerView.addItemDecoration(new CartItemSpacing(this));

        checkoutButton = (Button) v.findViewById(R.id.shopping_cart_checkout_btn);
        checkoutButton.setOnClickListener(new CartCheckoutClickListener(this));

        // The adapter starts empty; refreshCart fills it once cart data arrives.
        adapter = new CartAdapter(this.getActivity());

        recyclerView.setAdapter(adapter);

        final SwipeDeleteCallback swipeDeleteCallback =
                new SwipeDeleteCallback(this.adapter);

        // Swipe gestures go through the adapter, so the adapter must exist before the touch helper
        // is attached.
        new ItemTouchHelper(swipeDeleteCallback).attachToRecyclerView(this.recyclerView);

        // Every new view requests the cart again.
        loadCart(new CartLoadCallback(this));

        return v;
    }

    /**
     * Get the host activity callback and stage controller
     *
     * Method is called when Fragment's host activity has been created and
     * Fragment view hierarchy instantiated.
     *
     * @param savedInstanceState saved state
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();

        // If the activity does not implement an interface, the matching field stays null.
        if (activity instanceof ShoppingCartHost)
            this.callback = (ShoppingCartHost) activity;

        if (activity instanceof StageListener)
            this.stageController = (StageListener) activity;
    }

    /**
     * Handle the pending cart state when returning to the cart.
     */
    @Override
    public void onResume() {
        super.onResume();
        showStoredCart();
    }

    /**
     * Shows the stored cart, or asks the host for a login or a retry, as the stored state says.
     */
    void showStoredCart() {
        // The loading view is shown first; refreshCart and some handleResult branches hide it
        // again.
        loadingView.setVisibility(View.VISIBLE);

        // The state lives in a shared singleton. Any state without a case here leaves the loading
        // view showing.
        switch (CartDataStore.getInstance().state) {
            case RESULT_RECEIVED:
                CartDataStore cartDataStore = CartDataStore.getInstance();

                // Parsing the stored JSON rather than a field means edits that removeItemFromStore
                // wrote back are picked up.
                ShoppingCartV4 data = ShopManager.gson.fromJson(cartDataStore.jsonData, ShoppingCartV4.class);

                ApiCode apiCode = UserSession.findEnumByName(data.getReturnCode(), ApiCode.values());
                handleResult(apiCode, data);
                break;
            case LOGIN_REQUIRED:
                // The state is reset before asking for login, so the next showing renders the
                // stored result instead of asking again.
                CartDataStore.getInstance().state = CartDataStore.CartStateEnum.RESULT_RECEIVED;
                if (this.callback != null) {
                    this.callback.login(new CartLoginCallback(this));
                }
                break;
            case RETRY_REQUIRED:
                // Reset before refreshing, for the same reason as the login branch.
                CartDataStore.getInstance().state = CartDataStore.CartStateEnum.RESULT_RECEIVED;
                this.callback.refresh(new CartLoadCallback(this));
                break;
        }
    }

    /**
     * Update ActionBar title
     */
    @Override
    public void onStart() {
        super.onStart();

        String screenTitle = getString(R.string.action_shopping_cart);

        // getString above already needs the fragment attached; the title is set only while it is
        // still added.
        if (isAdded()) ActionBarHelper.setTitle(screenTitle, this.activity);

        Analytics.trackScreen(getString(R.string.ga_screen_name_shopping_cart));

        Analytics.send();
    }

    /**
     * Clean up the callbacks
     */
    @Override
    public void onStop() {
        super.onStop();

        // Lets the host drop the login or refresh callbacks handed to it while the fragment was
        // visible.
        if (this.callback != null) {
            this.callback.release();
        }
    }

    /**
     * Handle results and callback from requesting cart data.
     *
     * @param apiCode Code indicating the proper tree of callbacks to follow
     * @param data cart data received
     */
    private void handleResult(ApiCode apiCode, ShoppingCartV4 data) {

        // The data is stored before the null check, so an unknown return code still replaces
        // shoppingCart but changes no views.
        this.shoppingCart = data;

        if (apiCode == null)
            return;

        // Codes with no case below leave the screen as it is.
        switch (apiCode) {
            case API5001:
            case API5011:
                refreshCart(data); // update display
                // The checkout analytics event is sent only on the first result, while the host
                // is at no stage yet.
                if (this.stageController.isNoneStage()) {
                    this.stageController.setStage(StageListener.Stage.FirstStage);

                    // track checkout analytics
                    CartDataStore cartDataStore = CartDataStore.getInstance();
                    // Re-parsed from the store rather than taken from data, so it reflects any
                    // local edits made since the request.
                    ShoppingCartV4 shoppingCart = ShopManager.gson.fromJson(cartDataStore.jsonData, ShoppingCartV4.class);
                    Analytics.trackCheckout(shoppingCart);
                }
                break;
            case API5003:
                // Every dialog here is non-cancelable, so the user has to pick a button and the
                // matching listener always runs.
                new AlertDialog.Builder(getContext())
                        .setMessage(data.getMessage())
                        .setPositiveButton("\u78ba\u5b9a", new CartHomeListener(this))
                        .setCancelable(false)
                        .show();
                break;
            case API5012:
                refreshCart(data);

                new AlertDialog.Builder(getContext())
                        .setMessage(data.getMessage())
                        .setPositiveButton("\u78ba\u5b9a", null)
                        .setCancelable(false)
                        .show();
                break;
            case API5009:
                new AlertDialog.Builder(getContext())
                        .setMessage(data.getMessage())
                        .setPositiveButton("\u78ba\u5b9a", new CartAlertListener(this))
                        .setNeutralButton("\u56de\u9996\u9801", new CartHomeListener(this))
                        .setCancelable(false)
                        .show();
                break;
            case API5002:
                // No cart is rendered here, so the loading view must be hidden explicitly.
                this.loadingView.setVisibility(View.GONE);
                showEmptyView();

                new AlertDialog.Builder(getContext())
                        .setMessage(data.getMessage())
                        .setPositiveButton("\u78ba\u5b9a", null)
                        .setCancelable(false)
                        .show();
                break;
            case API5004:
                // Hands the retry to the host; the result comes back through CartLoadCallback.
                this.callback.refresh(new CartLoadCallback(this));
                break;
            case API5019:
                new AlertDialog.Builder(getContext())
                        .setMessage(data.getMessage())
                        .setPositiveButton("\u78ba\u5b9a", new CartAlertListener(this))
                        .setNeutralButton("\u56de\u9996\u9801", new CartHomeListener(this))
                        .setCancelable(false)
                        .show();
                break;

        }
    }

    /**
     * Handle display of cart page on a successful API request.
     *
     * @param shoppingCart cart data object to be shown
     */
    private void refreshCart(ShoppingCartV4 shoppingCart) {

        // clear the cart items from the last cart
        if (this.items != null) {
            // The list is cleared in place rather than replaced, because adapter.items and the
            // spacing decoration refer to this same list.
            this.items.clear();
        }

        // show the hint ui if the non-first addToCart due to out of space
        updateNoSpaceHint();

        // Create the wrapper class for easily inserting all the items into the items/dataset list.
        this.cartWrapper = new CartDataWrapper(shoppingCart);

        // The cart counts as non-empty if any of the three lists has entries; null data or three
        // empty lists show the empty view.
        if (shoppingCart.getShoppingCartData() != null &&
                (!shoppingCart.getShoppingCartData().getSalePageGroupList().isEmpty() ||
                 !shoppingCart.getShoppingCartData().getSoldoutSalePageList().isEmpty() ||
                 !shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty())) {

            // compile the dataset
            items.addAll(cartWrapper.getGroupItems());
            // Row order follows these calls: group items, sold-out, unmapping, promotion, gift,
            // shipping, then total rows. The first row gets no top spacing.
            items.addAll(cartWrapper.getSoldOutItems());
            items.addAll(cartWrapper.getUnMappingItems());
            items.addAll(cartWrapper.getPromotionItems());
            items.addAll(cartWrapper.getGiftItems());
            items.addAll(cartWrapper.getShippingItems());
            items.addAll(cartWrapper.getTotalItems());

            // update button and shipping info states.
            updateShippingType(shoppingCart);
            // Also decides the checkout button colour, through updateCheckoutButton when under the
            // limit.
            updateShippingLimit(shoppingCart);

        } else {
            // user's cart is empty
            showEmptyView();
        }

        // Attach cart contents to adapter
        adapter.items = items;
        // A new listener is attached on every refresh, replacing the previous one.
        adapter.actionListener = new CartActionListener(this);
        adapter.notifyDataSetChanged();

        // Reached on both the filled and the empty path.
        this.loadingView.setVisibility(View.GONE);
    }


    /**
     * Update the cart button to proceed to the next cart step.
     *
     * @param shoppingCart the data from which to obtain information.
     */
    private void updateCheckoutButton(ShoppingCartV4 shoppingCart) {
        // Payable means a subtotal above zero; a zero subtotal gets the other colour. The second
        // colour value is also used when the shipping limit is exceeded.
        boolean isPayable = shoppingCart.getShoppingCartData().getSubTotalPayment() > 0;

        if (isPayable) {
            ViewPagerHelper.setBackgroundColor(this.checkoutButton, -1420462);
        } else {
            ViewPagerHelper.setBackgroundColor(this.checkoutButton, -2434342);
        }
    }

    /**
     * Show the relevant shipping types and info text.
     *
     * @param shoppingCart shopping cart data object to obtain shipping types from.
     */
    private void updateShippingType(ShoppingCartV4 shoppingCart) {
        // The shipping type is shown only when the unmapping list has entries and a shipping type
        // group has been selected.
        if (!shoppingCart.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty()) {

            this.shippingTypeText.setVisibility(View.VISIBLE);
            this.shippingInfoView.setVisibility(View.VISIBLE);
            if (shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null) {

                ShippingProfileType shippingTypeGroup =
                        UserSession.findEnumByName(
                                shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef(),
                                ShippingProfileType.values()
                        );

                // An unrecognised type name gives an empty string, so only the surrounding label
                // text is shown.
                String checkoutShippingType = (shippingTypeGroup != null) ? shippingTypeGroup.displayName : "";

                ColorSpan coloredShippingName = buildShippingText(checkoutShippingType);
                // TextUtils.concat keeps the colour and size spans of the middle part.
                CharSequence tempShippingTypeInfo =
                        TextUtils.concat(
                                getString(R.string.cart_shipping_type),
                                coloredShippingName.build(),
                                getString(R.string.cart_shipping_type_right_paranthesis));
                this.shippingTypeText.setText(tempShippingTypeInfo);
            } else {
                this.shippingTypeText.setVisibility(View.GONE);
                this.shippingInfoView.setVisibility(View.GONE);
            }
        } else {
            this.shippingTypeText.setVisibility(View.GONE);
            this.shippingInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * Helper method to create the shipping method name in a smaller size and orange colour.
     *
     * @param text the shipping method name
     * @return styled text whose build() can be set to a textview
     */
    private static ColorSpan buildShippingText(String text) {
        PlainText stringBuilder = new PlainText(text);

        // reduce the size of the text slightly
        SizeSpan sizedText = new SizeSpan(stringBuilder, 14);

        return new ColorSpan(sizedText, Color.parseColor("#FB8521")); // orange
    }

    /**
     * Show the empty cart view in place of all relevant UI elements
     */
    private void showEmptyView() {
        this.bottomLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.GONE);
        this.emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Update an item in the cart in the datastore, and refresh the adapter.
     *
     * @param updatedItem New version of Shoopping cart item to update
     * @param quantity new quantity of the item
     */
    void updateItemQuantity(CartItem updatedItem, int quantity) {

        // update local representations
        updatedItem.setQty(quantity);
        // The item and the store are updated, and the list redrawn, before the server call, so the
        // new quantity shows at once.
        CartDataStore.getInstance().updateItem(updatedItem);

        this.adapter.notifyDataSetChanged();

        // Send to API to update on backend
        updateItem(new ApiResultCallback(this), updatedItem);
    }

    /**
     * Show a confirm dialog before removing an item from cart
     *
     * @param itemInfo information of the item to be removed, placed in dialogue
     * @param itemType type code of the item
     * @param positionInDataset position of the item in the adapter, refreshed when the dialog is dismissed
     */
    void showRemoveConfirm(CartItem itemInfo, int itemType, int positionInDataset) {

        // Three choices: remove, keep, or cancel. Cancelling or dismissing the dialog refreshes
        // the row at positionInDataset for some item types.
        new AlertDialog.Builder(getContext()).setMessage(itemInfo.getTitle())
                .setPositiveButton(getString(R.string.ga_gtm_dropped), new RemoveConfirmListener(this, itemInfo, itemType))
                .setNeutralButton(getString(R.string.ga_gtm_exit), new CartKeepItemListener(this, itemInfo, itemType))
                .setNegativeButton(getString(R.string.ga_gtm_cancel), new RemoveCancelClickListener(this, itemType, positionInDataset))
                .setOnCancelListener(new RemoveDialogCancelListener(this, itemType, positionInDataset))
                .show();
    }

    /**
    * Handle display of shipping limit details
    *
    * @param shoppingCart cart data with details necessary to be shown
    */
    private void updateShippingLimit(ShoppingCartV4 shoppingCart) {
        boolean isOverDumpLimit = shoppingCart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverShippingLimit();

        // Over the limit, the button always gets the same colour as an unpayable cart, whatever
        // the subtotal.
        if (isOverDumpLimit) {
            this.shippingLimitText.setVisibility(View.VISIBLE);

            final String shippingLimit =
                    StringHelper.formatNumber(shoppingCart.getShoppingCartData().getCheckoutType().getShippingMaxPriceLimit().doubleValue());

            String messageFmt = getString(R.string.shopping_cart_reach_amount_limit_value);

            // The format resource must have exactly one string placeholder for the formatted
            // limit.
            String htmlText = String.format(messageFmt, shippingLimit);
            this.shippingLimitText.setText(htmlText);

            ViewPagerHelper.setBackgroundColor(this.checkoutButton, -2434342);
        } else {
            this.shippingLimitText.setVisibility(View.GONE);

            updateCheckoutButton(shoppingCart);
        }
    }

    /**
     * Unhide the view that notifies user of unsuccessful attempts to add item to cart
     */
    private void updateNoSpaceHint() {

        // arguments bundle carries info from which fragment was launched.
        Bundle data = getArguments();
        // Arguments are assumed non-null, so the fragment has to be created through newInstance.
        boolean isFromNoSpaceFailAddToCart = data.getBoolean("com.torlanix.shoppingcartv4.nospace", false);

        // The flag is cleared after the first display, so later refreshes hide the hint. Because
        // arguments are kept when the fragment is recreated, the hint does not come back then
        // either.
        if (isFromNoSpaceFailAddToCart) {
            // set text to make visible
            String hintMsg = getString(R.string.no_space_tip);
            this.noSpaceText.setVisibility(View.VISIBLE);
            this.noSpaceText.setText(hintMsg);
            // change bundle flag
            data.putBoolean("com.torlanix.shoppingcartv4.nospace", false);
        } else {
            // make sure this view is not showing.
            this.noSpaceText.setVisibility(View.GONE);
        }
    }

    /**
     * Track a click event on the cart.
     */
    void trackCartClick() {
        Analytics.trackEvent(getString(R.string.ga_gtm_click), getString(R.string.ga_gtm_cart), getString(R.string.ga_gtm_cart_item));
    }

    /**
     * Raise the quantity of an item by one, or show a toast if its limit is reached.
     *
     * @param item the item to change
     */
    void increaseQuantity(CartItem item) {
        // The limit is inclusive. With a limit of 5, a quantity of 5 is allowed, while 6 shows the
        // toast and nothing changes.
        int quantity = item.getQty() + 1;
        if (quantity > item.getQtyLimit()) {
            this.loadingView.setVisibility(View.GONE);
            // The format resource must take one integer argument, the limit.
            String message = String.format(getString(R.string.cart_qty_limit), Integer.valueOf(item.getQtyLimit()));
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return;
        }
        updateItemQuantity(item, quantity);
    }

    /**
     * Add an item to the trace list and pass it on to the cart.
     *
     * @param item the item to move
     * @param itemType type code of the item
     */
    void moveItemToTraceList(CartItem item, int itemType) {
        CartRemoveCallback insertCallback = new CartRemoveCallback(this, item, itemType);

        int salePageId = item.getSalePageId();
        int skuId = item.getSaleProductSkuId();
        int skuId2 = item.getSkuId();

        // The subscription is added to the fragment's subscriptions, to be handled together with
        // the others.
        this.subscriptions.add(ShoppingApi.instance.webApiService.getTraceSalePageInsertItem(String.valueOf(salePageId), String.valueOf(428))
                .compose(new IoMainTransformer())
                .flatMap(new TraceInsertFunction(this, 428, salePageId, skuId, skuId2))
                .subscribe(new CartRemoveSubscriber(this, insertCallback)));
    }

    /**
     * @return whether the cart has something to pay
     */
    boolean isPayable(ShoppingCartV4 cart) {
        // The same rule as updateCheckoutButton: a subtotal above zero.
        return cart.getShoppingCartData().getSubTotalPayment() > 0.0;
    }

    /**
     * Ask the user whether to remove all sold out items.
     */
    void showRemoveSoldOutDialog() {
        // The count comes from the last rendered cart, not from the stored JSON.
        String message = getString(R.string.cart_soldout_message,
                Integer.valueOf(this.cartWrapper.shoppingCart.getShoppingCartData().getSoldoutSalePageList().size()));
        String positive = getString(R.string.cart_soldout_move);
        RemoveSoldOutClickListener removeListener = new RemoveSoldOutClickListener(this);
        String neutral = getString(R.string.ga_gtm_cancel);
        new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(positive, removeListener)
                .setNeutralButton(neutral, null).show();
    }

    /**
     * Remove an item from the cart json kept in the datastore.
     *
     * @param item the item to remove
     * @param itemType type code of the item, tells which list holds it
     */
    void removeItemFromStore(CartItem item, int itemType) {
        // Item types 10003 and 10008 live in SalePageGroupList; the other listed types live in the
        // sold-out or unmapping list. Any other type leaves the store untouched.
        switch (itemType) {
            case 10003:
            case 10008: {
                CartDataStore cartDataStore = CartDataStore.getInstance();
                // The whole JSON tree is edited and then serialised back, so onResume and checkout
                // tracking see the removal.
                JsonObject root = new JsonParser().parse(cartDataStore.jsonData).getAsJsonObject();
                JsonArray groupList = root.get("Data").getAsJsonObject().get("SalePageGroupList").getAsJsonArray();
                if (groupList != null) {
                    for (int index = 0; index < groupList.size(); index++) {
                        JsonArray salePageList = groupList.get(index).getAsJsonObject().getAsJsonArray("SalePageList");
                        CartDataStore.removeItem(salePageList, item);
                        // drop groups left without items
                        if (salePageList.size() == 0) {
                            // A group left with no sale pages is dropped from the group list.
                            groupList.remove(index--);
                        }
                    }
                }
                cartDataStore.jsonData = ShopManager.gson.toJson(root);
                return;
            }
            case 10004:
            case 10007:
            case 10009:
            case 10016: {
                CartDataStore cartDataStore = CartDataStore.getInstance();
                JsonObject root = new JsonParser().parse(cartDataStore.jsonData).getAsJsonObject();
                JsonObject cartData = root.get("Data").getAsJsonObject();
                JsonArray list = null;
                // The item's class picks the list. Any other class leaves list null, and the JSON
                // is written back unchanged.
                if (item instanceof SoldOutCartItem) {
                    list = cartData.get("SoldoutSalePageList").getAsJsonArray();
                } else if (item instanceof UnMappingCartItem) {
                    list = cartData.get("UnMappingCheckoutSalePageList").getAsJsonArray();
                }
                if (list != null) {
                    for (int index = 0; index < list.size(); index++) {
                        CartDataStore.removeItem(list, item);
                    }
                }
                cartDataStore.jsonData = ShopManager.gson.toJson(root);
                break;
            }
            default:
                break;
        }
    }

    /**
     * @return whether the cart has no sold out items
     */
    boolean isSoldOutListEmpty(ShoppingCartV4 cart) {
        return cart.getShoppingCartData().getSoldoutSalePageList().isEmpty();
    }

    /**
     * Ask the host activity to log the user in.
     */
    void requestLogin() {
        // Unlike the login branch in onResume, callback is not checked for null here.
        this.callback.login(new CartLoginCallback(this));
    }

    /**
     * Track the checkout and open the checkout page.
     *
     * @param cart cart data handed to the checkout page
     */
    void startCheckout(ShoppingCartV4 cart) {
        // The click and the checkout step are tracked before the checkout page opens.
        Analytics.trackEvent(getString(R.string.ga_gtm_click), getString(R.string.ga_gtm_cart), getString(R.string.ga_gtm_checkout));
        Analytics.trackCheckoutStep(getContext(), cart);
        CheckoutFragment checkoutFragment = new CheckoutFragment();
        Bundle arguments = new Bundle();
        // The same key as in newInstance, so the checkout page receives the cart the same way this
        // fragment does.
        arguments.putParcelable("com.torlanix.shoppingcart.model", cart);
        checkoutFragment.setArguments(arguments);
        // On the back stack, so Back returns to the cart.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right)
                .replace(R.id.fragment, checkoutFragment).addToBackStack(null).commit();
    }

    /**
     * Request the cart data again.
     */
    void reloadCart() {
        loadCart(new CartLoadCallback(this));
    }

    /**
     * The promotion page opened for result 1001 may have added to the cart: it loads again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            reloadCart();
        }
    }

    /**
     * Lower the quantity of an item by one, or ask to remove it when it would reach zero.
     *
     * @param item the item to change
     */
    void decreaseQuantity(CartItem item) {
        // A quantity of 1 becomes 0, which asks for removal instead of updating. Position -1 is
        // passed because there is no known row.
        int quantity = item.getQty() - 1;
        if (quantity <= 0) {
            showRemoveConfirm(item, item.getItemType(), -1);
            return;
        }
        updateItemQuantity(item, quantity);
    }

    /**
     * @return whether the total price is over the shipping limit
     */
    boolean isOverShippingLimit(ShoppingCartV4 cart) {
        // The same flag that updateShippingLimit uses to show the limit text.
        return cart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverShippingLimit();
    }

}
