/*
 * The sale page comes in as an intent extra. onCreate maps each SKU's property key to its SKU id,
 * and that id to its sellable quantity, in the Limiter. The property panel calls onPropertyChanged
 * on each pick, which looks the key up to show the stock. The add tap is handled by
 * CheckoutClickListener. The add-to-cart answer arrives in onRequestFinished. close slides the
 * panel off and leaves finishing to FinishAnimatorListener.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.data.model.salepage.SalePageData;

import java.util.HashMap;

/**
 * The SKU and quantity picker of a sale page, sliding up over it: pick the property values and a
 * quantity, then add; each add goes to the server's cart. Done, or a tap on the dimmed back,
 * slides it away; after an add, the sale page gets RESULT_OK.
 */
public class CheckoutActivity extends BaseRequestActivity implements PropertyPanel.Listener {

    /**
     * The SKU id of each property key, and how many of each SKU can be bought.
     */
    static final class Limiter {
        /**
         * Keyed by the SKU's PropertyNameSet string. Two SKUs with the same key keep the id of the
         * later one.
         */
        final HashMap<String, Integer> limits = new HashMap<>();
        /**
         * SKU id to its SellingQty.
         */
        final HashMap<Integer, Integer> quantities = new HashMap<>();

        /**
         * How many of the SKU can be bought; 0 for an id that names no SKU.
         */
        int clamp(int skuId) {
            // For example, the -1 passed for an unmatched key has no entry, so it gives 0.
            Integer quantity = quantities.get(skuId);
            return quantity == null ? 0 : quantity;
        }
    }

    /**
     * The quantity field.
     */
    static final class QuantityView {
        EditText input;
    }

    SalePageData shopItem;
    final Limiter limiter = new Limiter();
    final QuantityView quantityView = new QuantityView();
    String selectedKey;
    String eventLabel;
    View panelView;
    View fadeView;
    View panelButton;
    /**
     * Set once close starts and never cleared here, so further taps on Done or the dimmed back are
     * ignored while the panel slides out.
     */
    boolean isAnimating;
    private PropertyPanel propertyPanel;
    private TextView stockView;

    /**
     * Opens the picker for the sale page; the activity hears the result under the request code.
     */
    static void start(Activity activity, SalePage salePage, int requestCode) {
        Intent intent = new Intent(activity, CheckoutActivity.class);
        // onCreate reads the sale page back under this same key.
        intent.putExtra("com.torlanix.extra.salePage", salePage);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // A missing extra gives null, and the next line then throws.
        SalePage salePage = getIntent().getParcelableExtra("com.torlanix.extra.salePage");
        shopItem = salePage.data;
        eventLabel = shopItem.Title;
        // For example, a SKU with key "Red,M", id 11 and quantity 3 puts "Red,M"→11 in limits and
        // 11→3 in quantities.
        for (SalePageData.Sku sku : shopItem.SKUPropertySetList) {
            limiter.limits.put(sku.PropertyNameSet, sku.SaleProductSKUId);
            limiter.quantities.put(sku.SaleProductSKUId, sku.SellingQty);
        }
        ((TextView) findViewById(R.id.checkout_title)).setText(shopItem.Title);
        stockView = (TextView) findViewById(R.id.checkout_stock);
        propertyPanel = (PropertyPanel) findViewById(R.id.checkout_properties);
        // This activity is the panel's listener, so each pick runs onPropertyChanged.
        propertyPanel.setSkus(shopItem.SKUPropertySetList, this);
        quantityView.input = (EditText) findViewById(R.id.checkout_quantity);
        findViewById(R.id.checkout_add).setOnClickListener(new CheckoutClickListener(this));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        };
        panelButton = findViewById(R.id.checkout_done);
        panelButton.setOnClickListener(close);
        fadeView = findViewById(R.id.checkout_fade);
        fadeView.setOnClickListener(close);
        panelView = findViewById(R.id.checkout_panel);
        panelView.getViewTreeObserver().addOnPreDrawListener(new SlideInPreDrawListener(this));
    }

    String resolveKey() {
        return propertyPanel.getKey();
    }

    /**
     * The shop's prices are in TWD.
     */
    boolean shouldReportCurrency() {
        return true;
    }

    @Override
    public void onPropertyChanged() {
        // A key with no SKU, such as an unfinished pick, gives null. That becomes -1, clamp turns
        // it into 0, and the stock reads 0.
        Integer skuId = limiter.limits.get(resolveKey());
        stockView.setText(getString(R.string.checkout_stock, limiter.clamp(skuId == null ? -1 : skuId)));
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this activity still tracks are handled. Removing the request also keeps a
        // repeated callback from being counted twice.
        if (!requestList.remove(request)) {
            return;
        }
        // The answer must carry this ReturnCode; without it, the next line throws a
        // NullPointerException.
        ReturnCode code = resultData.getParcelable("com.torlanix.extra.addToCart");
        if (ApiCode.API0001.toString().equals(code.ReturnCode)) {
            // The activity stays open after a successful add, so more SKUs can be added before
            // closing.
            setResult(RESULT_OK);
            // The cart badges count the added quantity.
            CartPreferences.Store counter = new CartPreferences.Store(this);
            // A missing count starts at 0; for example, a stored 2 plus a qty of 3 stores 5.
            counter.preferences.edit().putInt(CartPreferences.Store.COUNT_KEY, counter.preferences.getInt(CartPreferences.Store.COUNT_KEY, 0)
                    + request.getInt("com.torlanix.extra.qty")).apply();
            Toast.makeText(this, code.Message, Toast.LENGTH_SHORT).show();
        } else {
            // A refused add leaves the result and the cart count unchanged.
            DialogHelper.showError(this, code.Message);
        }
    }

    /**
     * Slides the panel down, then finishes.
     */
    void close() {
        if (isAnimating) {
            return;
        }
        isAnimating = true;
        // Moving the panel down by its full height takes it out of sight below where it sits.
        ObjectAnimator slide = ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight());
        slide.setDuration(350);
        slide.addListener(new FinishAnimatorListener(this));
        slide.start();
    }
}
