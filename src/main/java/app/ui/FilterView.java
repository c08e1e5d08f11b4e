/*
 * Builds its whole layout in code: two price fields, three radio lists, and an OK button. Each
 * list starts with a checked "all" choice, so every FilterOptions always holds exactly one
 * selection. The set methods append the choices from the server results, and submit writes the
 * price texts and each list's single selected id into the SearchQueryHelper. A helper must be set
 * before OK is pressed, because submit uses it without a null check.
 */
package app.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torlanix.data.model.search.SalePageBySearch;
import com.torlanix.data.model.search.SearchQueryHelper;
import com.torlanix.data.model.search.ShopCategoryListBySearch;
import com.torlanix.data.model.search.ShopPayShippingList;

import java.util.List;

/**
 * The search's filters: a price range, a category, a pay type and a shipping type, each choice
 * list starting with "all". OK writes them into the search's values and tells the listener.
 */
public class FilterView extends LinearLayout {

    /**
     * Told when the filters are applied.
     */
    public interface SubmitListener {
        void onFilterSubmit();
    }

    private SearchQueryHelper searchQueryHelper;
    private SubmitListener listener;
    private final EditText minPrice;
    private final EditText maxPrice;
    private final RadioGroup categories;
    private final RadioGroup payTypes;
    private final RadioGroup shippingTypes;
    /**
     * Each FilterOptions is cleared and refilled on every check, so after construction it holds
     * one id and its matching name.
     */
    final FilterOptions categoryOptions = new FilterOptions();
    final FilterOptions payOptions = new FilterOptions();
    final FilterOptions shippingOptions = new FilterOptions();

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout prices = new LinearLayout(context);
        // Both fields take width 0 with weight 1, so minimum and maximum split the row evenly, in
        // that order.
        minPrice = priceField(prices);
        maxPrice = priceField(prices);
        addTitle(R.string.search_filter_price);
        addView(prices);
        // The category's "all" id is "-1" because submit parses the category id as an int; pay and
        // shipping types are strings, so their "all" id is empty.
        categories = addChoices(R.string.search_filter_category, categoryOptions, "-1");
        payTypes = addChoices(R.string.search_filter_pay, payOptions, "");
        shippingTypes = addChoices(R.string.search_filter_shipping, shippingOptions, "");
        Button ok = new Button(context);
        ok.setText(R.string.text_ok);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(ok);
    }

    private EditText priceField(LinearLayout row) {
        EditText field = new EditText(getContext());
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return field;
    }

    private void addTitle(int title) {
        TextView text = new TextView(getContext());
        text.setText(title);
        addView(text);
    }

    private RadioGroup addChoices(int title, FilterOptions options, String allId) {
        addTitle(title);
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        addView(group);
        addChoice(group, options, allId, getContext().getString(R.string.category_tree_all));
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        return group;
    }

    /**
     * A choice of the list; checking it makes it the list's one selection.
     */
    private void addChoice(RadioGroup group, final FilterOptions options, final String id, final String name) {
        RadioButton choice = new RadioButton(getContext());
        choice.setText(name);
        choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The radio group also reports the choice that lost its check; that call is
                // ignored, and the newly checked choice replaces the selection.
                if (checked) {
                    options.reset();
                    options.selectedIds.add(id);
                    options.selectedNames.add(name);
                }
            }
        });
        group.addView(choice);
    }

    public void setSearchQueryHelper(SearchQueryHelper searchQueryHelper) {
        this.searchQueryHelper = searchQueryHelper;
    }

    public void setSearchFilterSubmitListener(SubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Choices are appended after the existing ones, so each call adds to the list.
     */
    public void setCategories(List<ShopCategoryListBySearch.ShopCategory> shopCategories) {
        for (ShopCategoryListBySearch.ShopCategory category : shopCategories) {
            // The label appends the result count to the name, so a category "Shoes" with a count
            // of 12 shows as "Shoes (12)".
            addChoice(categories, categoryOptions, String.valueOf(category.Id), category.Name + " (" + category.Count + ")");
        }
    }

    /**
     * The results' prices show as the hints of the range.
     */
    public void setPriceRange(SalePageBySearch.PriceRange range) {
        // Only the hints are set; the fields stay empty unless the user types a value.
        minPrice.setHint(StringHelper.formatNumber(range.Min));
        maxPrice.setHint(StringHelper.formatNumber(range.Max));
    }

    public void setPayShippingTypes(ShopPayShippingList.TypeData types) {
        for (ShopPayShippingList.Type type : types.PayTypes) {
            addChoice(payTypes, payOptions, type.Code, type.Name);
        }
        for (ShopPayShippingList.Type type : types.ShippingTypes) {
            addChoice(shippingTypes, shippingOptions, type.Code, type.Name);
        }
    }

    private void submit() {
        // The price texts are passed exactly as typed, including empty strings.
        searchQueryHelper.setPriceRange(minPrice.getText().toString(), maxPrice.getText().toString());
        // Only the first id is read; with "all" checked, "-1" parses to -1.
        searchQueryHelper.setShopCategoryId(Integer.parseInt(categoryOptions.selectedIds.get(0)));
        searchQueryHelper.setPayType(payOptions.selectedIds.get(0));
        searchQueryHelper.setShippingType(shippingOptions.selectedIds.get(0));
        // The listener is optional; without one, the values are still written into the helper.
        if (listener != null) {
            listener.onFilterSubmit();
        }
    }
}
