package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Customized RelativeLayout which use in PayTypeListView
 *
 * Each pay type item view extends from this class.
 */
public abstract class PaymentItemView extends RelativeLayout
{
	public PaymentItemView(Context context)
	{
		super(context);
	}

	public PaymentItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PaymentItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Subclasses bind one pay type entry here; l is the entry's index in the list as passed by
	 * PayTypeListView.
	 */
	public abstract void setupData(int l, PayTypeItem payTypeItem);
}
