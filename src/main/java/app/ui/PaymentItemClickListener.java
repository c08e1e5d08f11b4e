package app.ui;

import android.view.View;

/**
 * Reports a click on the whole pay type item to the item view's listener.
 */
final class PaymentItemClickListener implements View.OnClickListener
{
	private CreditCardPayItemView itemView;
	private PayTypeItem payTypeItem;

	PaymentItemClickListener(CreditCardPayItemView view, PayTypeItem item)
	{
		itemView = view;
		payTypeItem = item;
	}

	@Override
	public void onClick(View v)
	{
		// The position is read at click time, so it reflects the latest setupData call; no
		// listener means no report.
		if (itemView.listener != null)
		{
			itemView.listener.onItemClick(itemView.position, payTypeItem);
		}
	}
}
