/*
 * Builds a vertical list of payment options. setupData clears all children and adds a 付款方式 header
 * and a divider, then one item view and one divider for each PayTypeItem. StorePay,
 * CreditCardInstallment and CreditCardOnce rows become CreditCardPayItemView wired to the shared
 * PaymentItemEventRelay, which forwards row and bank-list clicks to checkoutItemClickListener.
 * Every other type becomes GeneralPayItemView. The relay reads the listener field at click time,
 * so the listener can be set before or after setupData.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;

import java.util.List;

/**
 * PayTypeListView
 *
 * Customized LinearLayout for showing the payment types.
 */
public class PayTypeListView extends LinearLayout
{
	/**
	 * One relay serves all credit card rows of this list.
	 */
	private PaymentItemEventRelay itemListener = new PaymentItemEventRelay(this);

    /**
     * Package-private so PaymentItemEventRelay can reach it.
     */
    CheckoutViewItemClickListener checkoutItemClickListener;

	private void addDivider()
	{
		TextView divider = new TextView(getContext());
		// The height is 1 raw pixel, not dp, so the line stays one pixel thick on every density.
		divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		divider.setBackgroundColor(Color.parseColor("#d0d0d0"));

		addView(divider);
	}

	public PayTypeListView(Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}

	public PayTypeListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public PayTypeListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setupData(List<PayTypeItem> payTypeItems)
	{
		// Rebuilding from scratch means repeated calls replace the rows instead of appending
		// duplicates.
		removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getContext());

		// 初始化標題
		View itemHeader = inflater.inflate(R.layout.payment_section_header_view, this, false);
		// The header is inflated with attachToRoot false and added explicitly, which keeps it
		// first, ahead of the divider.
		TextView section = ((TextView) itemHeader.findViewById(R.id.section_text_view));
		section.setText("付款方式");
		addView(itemHeader);
		addDivider();

		// 動態載入項目
		for (int i = 0; i < payTypeItems.size(); ++i)
		{
			View view;
			DisplayPayTypeList payType = payTypeItems.get(i).payType;

			if (payType.getStatisticsTypeDef().equals(StatisticsTypeDef.StorePay.name()) ||
			    payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardInstallment.name()) ||
			    payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardOnce.name())) {

				// The position given to each row is its index in payTypeItems, not its child
				// index; the header and dividers are children too, so item 0 is child 2.
				view = new CreditCardPayItemView(getContext(), itemListener);
			}
            else {
				view = new GeneralPayItemView(this, getContext());
            }

			((PaymentItemView) view).setupData(i, payTypeItems.get(i));
			addView(view);
			addDivider();
		}
	}

    /**
     * @param checkoutItemClickListener the listener
     */
    public void setOnCheckoutViewItemClickListener(
            CheckoutViewItemClickListener checkoutItemClickListener) {
        this.checkoutItemClickListener = checkoutItemClickListener;
    }

    public interface CheckoutViewItemClickListener {

        void onItemRemoved(int l);

        void onItemEdited(PayTypeItem payTypeItem);
    }
}
