/*
 * A plain set of four module kinds, with no fields or methods.
 */
package app.ui;

/**
 * The kinds of info module; callers compare a module's InfoModuleTypeDesc with these names,
 * ignoring case.
 */
public enum InfoModuleType {
    IMAGE,
    VIDEO,
    LINK,
    OFFICIAL
}
