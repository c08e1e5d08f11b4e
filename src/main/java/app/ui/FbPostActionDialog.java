package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;

/**
 * Opens the app's screens from the places that name them.
 */
public final class FbPostActionDialog {
    /**
     * Opens the shopping cart.
     */
    public static void show(Context context) {
        context.startActivity(new Intent().setClassName(context, "app.ui.ShoppingCartActivity"));
    }

    /**
     * Opens the target of a home layout block: a sale page, a category's sale pages or a web page.
     * Other targets open nothing.
     */
    public static void openLayoutTemplate(FragmentActivity activity, int shopId, LayoutTemplateData data) {
        String type = data.TargetInfo.TargetType;
        ContentRedirector redirector;
        if ("SalePage".equals(type)) {
            redirector = ContentRedirector.create(SalePageFragment2.class);
            redirector.arguments = SalePageFragment2.createArguments(AppUtils.parseInt(data.TargetInfo.TargetId), -1, CategoryType.Shop, null);
        } else if ("Category".equals(type)) {
            redirector = ContentRedirector.create(SalePageListFragment2.class);
            redirector.arguments = SalePageListFragment2.newInstance(AppUtils.parseInt(data.TargetInfo.TargetId), CategoryType.Shop).getArguments();
        } else if ("Url".equals(type)) {
            redirector = ContentRedirector.create(WebFragment.class);
            redirector.arguments = new Bundle();
            redirector.arguments.putString("com.torlanix.extra.url", data.TargetInfo.TargetId);
        } else {
            return;
        }
        redirector.start(activity);
    }

    /**
     * The page of one info module.
     */
    public static ContentRedirector infoModulePage(String typeDesc, int moduleId, String title) {
        ContentRedirector redirector = ContentRedirector.create(InfoModuleFragment.class);
        redirector.arguments = InfoModuleFragment.createArguments(typeDesc, moduleId, title);
        return redirector;
    }

    /**
     * The page of the shop's best-selling ranking.
     */
    public static ContentRedirector rankingPage(String title) {
        ContentRedirector redirector = ContentRedirector.create(RankingFragment.class);
        redirector.arguments = RankingFragment.newInstance(428, title, 20).getArguments();
        return redirector;
    }

    /**
     * Shows the stores on the store map dialog; the list type is a LocationTracker.ShopType value.
     */
    public static void showDialog(FragmentActivity activity, ArrayList<LocationListDataList> stores, int listType, Location location) {
        new LocationTracker(activity, stores, listType, location).show();
    }

    private FBData post;
    private boolean withMessage;

    /**
     * The action dialog of a fan page post; with its text when withMessage is set.
     */
    public static FbPostActionDialog create(FBData post, boolean withMessage) {
        FbPostActionDialog dialog = new FbPostActionDialog();
        dialog.post = post;
        dialog.withMessage = withMessage;
        return dialog;
    }

    /**
     * Shows the post's title (and text), with a button that opens its link in a web page.
     */
    public void show(final FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(post.getName())
                .setMessage(withMessage ? post.getMessage() : post.getLink())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
                        redirector.arguments = new Bundle();
                        redirector.arguments.putString("com.torlanix.extra.url", post.getLink());
                        redirector.start(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
