/*
 * Shows one reach-quantity promotion as a two-column grid: an optional cart summary, an info row,
 * a header and the sale pages, fetched 50 at a time. The first resume with an empty adapter chains
 * a cart request into the first detail page. Later resumes refresh only the cart part, either from
 * CartDataStore's JSON or with a new request whose result CartResultCallback handles. Every
 * request lives in subscriptions2, which is cleared on stop.
 */
package app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.apiservice.WebApiService;

import java.util.ArrayList;

import rx.subscriptions.CompositeSubscription;

public class ReachQtyPromotionFragment extends ShoppingCartPresenter
        implements PagingScrollListener.PagingListener, Validator, RetryCallback {

    private static int lookupIndex = 1;
    private static int switchIndex = 0;
    /**
     * Source bytes for decodeString; only the five from index 4 on are read.
     */
    private static final byte[] encodedBytes2 = {86, 67, -111, 35, -3, 4, 3, -4, 3};

    ReachQtyPromotionAdapter adapter;
    /**
     * Latest parsed cart, set by CartJsonToPromotionFunc, CartResultCallback or the LOADED resume,
     * and read when the summary wrapper is built or updated.
     */
    ShoppingCartV4 cart2;
    ProgressBar progressBar;
    int promotionId;
    /**
     * Raw row list shared with the adapter after the first load; onLoadMore and
     * PromotionSpanSizeLookup scan and index it directly.
     */
    ArrayList items = new ArrayList();
    private RecyclerView recyclerView;
    /**
     * Set once this fragment starts a cart reload itself; only then do isValid and resetCartState
     * touch the shared store state.
     */
    private boolean loadingFromCart;
    /**
     * Offset of the last paging request, starting at -1 so that no real count matches it before
     * the first request.
     */
    private int requestedOffset = -1;
    private CompositeSubscription subscriptions2 = new CompositeSubscription();

    public ReachQtyPromotionFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.promotionId = this.getArguments().getInt("com.torlanix.shoppingcart.reachqty.promotion.id", 0);
        View view = inflater.inflate(R.layout.fragment_reach_qty_promotion, null);
        this.recyclerView   = (RecyclerView) view.findViewById(R.id.recyclerView);
        this.progressBar    = (ProgressBar)  view.findViewById(R.id.progressBar);

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        layoutManager.setSpanSizeLookup(new PromotionSpanSizeLookup(this));

        GridSpacingDecoration decoration = new GridSpacingDecoration();
        // At density 3.0 these give 18px outer, 12px inner and 27px bottom; cards in neighbouring
        // columns sit 4+4 = 8dp apart, with 6dp at the screen edges.
        decoration.outerSpacing = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, ShopApplication.getAppResources().getDisplayMetrics()));
        decoration.innerSpacing = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, ShopApplication.getAppResources().getDisplayMetrics()));
        decoration.bottomSpacing = Math.round(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9, ShopApplication.getAppResources().getDisplayMetrics()));

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.addItemDecoration(decoration);

        this.adapter = new ReachQtyPromotionAdapter();
        this.adapter.salePageListener = new SalePageClickListener(this);
        this.adapter.itemListener = new PromotionClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
        // This fragment is passed in as the PagingListener for scroll paging.
        this.recyclerView.addOnScrollListener(new RecyclerScrollWrapper(new PagingScrollListener(this, null)));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.optionsMenu.hideCartItems(false, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String name = this.getString(R.string.shoppingcart3_product_discount);
        if (this.isAdded()) {
            ActionBarHelper.setTitle(name, this.activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty adapter means the page was built earlier, so only the cart summary is
        // refreshed here.
        if (this.adapter.getItemCount() != 0) {
            switch (CartDataStore.getInstance().state) {
                // The state is marked LOADED before the request. loadingFromCart lets isValid and
                // resetCartState put the state back to EMPTY. A result the cart screen received is
                // checked again the same way.
                case RESULT_RECEIVED:
                case EMPTY:
                    this.loadingFromCart = true;
                    CartDataStore.getInstance().state = CartDataStore.CartStateEnum.LOADED;
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.loadCart(new CartResultCallback(this));
                    break;
                case LOADED:
                    CartDataStore store = CartDataStore.getInstance();
                    // The cart is rebuilt from the JSON held in CartDataStore, with no request.
                    // A login or retry the cart screen still has to do leaves the page as it is.
                    this.cart2 = ShopManager.gson.fromJson(store.jsonData, ShoppingCartV4.class);
                    this.bindCart();
                    break;
            }
        } else {
            this.progressBar.setVisibility(View.VISIBLE);

            // Load cart information.
            CompositeSubscription subs = this.subscriptions2;
            String decoded = decodeString(0, (byte) 0, (byte) 0).intern();
            ShoppingApi api = ShoppingApi.instance;
            WebApiService service = api.webApiService;
            // The chain runs in this order: the cart JSON is parsed into cart2 by
            // CartJsonToPromotionFunc, which returns the offset-0 page of 50, and
            // PromotionDetailLoadAction then builds the rows. If onStop clears the chain first,
            // items stays empty and the next resume starts over.
            subs.add(service.getShoppingCart(428, decoded).compose(new IoMainTransformer())
                    .flatMap(new CartJsonToPromotionFunc(this))
                    .subscribe(new PromotionDetailLoadAction(this)));
        }
    }

    /**
     * Called after cart2 changes, from CartResultCallback on API5001 and from the LOADED resume.
     */
    final void bindCart() {
        for (CartItem2 item : (ArrayList<CartItem2>) this.items) {
            if (item instanceof ReachQtyPromotionWrapper) {
                // Update the cart of the reach qty item.
                ((ReachQtyPromotionWrapper) item).updateCart(this.cart2);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear unsubscribes pending requests but leaves the set usable, so a later resume or
        // onLoadMore can add to it again.
        this.subscriptions2.clear();
    }

    // Loads the next page of promotion details.
    @Override
    public final void onLoadMore() {
        CompositeSubscription subs = this.subscriptions2;
        ShoppingApi api = ShoppingApi.instance;
        WebApiService service = api.webApiService;
        int id  = this.promotionId;
        // The offset counts the sale pages loaded so far. Pages are full until the last one, and a
        // page is asked for once.
        int offset = 0;
        for (Object item : this.items) {
            if (item instanceof SalePageItem) {
                offset++;
            }
        }
        // For example, with 50 rows, 50 % 50 is 0 and differs from -1, so offset 50 is requested
        // and stored. A second scroll before the reply sees 50 again and returns. Once a short
        // page of 37 arrives, 87 % 50 stops any further requests.
        if (offset % 50 != 0 || offset == this.requestedOffset) {
            return;
        }
        this.requestedOffset = offset;

        subs.add(service.getPromotionDetailList(id, offset, 50).compose(new IoMainTransformer())
                .subscribe(new PromotionLoadCallback(this)));
    }

    @Override
    public final boolean isValid() {
        // Always returns false; putting the state back to EMPTY makes the next resume take the
        // reload branch again.
        if (this.loadingFromCart) {
            CartDataStore.getInstance().state = CartDataStore.CartStateEnum.EMPTY;
        }
        return false;
    }

    @Override
    public final void resetCartState() {
        if (this.loadingFromCart) {
            CartDataStore.getInstance().state = CartDataStore.CartStateEnum.EMPTY;
        }
    }

    // Rebuilds a six byte string from the encoded bytes; the parameters are not used.
    private static String decodeString(int chunk, byte first, byte second) {
        byte[] source = encodedBytes2;
        byte[] decoded = new byte[6];
        int sourceIndex = 4;
        // Each output byte is built from the previous one: the value starts at 50 and grows by the
        // next source byte minus one, reading from source index 4.
        int value = 50;
        int index = 0;
        decoded[index] = (byte) value;

        while (index != 5) {
            byte delta = source[sourceIndex];
            switchIndex = (lookupIndex + 31) % 128;
            sourceIndex++;
            value = delta + value - 1;
            lookupIndex = (switchIndex + 3) % 128;

            index++;
            decoded[index] = (byte) value;
        }

        // The hibyte constructor maps each byte b to the char b & 0xff, so the string has exactly
        // six characters.
        return new String(decoded, 0);
    }
}
