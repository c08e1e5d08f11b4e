/*
 * Display item that wraps the chosen coupons and promotions for a list: getData hands back the
 * ECouponData holder, and the view type, height and image url are fixed values.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;

import java.util.ArrayList;

public final class CouponPromoItem implements DisplayItem {

	public ECouponData data;
	/**
	 * Both lists are stored by reference, so later changes to them show through getData().
	 */
	public CouponPromoItem(ArrayList<ECouponDetail> coupons, ArrayList<Promotion> promotions) {
		this.data = new ECouponData(coupons, promotions);
	}

	/**
	 * Non-static inner class, so each ECouponData keeps a reference to its enclosing CouponPromoItem.
	 */
	public final class ECouponData {
		public ArrayList<ECouponDetail> coupons;
		public ArrayList<Promotion> promotions;
		
		public ECouponData(ArrayList<ECouponDetail> coupons, ArrayList<Promotion> promotions) {
			this.coupons = coupons;
			this.promotions = promotions;
		}
	}
	
	@Override
	public final Object getData() {
		return data;
	}

	@Override
	public final int getViewType() {
		// Every item of this class reports view type 0 and height 0.
		return 0;
	}

	@Override
	public final int getHeight() {
		return 0;
	}

	/**
	 * Coupons have no single image, so this returns null.
	 */
	@Override
	public final String getImageUrl() {
		return null;
	}

}
