/*
 * Matches layout template entries whose code is the blog official module code, for use as a
 * predicate with the commons-collections find or select calls.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class BlogOfficialPredicate implements Predicate
{
    private SalePageListFragment owner;

    BlogOfficialPredicate(SalePageListFragment a)
    {
        this.owner = a;
    }

    @Override
    public final boolean evaluate(Object paramObject)
    {
        String str1 = "MobileHome_SpBlogOfficial";
        // matches treats the string as a regular expression, but this pattern has no special
        // characters, so only the exact code passes; a null Code throws.
        return ((LayoutTemplateCodeAndData)paramObject).Code.matches(str1);
    }
}
