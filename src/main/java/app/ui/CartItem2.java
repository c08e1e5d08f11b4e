/*
 * One method returns the row's content as a plain Object for its holder.
 */
package app.ui;

/**
 * A row of the reach-quantity promotion page; its holder binds what getItem returns.
 */
public interface CartItem2 {
    Object getItem();
}
