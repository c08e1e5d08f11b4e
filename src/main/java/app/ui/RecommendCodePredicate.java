/*
 * Selects the layout template whose Code is MobileHome_SpRcmdCatOfficial; the pattern has no regex
 * metacharacters, so matches acts as whole-string equality.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class RecommendCodePredicate implements Predicate {

    private ShopIntroBaseFragment fragment;

    RecommendCodePredicate(ShopIntroBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean evaluate(Object obj) {
        LayoutTemplateCodeAndData data = (LayoutTemplateCodeAndData) obj;
        return data.Code.matches("MobileHome_SpRcmdCatOfficial");
    }

}
