/*
 * Renders one payment option row: a radio button and a display name, plus a per-installment price
 * and bank count for installment options. PayTypeListView builds it through the constructor that
 * takes a listener. initViews fixes the row height and inflates the layout. setupData binds a
 * position and a PayTypeItem and attaches PaymentItemClickListener to the whole row and
 * InstallmentBankClickListener to the bank count. Both listeners read the package-private position
 * and listener fields. payTypeItem.isSelected drives the radio button, the view's selected state
 * and the bold price text.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef;

/**
 * Customized PaymentItemView which is used in PayTypeListView
 *
 * Used for 3 pay types: 信用卡一次付清, 信用卡分期付款, 刷卡分期STORE PAY
 */
public final class CreditCardPayItemView extends PaymentItemView
{

	private RadioButton radioButton;

	private TextView displayNameText;
	private TextView installmentPriceText;
	private TextView installmentCountText;

	/**
	 * Set by setupData and reported back with every click.
	 */
	int position;
	/**
	 * Null when one of the first three constructors is used.
	 */
	OnPayTypeActionListener listener;

	public CreditCardPayItemView(Context context)
	{
		super(context);
		initViews();
	}

	public CreditCardPayItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	public CreditCardPayItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public CreditCardPayItemView(Context context, OnPayTypeActionListener listener)
	{
		super(context);
		initViews();
		this.listener = listener;
	}

	private void initViews()
	{
		float heightInDpi = 70;
		// Converts 70 dp to pixels; at density 2.0 this is 140 px, and the int cast below
		// truncates any fraction.
		float heightInDpiToPx = heightInDpi * getContext().getResources().getDisplayMetrics().density;
		// PayTypeListView adds this view without its own layout params, so these full-width,
		// fixed-height params are the ones it uses.
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) heightInDpiToPx));
		this.setGravity(Gravity.CENTER_VERTICAL);

		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.credit_card_pay_item_view, this, true);

		radioButton = (RadioButton) rootView.findViewById(R.id.credit_card_pay_item_radio_button);

		displayNameText = (TextView) rootView.findViewById(R.id.credit_card_pay_item_display_name_text_view);

		installmentPriceText = (TextView) rootView.findViewById(R.id.credit_card_pay_item_installment_price_text_view);

		installmentCountText = (TextView) rootView.findViewById(R.id.credit_card_pay_item_installment_count_text_view);

		setBackgroundResource(R.drawable.btn_stroke_style_list_selector);
	}

	@Override
	public void setupData(int l, PayTypeItem payTypeItem)
	{
		this.position = l;
		final DisplayPayTypeList payType = payTypeItem.payType;

		/*
		 * [為何要加這行?] rb1.setClickable(false) , 為true時: 沒辦法按到下面的 divider
		 * 為false時: 選取請改成按下整個 item 為選[取]狀態
		 */
		radioButton.setClickable(false);
		// The radio button only mirrors isSelected; the row click listener reports a selection,
		// and this view does not toggle itself.
		radioButton.setChecked(payTypeItem.isSelected);

		/* 點擊整個 item 時通知 listener */
		this.setOnClickListener(new PaymentItemClickListener(this, payTypeItem));

		// The type is compared as a string against the enum constant's name.
		if (payType.getStatisticsTypeDef().equals(StatisticsTypeDef.CreditCardInstallment.name()))
		{
			// Rounds half up to whole units with the default locale's grouping, so 1234.5 becomes
			// 每期$1,235.
			installmentPriceText.setText(String.format("每期$%,.0f", payType.getInstallmentType().getEachInstallmentPrice()));
			// With a null bank list the count text gets no text or click listener here, but it is
			// still made visible below.
			if (payType.getInstallmentType().getBankList()!=null)
			{
				// For a list of 3 banks this shows 3家銀行.
				installmentCountText.setText(String.format("%d家銀行", payType.getInstallmentType().getBankList().size()));
				installmentCountText.setOnClickListener(new InstallmentBankClickListener(this, payTypeItem));
			}

			installmentPriceText.setVisibility(View.VISIBLE);
			installmentCountText.setVisibility(View.VISIBLE);
		}

		if (payTypeItem.isSelected)
		{
			setSelected(true);
			installmentPriceText.setTypeface(Typeface.DEFAULT_BOLD);

			// A selected row shows the name through the built styled text; the else branch sets
			// the plain string.
			displayNameText.setText(new StyleSpan(new PlainText(payType.getDisplayName())).build());
		}
		else
		{
			installmentPriceText.setTypeface(Typeface.DEFAULT);
			setSelected(false);

			displayNameText.setText(payType.getDisplayName());
		}
	}

	public interface OnPayTypeActionListener
	{
		/**
		 * 當點擊此項目時
		 * @param l Item position
		 * @param payTypeItem 選中的付款方式內容
		 */
		void onItemClick(int l, PayTypeItem payTypeItem);

		/**
		 * 當點擊可用銀行內容時
		 * @param l Item position
		 * @param payTypeItem 選中的付款方式內容
		 */
		void onBankListClick(int l, PayTypeItem payTypeItem);
	}
}
