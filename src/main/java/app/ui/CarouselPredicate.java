/*
 * Picks out the carousel layout template, so ShopIntroductionFragment can find it in the loaded
 * layout list and build its top row.
 */
package app.ui;

import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;

import org.apache.commons.collections.Predicate;

final class CarouselPredicate implements Predicate {
    private ShopIntroductionFragment fragment;

    CarouselPredicate(ShopIntroductionFragment f) {
        this.fragment = f;
    }

    @Override
    public final boolean evaluate(Object paramObject) {
        // The comparison is exact and case-sensitive; an element that is not a
        // LayoutTemplateCodeAndData fails the cast.
        return ((LayoutTemplateCodeAndData) paramObject).Code.equals("MobileHome_SpCarousel");
    }
}
