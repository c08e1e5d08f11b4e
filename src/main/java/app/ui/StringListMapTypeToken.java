/*
 * Gson TypeToken for Map<String, ArrayList<String>>, so Gson can deserialize into that generic map
 * type.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class StringListMapTypeToken extends TypeToken<Map<String, ArrayList<String>>> {

    private HomeLayoutFilter owner;

    StringListMapTypeToken(HomeLayoutFilter m)
    {
        owner = m;
    }
}
