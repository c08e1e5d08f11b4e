/*
 * Concrete O2OLBSGeoModel subclass that adds no fields or behaviour.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

public final class EmptyGeoModel extends O2OLBSGeoModel {
}
