/*
 * Holds a list of sold-out cart lines under Data and writes the whole object to a Parcel as one
 * Gson JSON string, which CREATOR parses back.
 */
package com.torlanix.data.model.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A cart's sold-out sale pages, as the move-to-favourites request carries them. It goes into a
 * Bundle as its JSON text.
 */
public class ShoppingCartV3 implements Parcelable {
    /**
     * Data and its list start non-null, so callers can add lines to a new instance at once. Gson
     * leaves out a field set to null, and the parsed copy then keeps the initializer's empty
     * value.
     */
    public CartData Data = new CartData();

    /** The cart's sold-out sale pages. */
    public static class CartData {
        public List<ShoppingCartSalePageV3> SoldoutSalePageList = new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingCartV3> CREATOR = new Creator<ShoppingCartV3>() {
        @Override
        public ShoppingCartV3 createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ShoppingCartV3.class);
        }

        @Override
        public ShoppingCartV3[] newArray(int size) {
            return new ShoppingCartV3[size];
        }
    };
}
