package app.ui;

/**
 * Relays the pay type item events to the PayTypeListView's listener.
 */
final class PaymentItemEventRelay implements CreditCardPayItemView.OnPayTypeActionListener
{
	private PayTypeListView owner;

	PaymentItemEventRelay(PayTypeListView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(int l, PayTypeItem payTypeItem)
	{
		// The owner's listener may be unset, since only setOnCheckoutViewItemClickListener assigns
		// it; the click is then dropped, here and in onBankListClick.
		if (owner.checkoutItemClickListener != null) {
            owner.checkoutItemClickListener.onItemRemoved(l);
        }

	}

	@Override
	public void onBankListClick(int l, PayTypeItem payTypeItem)
	{
		if (owner.checkoutItemClickListener != null) {
            owner.checkoutItemClickListener.onItemEdited(payTypeItem);
        }
	}
}
