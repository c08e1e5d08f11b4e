package app.ui;

import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;

/**
 * ShippingTypeHolder
 *
 * This object holds a shipping type and whether it is selected.
 */
public final class ShippingTypeHolder {

	public ShippingTypeHolder(DisplayShippingTypeList t) {
		shippingTypes = t;
	}

	DisplayShippingTypeList shippingTypes;
	/**
	 * Defaults to false, so a new holder starts unselected.
	 */
	boolean isSelected;
}
