/*
 * Gson type token capturing ArrayList<Object>, so JSON arrays parse into that generic type.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ObjectListTypeToken extends TypeToken<ArrayList<Object>>
{
    private SearchShopOperation owner;

    ObjectListTypeToken(SearchShopOperation searchShopOperation)
    {
        this.owner = searchShopOperation;
    }
}
