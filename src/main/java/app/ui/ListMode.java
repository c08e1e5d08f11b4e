package app.ui;

/**
 * How a sale page list is shown: big pictures, a list, or a small grid; in the order of the mode
 * buttons.
 */
public enum ListMode {
    b,
    l,
    s;

    /**
     * The mode with this name, ignoring case; the small grid when there is none.
     */
    public static ListMode parse(String name) {
        // values() follows declaration order; names match whatever their case, so "B" gives b,
        // while null or an unknown name falls through to s.
        for (ListMode mode : values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return s;
    }
}
