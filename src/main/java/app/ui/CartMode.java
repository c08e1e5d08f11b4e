/*
 * Holds two int cart state constants, FIRST_STATE 1 and SECOND_STATE 2, gathered in the
 * stateValues array.
 */
package app.ui;

public final class CartMode {
    public final static int FIRST_STATE = 1;
    public final static int SECOND_STATE = 2;

    private static final int[] stateValues =
            new int[] {
                CartMode.FIRST_STATE,
                CartMode.SECOND_STATE
            };

    /** Constructor. */
    protected CartMode() {
        // declared empty
    }

}
