/*
 * Single-method check: implementations report through isValid() whether their state passes.
 */
package app.ui;

public interface Validator
{
    boolean isValid();
}
