/*
 * ListView adapter that shows free gifts, each as its price threshold, picture and a sold-out
 * label. The constructor sorts the list once with FreeGiftComparator. getView inflates a row only
 * when no view can be recycled and keeps its child views in a FreeGiftViewHolder tag for reuse.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.promotion.FreeGift;

import java.util.ArrayList;
import java.util.Collections;

public final class FreeGiftAdapter extends BaseAdapter {

	private ArrayList<FreeGift> gifts;

	private Context context;

	public FreeGiftAdapter(Context context, ArrayList<FreeGift> gifts)
	{
		this.context = context;

		// Collections.sort reorders the caller's list in place, and the same list object is kept,
		// so the caller sees the sorted order too.
		Collections.sort(gifts, new FreeGiftComparator(this));

		this.gifts = gifts;
	}

	@Override
	public final int getCount()
	{
		return gifts.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return gifts.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The gift's Id serves as the stable row id.
		return gifts.get(position).Id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		FreeGiftViewHolder view_holder;

		if (convertView == null)
		{
			view_holder = new FreeGiftViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent, so layout params in the row's root are not applied from a
			// parent.
			convertView = inflater.inflate(R.layout.freegift_item, null);

			view_holder.priceView =
					(TextView) convertView.findViewById(R.id.freegift_item_price);
			view_holder.imageView =
					(ImageView) convertView.findViewById(R.id.freegift_item_pic);
			view_holder.soldOutView =
					(TextView) convertView.findViewById(R.id.freegift_item_soldout);

			convertView.setId(gifts.get(position).SalePageId);

			convertView.setTag(view_holder);
		}
		else
		{
			// A recycled row already has its holder, so no findViewById is needed.
			view_holder = (FreeGiftViewHolder) convertView.getTag();
		}

		FreeGift gift = gifts.get(position);

		// The stored PicUrl gets the "http:" scheme added in front before loading.
		ImageLoader2.with(context).load("http:" + gift.PicUrl, view_holder.imageView);
		// %.0f rounds to a whole amount, e.g. a TotalPrice of 1499.6 is shown as 滿$1500.
		view_holder.priceView.setText(String.format("滿$%.0f", gift.TotalPrice));

		// Both branches are needed because a recycled row keeps the visibility from the gift it
		// showed before.
		if (gift.IsSoldOut)
		{
			view_holder.soldOutView.setVisibility(View.VISIBLE);
		}
		else
		{
			view_holder.soldOutView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public final class FreeGiftViewHolder {

		TextView priceView;
		ImageView imageView;
		TextView soldOutView;
	}
}
