package app.ui;

/**
 * The kinds of info module; callers compare a module's InfoModuleTypeDesc with these names,
 * ignoring case.
 */
public enum InfoModuleType {
    IMAGE,
    VIDEO,
    LINK,
    OFFICIAL;

    /**
     * The other names some callers use for the same kinds.
     */
    public static final InfoModuleType ʻ = IMAGE;
    public static final InfoModuleType ᐝ = VIDEO;
    public static final InfoModuleType ʽ = LINK;
}
