/*
 * Supplies a coupon item and its numeric id to callers.
 */
package app.ui;

import com.torlanix.data.model.php.PhpCouponItem;

public abstract interface CouponItemProvider
{
  public abstract PhpCouponItem getCouponItem();

  public abstract int getCouponId();
}
