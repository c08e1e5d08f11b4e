package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonArray;
import com.torlanix.event.CategoryTreeEvent;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

/**
 * The shop's categories, as the server gives them, in a dialog with the current one checked;
 * picking one posts a CategoryTreeEvent with its id. One popup shows at a time.
 */
public final class CategoryTreePopup {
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
            public void call(final JsonArray categories) {
                String[] names = new String[categories.size()];
                int current = -1;
                for (int i = 0; i < names.length; i++) {
                    names[i] = categories.get(i).getAsJsonObject().get("Name").getAsString();
                    if (categories.get(i).getAsJsonObject().get("Id").getAsInt() == categoryId) {
                        current = i;
                    }
                }
                dismiss();
                shown = new AlertDialog.Builder(activity).setSingleChoiceItems(names, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("com.torlanix.categorytree.category_id", categories.get(which).getAsJsonObject().get("Id").getAsInt());
                        EventBus.getDefault().post(new CategoryTreeEvent(map));
                    }
                }).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                DialogHelper.showConnectionErrorDialog((android.support.v4.app.FragmentActivity) activity);
            }
        });
    }

    public static void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
