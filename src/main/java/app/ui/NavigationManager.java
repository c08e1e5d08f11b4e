/*
 * A process-wide singleton whose public navigator field stays null until some code assigns a
 * ScreenNavigator. It must be set before callers use it to move between screens.
 */
package app.ui;

import android.support.v4.app.Fragment;

/**
 * Holds the navigator that shows a screen's next fragment or page.
 */
public class NavigationManager {
    private static final NavigationManager instance = new NavigationManager();
    public ScreenNavigator navigator;

    public static NavigationManager getInstance() {
        return instance;
    }

    /**
     * Shows a fragment, or the page of a URL.
     */
    public interface ScreenNavigator {
        /**
         * args is an untyped Object; each navigator decides what it holds.
         */
        void navigateTo(Fragment fragment, Object args);

        void navigateTo(String url);

        /**
         * The checksum page has verified the phone.
         */
        void onVerifyFinished(Fragment fragment);
    }
}
