/*
 * An Apache Commons Collections predicate that matches a layout template only by its Code.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

/**
 * Finds the template of the recommended sale pages, whose entries name the categories to
 * recommend from.
 */
final class CidPredicate implements Predicate {
    private final SalePageListFragment fragment;

    CidPredicate(SalePageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean evaluate(Object object) {
        // Each object must be a LayoutTemplateCodeAndData with a non-null Code, or the cast or the
        // equals call throws.
        return ((LayoutTemplateCodeAndData) object).Code.equals("MobileHome_SpRcmdCatOfficial");
    }
}
