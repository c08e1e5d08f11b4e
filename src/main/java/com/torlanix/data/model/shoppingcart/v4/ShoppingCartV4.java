/*
 * Top of the cart answer: the return code, the message and the ShoppingCartData tree. It passes
 * through a Parcel as one JSON string that Gson writes and reads, so none of the nested model
 * types needs to be Parcelable. Gson skips the static CREATOR, so the JSON holds only the three
 * instance fields and what they reach.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The cart as the server answers it: its return code, message and data. It goes into a Bundle as
 * its JSON text.
 */
public class ShoppingCartV4 implements Parcelable {
    public String ReturnCode;
    public String Message;
    public ShoppingCartData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShoppingCartData getShoppingCartData() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay the only value written, because createFromParcel reads back exactly one
        // string and parses it.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShoppingCartV4> CREATOR = new Creator<ShoppingCartV4>() {
        @Override
        public ShoppingCartV4 createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ShoppingCartV4.class);
        }

        @Override
        public ShoppingCartV4[] newArray(int size) {
            return new ShoppingCartV4[size];
        }
    };
}
