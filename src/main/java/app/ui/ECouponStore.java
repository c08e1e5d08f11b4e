/*
 * isChanged serialises the list with ShopManager.gson and compares that JSON with the saved
 * string; save writes the same JSON with apply, in the background.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

/**
 * Keeps the last e-coupon list the shop offered, and the first-download flag, on the device.
 */
public final class ECouponStore {
    public SharedPreferences preferences;

    public ECouponStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.ecoupon", Context.MODE_PRIVATE);
    }

    public boolean isChanged(ECouponShopECouponList list) {
        // With nothing saved yet the stored value is null, so the first list always counts as
        // changed. Call isChanged before save, since afterwards the two match.
        return !ShopManager.gson.toJson(list).equals(preferences.getString("com.torlanix.ecoupon.list", null));
    }

    public void save(ECouponShopECouponList list) {
        preferences.edit().putString("com.torlanix.ecoupon.list", ShopManager.gson.toJson(list)).apply();
    }
}
