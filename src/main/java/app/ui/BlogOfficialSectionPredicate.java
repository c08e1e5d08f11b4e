/*
 * Accepts layout template entries whose code is the blog official module code, as a
 * commons-collections predicate for the shop introduction fragments.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class BlogOfficialSectionPredicate implements Predicate {
    private ShopIntroBaseFragment host;

    BlogOfficialSectionPredicate(ShopIntroBaseFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final boolean evaluate(Object paramObject) {
        String str = "MobileHome_SpBlogOfficial";
        // The pattern contains only letters and an underscore, so the regular expression match
        // accepts exactly this code and nothing longer or shorter.
        return ((LayoutTemplateCodeAndData) paramObject).Code.matches(str);
    }
}
