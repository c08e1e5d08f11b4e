package app.ui;

import android.view.View;

/**
 * Reports a click on the installment bank list to the item view's listener.
 */

final class InstallmentBankClickListener implements View.OnClickListener
{
	private CreditCardPayItemView itemView;
	private PayTypeItem payType;

	InstallmentBankClickListener(CreditCardPayItemView view, PayTypeItem pay)
	{
		itemView = view;
		payType = pay;
	}

	@Override
	public void onClick(View v)
	{
		// Uses the view's position at click time; the view's listener must already be set when
		// this fires.
		itemView.listener.onBankListClick(itemView.position, payType);
	}
}
