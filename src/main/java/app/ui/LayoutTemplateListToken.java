/*
 * Gson `TypeToken` that records the full generic type `ArrayList<LayoutTemplateCodeAndData>`, so
 * `getType()` can drive list deserialization that a plain class literal cannot express.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import java.util.ArrayList;

final class LayoutTemplateListToken extends TypeToken<ArrayList<LayoutTemplateCodeAndData>> {
    private LayoutTemplateLoader owner;

    LayoutTemplateListToken(LayoutTemplateLoader owner) {
        this.owner = owner;
    }
}
