/*
 * Loads the category list through the shopping API and rebuilds the shared CategoryTree from it.
 * It then shows the tree in an expandable list inside an AlertDialog, with an adapter that is
 * given the current category id. The static shown field holds the one open dialog, so a new show,
 * or the static dismiss, closes the previous one. A failed load shows the connection error dialog
 * instead.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;

import rx.functions.Action1;

/**
 * The shop's category tree, as the server gives it, in a dialog with the current category marked;
 * picking a category posts a CategoryTreeEvent with its id. One popup shows at a time.
 */
public final class CategoryTreePopup {
    /**
     * Static so any popup, or code with no instance, can close the last dialog. It keeps that
     * dialog, and with it its activity, until it is dismissed.
     */
    private static AlertDialog shown;
    private final Activity activity;
    private final int categoryId;

    public CategoryTreePopup(Activity activity, int categoryId) {
        this.activity = activity;
        this.categoryId = categoryId;
    }

    public void show() {
        ShoppingApi.instance.webApiService.getCategories(428).compose(new IoMainTransformer()).subscribe(new Action1<JsonArray>() {
            @Override
            public void call(JsonArray categories) {
                CategoryTree.getInstance().setCategories(categories);
                ExpandableListView listView = new ExpandableListView(activity);
                listView.setGroupIndicator(null);
                CategoryTreeAdapter adapter = new CategoryTreeAdapter(activity, categoryId);
                // The adapter's inflater and list view are set before setAdapter, so they are in
                // place when the list first asks the adapter for rows.
                adapter.inflater = LayoutInflater.from(activity);
                adapter.listView = listView;
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Any earlier popup is closed before the new dialog is built, so only one is ever
                // open.
                dismiss();
                shown = new AlertDialog.Builder(activity).setView(listView).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // The cast requires the activity to be a support FragmentActivity; any other
                // Activity throws ClassCastException here.
                DialogHelper.showConnectionErrorDialog((android.support.v4.app.FragmentActivity) activity);
            }
        });
    }

    /**
     * Does nothing when no popup is open. Clearing the field makes a second call a no-op.
     */
    public static void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
