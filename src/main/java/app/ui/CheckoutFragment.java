/*
 * Builds the checkout page from the ShoppingCartV4 in the fragment's arguments. show fills a row
 * for each sale page of each group, then the shipping type name, the subtotal and the pay type
 * list. Picking a pay type, or an installment bank, sends it to the server; any answer reloads the
 * cart through loadCart and redraws it with show. sendOrder keeps the send button disabled until
 * the server answers. All calls are added to the presenter's subscriptions.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout page: the cart it is handed (its sale pages, shipping type and amount to pay), the
 * cart's pay types to pick from (a pick, or an installment bank, is sent to the cart), and the
 * button that sends the order.
 */
public class CheckoutFragment extends ShoppingCartPresenter implements PayTypeListView.CheckoutViewItemClickListener {
    private LinearLayout itemsLayout;
    private TextView shippingText;
    private TextView totalText;
    private TextView resultText;
    private PayTypeListView payTypeList;
    private Button sendButton;
    /**
     * The list view gets this list in setupData, so a position it reports indexes the same pay
     * type here.
     */
    private final List<PayTypeItem> payTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);
        itemsLayout = (LinearLayout) view.findViewById(R.id.checkout_items);
        shippingText = (TextView) view.findViewById(R.id.checkout_shipping);
        totalText = (TextView) view.findViewById(R.id.checkout_total);
        resultText = (TextView) view.findViewById(R.id.checkout_result);
        payTypeList = (PayTypeListView) view.findViewById(R.id.checkout_pay_types);
        payTypeList.setOnCheckoutViewItemClickListener(this);
        sendButton = (Button) view.findViewById(R.id.checkout_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOrder();
            }
        });
        // The cart must be in the arguments under this key. It is shown only after every view
        // field above is set, since show writes to them.
        show((ShoppingCartV4) getArguments().getParcelable("com.torlanix.shoppingcart.model"));
        return view;
    }

    private void show(ShoppingCartV4 cart) {
        ShoppingCartData data = cart.getShoppingCartData();
        // show runs again after each pay type change, so the old rows are removed first; otherwise
        // they would be doubled.
        itemsLayout.removeAllViews();
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.promotion_list_row, itemsLayout, false);
                // For example, a title of "Mug", qty 2 and a total payment of 300 gives "Mug x2",
                // two spaces, the dollar sign and the formatted 300.
                row.setText(salePage.getTitle() + " x" + salePage.getQty() + "  "
                        + StringHelper.DOLLAR_SIGN + StringHelper.formatNumber(salePage.getTotalPayment()));
                itemsLayout.addView(row);
            }
        }
        // A cart with no selected shipping group, or a name that gives no type, shows the shipping
        // line with an empty name.
        ShippingProfileType shippingType = data.getSelectedCheckoutShippingTypeGroup() == null ? null
                : UserSession.findEnumByName(data.getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef(), ShippingProfileType.values());
        shippingText.setText(getString(R.string.cart_checkout_shipping, shippingType == null ? "" : shippingType.displayName));
        totalText.setText(getString(R.string.cart_checkout_total, StringHelper.formatNumber(data.getSubTotalPayment())));
        // Cleared so positions start again at 0 and match the freshly set list.
        payTypes.clear();
        for (DisplayPayTypeList payType : data.getDisplayPayTypeList()) {
            payTypes.add(new PayTypeItem(payType));
        }
        payTypeList.setupData(payTypes);
    }

    /**
     * The pay type at the position is picked.
     */
    @Override
    public void onItemRemoved(int position) {
        // Sends the picked pay type's statistics type def with a null bank; the list itself is not
        // changed here.
        sendPayType(payTypes.get(position).payType.getStatisticsTypeDef(), null);
    }

    /**
     * The installment's banks: the one picked is sent with the pay type.
     */
    @Override
    public void onItemEdited(PayTypeItem payTypeItem) {
        final String payType = payTypeItem.payType.getStatisticsTypeDef();
        // The pay type must have an installment type here. An empty bank list opens a dialog with
        // no items to pick.
        final List<String> banks = payTypeItem.payType.getInstallmentType().getBankList();
        new AlertDialog.Builder(getContext())
                .setTitle(payTypeItem.payType.getDisplayName())
                .setItems(banks.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the tap in the same order as banks.
                        sendPayType(payType, banks.get(which));
                    }
                })
                .show();
    }

    private void sendPayType(String payType, String bank) {
        // The server's answer is not read. Any onNext reloads the cart, so the page shows the
        // amounts and pay types the server now has.
        subscriptions.add(ShoppingApi.instance.webApiService.setShoppingCartPayType(428, payType, bank)
                .compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object answer) {
                        loadCart(new ApiCallback() {
                            @Override
                            public void onResult(ShoppingCartV4 cart) {
                                show(cart);
                            }
                        });
                    }
                }));
    }

    /**
     * Sends the order; once the server takes it, its code shows and the cart (now empty) loads
     * again for the cart badges.
     */
    private void sendOrder() {
        // Disabled before the call so a second tap cannot send the order twice; only a non-success
        // code enables it again.
        sendButton.setEnabled(false);
        subscriptions.add(ShoppingApi.instance.webApiService.checkoutShoppingCart(428)
                .compose(new IoMainTransformer()).subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object answer) {
                        // The cast needs checkoutShoppingCart to emit a ReturnCode.
                        ReturnCode returnCode = (ReturnCode) answer;
                        // On success the order code from Data is shown, and the send button and
                        // pay types are hidden so the order cannot be sent again. loadCart gets no
                        // callback, so the page is not redrawn.
                        if (ApiCode.API0001.name().equals(returnCode.ReturnCode)) {
                            resultText.setText(getString(R.string.cart_order_sent, returnCode.Data));
                            sendButton.setVisibility(View.GONE);
                            payTypeList.setVisibility(View.GONE);
                            loadCart(null);
                        } else {
                            resultText.setText(returnCode.Message);
                            sendButton.setEnabled(true);
                        }
                    }
                }));
    }
}
