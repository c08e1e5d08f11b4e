/*
 * Holds the shop's pay and shipping choices. Both lists use the same Type, which has a code and a
 * display name.
 */
package com.torlanix.data.model.search;

import java.util.ArrayList;

/**
 * The shop's pay types and shipping types, each with its code and name.
 */
public class ShopPayShippingList {
    public String ReturnCode;
    public TypeData Data;

    public static class TypeData {
        public ArrayList<Type> PayTypes;
        public ArrayList<Type> ShippingTypes;
    }

    public static class Type {
        public String Code;
        public String Name;
    }
}
