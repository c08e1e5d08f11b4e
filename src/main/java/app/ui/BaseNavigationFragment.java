/*
 * Fragment base that keeps its host as a FragmentActivity, takes part in the options menu, tells
 * the tracking listener on each stop and hands fragments to the registered navigator. Shared state
 * lives in singletons that the static accessors return, so every subclass sees the same managers.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseNavigationFragment extends Fragment {
    /**
     * Set on each attach from the host activity, typed as FragmentActivity for subclasses.
     */
    protected FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every subclass takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host Activity is not a FragmentActivity.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The tracking listener is told on every stop, but only if one is registered.
        TrackingManager trackingManager = getTrackingManager();
        if (trackingManager.listener != null) {
            trackingManager.listener.onStop(null);
        }
    }

    /**
     * Does nothing when no navigator is registered.
     */
    public final void showFragment(Fragment f) {
        NavigationManager navigationManager = getNavigationManager();
        if (navigationManager.navigator != null) {
            // navigateTo is given null as its second argument, so the navigator receives only the
            // fragment.
            navigationManager.navigator.navigateTo(f, null);
        }
    }

    /**
     * These accessors give subclasses the shared singletons, so they don't need to name them.
     */
    protected static TrackingManager2 getAnalytics() {
        return TrackingManager2.getInstance();
    }

    protected static TrackingManager getTrackingManager() {
        return TrackingManager.getInstance();
    }

    protected static NavigationManager getNavigationManager() {
        return NavigationManager.getInstance();
    }

    protected static ApiConfig getApiConfig() {
        return ApiConfig.getInstance();
    }

    protected static AppSingleton getAppSingleton() {
        return AppSingleton.getInstance();
    }
}
