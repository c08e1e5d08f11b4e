/*
 * Commons Collections predicate over delivery types. evaluate decides from three values read off
 * the element itself.
 */
package app.ui;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;

import org.apache.commons.collections.Predicate;

/*
 * DeliveryType 的 Predicate
 * 找出已選取、OverPrice類型且未達免運的配送方式
 */
final class OverPricePredicate implements Predicate {

    private CartDataWrapper data;

    OverPricePredicate(CartDataWrapper data) {
        this.data = data;
    }

    /**
     * An element that is not a DeliveryTypeList makes the cast throw ClassCastException.
     */
    @Override public boolean evaluate(Object object) {
        DeliveryTypeList type = (DeliveryTypeList) object;
        boolean isChecked = type.getIsSelected();
        // The comparison starts from the enum name, so a null fee type gives false instead of
        // throwing.
        boolean isOverPrice = PriceType.OverPrice.name().equals(type.getFeeTypeDef());
        boolean isReachFreeFee = type.getIsReachFreeFee();
        return isChecked && isOverPrice && !isReachFreeFee;
    }
}
