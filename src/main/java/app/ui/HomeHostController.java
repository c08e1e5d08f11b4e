/*
 * A callback pair that a host implements to learn whether an operation completed or failed.
 */
package app.ui;

public interface HomeHostController {
    void onComplete();

    void onFailure();
}
