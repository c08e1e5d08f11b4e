/*
 * Subclasses wrap other pieces and call their build inside their own.
 */
package app.ui;

/**
 * A piece of text that builds itself into styled text; the span classes wrap one another.
 */
public abstract class Spannable {
    public abstract CharSequence build();
}
