/*
 * Shows one installment plan passed in as a fragment argument: an availability icon, a title built
 * from months and unit, and the descriptions as an HTML list. It sits under an action bar titled
 * from resources, with a menu controlled by CartMenuController.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.installment.InstallmentShopInstallmentList;

/**
 * One installment plan of the shop, opened from the product page: its months and rate, whether it
 * can be used, and its description lines.
 */
public class InstallmentShopInstallmentFragment extends BaseActionBarFragment {
    private InstallmentShopInstallmentList installmentInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: the arguments must hold an InstallmentShopInstallmentList under this key;
        // otherwise installmentInfo stays unset and the calls on it below cannot succeed.
        Parcelable extraShopInstallment = this.getArguments().getParcelable("com.extra.shopinstallmentlist");
        if((extraShopInstallment instanceof InstallmentShopInstallmentList)) {
            this.installmentInfo = (InstallmentShopInstallmentList) extraShopInstallment;
        }

        // The title is set only while the fragment is attached, since it needs the host activity.
        if(this.isAdded()) {
            ActionBarHelper.setTitle(this.activity.getString(R.string.installment_title), this.activity);
        }

        View view = inflater.inflate(R.layout.fragment_installment, container, false);
        TextView titleView = (TextView)view.findViewById(R.id.installment_title);
        ShopApplication.getAppResources();
        ShopApplication.getAppResources();
        ViewPagerHelper.setBackgroundColor(titleView, -657931);
        TextView descriptionView = (TextView)view.findViewById(R.id.installment_description);
        // Available and unavailable plans differ only in the left-hand icon; the other three
        // compound drawables are cleared with 0.
        if(this.installmentInfo.isAvailable()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_installment_available, 0, 0, 0);
        }
        else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_installment_unavailable, 0, 0, 0);
        }

        // The format string gets the month count as an Integer, followed by the unit string, so
        // installment_months must have two placeholders in that order.
        titleView.setText(String.format(this.getString(R.string.installment_months), Integer.valueOf(this.installmentInfo.getMonths()), this.installmentInfo.getUnit()));
        // Each description line becomes an item of one HTML list in the text view.
        descriptionView.setText(StringHelper.toHtmlList(this.installmentInfo.getDescriptions()));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs after the superclass has handled the menu, then hides the cart items with both
        // flags false.
        this.optionsMenu.hideCartItems(false, false);
    }

    @Override
    public final MenuModel buildMenu(Menu menu) {
        // Supplies the menu model the base fragment uses: a cart menu controller over the given
        // menu.
        return new CartMenuController(menu);
    }
}
