/*
 * Interface for a host holding one of three Stage values, set through setStage and read through
 * the three checks.
 */
package app.ui;

/**
 * The checkout stage the cart's host is at.
 */
interface StageListener {
    enum Stage {
        None,
        FirstStage,
        SecondStage
    }

    void setStage(Stage stage);

    boolean isNoneStage();

    boolean isFirstStage();

    boolean isSecondStage();
}
