/*
 * Pairs sale ranking data with a drawable as a display item. getData returns the ranking data, the
 * image URL is its hot-sale picture URL, and the view type and height are 0.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.torlanix.data.model.ranking.SaleRankingData;

public final class SaleRankingItem<T extends SaleRankingData> implements
		DisplayItem {

	@Override
	public final Object getData() {
		return this.rankingData;
	}

	public SaleRankingData rankingData;
	public Drawable drawable;

	public SaleRankingItem(T ranking, Drawable d) {
		this.rankingData = ranking;
		this.drawable = d;
	}

	@Override
	public final int getViewType() {
		return 0;
	}

	@Override
	public final int getHeight() {
		return 0;
	}
	
	
	@Override
	public final String getImageUrl() {
		return rankingData.HotSaleRanking_PicUrl;
	}
}
