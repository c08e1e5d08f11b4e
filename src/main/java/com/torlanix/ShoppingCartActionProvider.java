/*
 * Provides the action-bar cart item: an icon button with a count badge drawn on a tinted layered
 * background. The count is read from the CartPreferences store once, when the view is inflated. A
 * missing or zero count hides the badge. The whole item, its button and its badge all open
 * FbPostActionDialog when tapped.
 */
package com.torlanix;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import app.ui.CartBadgeView;
import app.ui.CartPreferences;
import app.ui.FbPostActionDialog;
import app.ui.ViewPagerHelper;

public class ShoppingCartActionProvider extends ActionProvider implements View.OnClickListener
{
	public CartPreferences.Store cartCounter;
	public CartBadgeView cartBadge;
	private final Context context;

	public ShoppingCartActionProvider(Context context)
	{
		super(context);
		this.context = context;
		// The store is created once here and read in onCreateActionView.
		cartCounter = new CartPreferences.Store(context);
	}

	@Override
	public View onCreateActionView()
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View cartView = inflater.inflate(R.layout.cart_action_view, null);
		
		
		ImageButton button = (ImageButton) cartView.findViewById(R.id.button);
		
		ViewPagerHelper.applyStyle(button, 0xFFFFFFFF, 0xFFFFFFFF);
		
		cartBadge = (CartBadgeView) cartView.findViewById(R.id.cart_shoppingcart_counter);
		CartBadgeView badge = cartBadge;
		badge.setTextColor(0xFFFFFFFF);


		// All three views share this provider as listener, so a tap on any part of the item opens
		// the same dialog.
		cartView.setOnClickListener(this);
		button.setOnClickListener(this);
		cartBadge.setOnClickListener(this);

		final LayerDrawable drawable = (LayerDrawable) getContext().getResources()
				.getDrawable(R.drawable.cart_badge_background);
		((GradientDrawable) drawable.findDrawableByLayerId(R.id.background_fill)).setColor(0xffffffff);
		GradientDrawable border = (GradientDrawable) drawable.findDrawableByLayerId(R.id.background_border);
		border.setColor(0xFFFF2750);
		cartBadge.setBackgroundDrawable(drawable);
		
		CartPreferences.Store store = cartCounter;
		int count;
		// A missing key and a stored 0 both leave the badge hidden.
		if (store.preferences.contains(CartPreferences.Store.COUNT_KEY))
		{
			count = store.preferences.getInt(CartPreferences.Store.COUNT_KEY, 0);
		}
		else
		{
			count = 0;
		}
		// Within this class the badge text is set only here, so the shown count stays as it was at
		// inflation until the view is created again.
		if (cartBadge != null)
		{
			if (count > 0)
			{
				cartBadge.setVisibility(View.VISIBLE);
				cartBadge.setText("" + count);
			}
			else
			{
				cartBadge.setVisibility(View.GONE);
			}
		}

		return cartView;
	}

	@Override
	public void onClick(View v)
	{
		FbPostActionDialog.show(context);
	}
}
