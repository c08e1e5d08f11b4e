/*
 * Opens the app's screens from several entry points: home layout blocks, push messages, coupons,
 * gifts, stores and searches. Most routes build a ContentRedirector for a fragment class and fill
 * its arguments Bundle, either from the fragment's own factory or with extras set by hand. Some
 * methods start the redirector at once, while others return it so the caller can start it later.
 * An instance is used only for the action dialog of a fan page post: create stores the post and
 * the text flag, and show reads them when it builds the dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.reward.RewardPointGiftList;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Opens the app's screens from the places that name them.
 */
public final class FbPostActionDialog {
    /**
     * Opens the shopping cart.
     */
    public static void show(Context context) {
        // The static show(Context) opens the cart and shares its name with the instance
        // show(FragmentActivity), which builds the post dialog; the argument type picks which one
        // runs.
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    /**
     * Opens the search of the shop's sale pages for the keyword.
     */
    public static void openSearch(Context context, String keyword) {
        ContentRedirector redirector = ContentRedirector.create(SalePageSearchFragment.class);
        redirector.arguments = SalePageSearchFragment.newInstance(keyword, CategoryType.Shop, -1).getArguments();
        redirector.start(context);
    }

    /**
     * Opens the target of a home layout block: a sale page, a category's sale pages or a web page.
     * Other targets open nothing.
     */
    public static void openLayoutTemplate(FragmentActivity activity, int shopId, LayoutTemplateData data) {
        // Each target type is compared with equals on the string literal, so a null or unknown
        // type matches no branch and reaches the plain return.
        String type = data.TargetInfo.TargetType;
        ContentRedirector redirector;
        if ("SalePage".equals(type)) {
            // A sale page is started directly rather than through a redirector, so this branch
            // returns early and never reaches the start call at the end.
            SalePageFragment2.start(activity, SalePageFragment2.createArguments(AppUtils.parseInt(data.TargetInfo.TargetId), -1, CategoryType.Shop, null));
            return;
        } else if ("Category".equals(type)) {
            redirector = ContentRedirector.create(CategorySalePageListFragment.class);
            redirector.arguments = CategorySalePageListFragment.newInstance(AppUtils.parseInt(data.TargetInfo.TargetId), CategoryType.Shop).getArguments();
        } else if ("Url".equals(type)) {
            redirector = ContentRedirector.create(WebFragment.class);
            redirector.arguments = new Bundle();
            redirector.arguments.putString("com.torlanix.extra.url", data.TargetInfo.TargetId);
        } else {
            return;
        }
        // Only the Category and Url branches reach this line, and each of them has assigned
        // redirector before it.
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

    /**
     * The page of one coupon.
     */
    public static ContentRedirector createCouponRoute(int couponId) {
        ContentRedirector redirector = ContentRedirector.create(CouponDetailFragment.class);
        redirector.arguments = new Bundle();
        redirector.arguments.putInt("com.torlanix.coupon.couponId", couponId);
        return redirector;
    }

    /**
     * The page of a reward-point activity's gifts, under the title, for the member's points.
     */
    public static ContentRedirector createGiftListRoute(int memberPoints, ArrayList<RewardPointGiftList> gifts, String title, int rewardId) {
        ContentRedirector redirector = ContentRedirector.create(RewardGiftFragment.class);
        redirector.arguments = RewardGiftFragment.createArguments(memberPoints, gifts, title, rewardId);
        return redirector;
    }

    /**
     * Shows a gift with the barcode the store scans to hand it out (a QR code for "QRCode", else
     * Code 128).
     */
    public static void showGiftBarcode(FragmentActivity activity, String name, String imageUrl, String barCode, String barCodeType) {
        // The layout is inflated with no parent because the AlertDialog takes the view through
        // setView.
        View view = activity.getLayoutInflater().inflate(R.layout.reward_gift_barcode, null);
        ImageLoader2.with(activity).load(imageUrl, (ImageView) view.findViewById(R.id.reward_gift_barcode_picture));
        ((TextView) view.findViewById(R.id.reward_gift_barcode_code)).setText(barCode);
        // The check ignores case, so "qrcode" also selects a QR code; a null or any other type
        // gives Code 128.
        BarcodeFormat format = "QRCode".equalsIgnoreCase(barCodeType) ? BarcodeFormat.QR_CODE : BarcodeFormat.CODE_128;
        try {
            // A QR code is drawn as a 600 by 600 square, and a Code 128 bar as a 600 by 160 strip.
            Bitmap bitmap = QrCodeGenerator.toBitmap(barCode, format, 600, format == BarcodeFormat.QR_CODE ? 600 : 160);
            ((ImageView) view.findViewById(R.id.reward_gift_barcode_image)).setImageBitmap(bitmap);
        } catch (WriterException e) {
            // If encoding fails, the image view stays empty, but the dialog is still shown with
            // the picture and the code text.
            e.printStackTrace();
        }
        // A null listener on the positive button means that OK only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(name).setView(view).setPositiveButton(R.string.ok, null).show();
    }

    /**
     * Opens the target of a push message: a sale page, a coupon, the store list or Home. Other
     * targets open nothing.
     */
    public static void openMessage(FragmentActivity activity, NotifyMessage message) {
        // The enum constant's name is compared with the message's string, so a null TargetType
        // matches nothing and the method opens nothing.
        if (NotifyTargetType.SalePage.name().equals(message.TargetType)) {
            SalePageFragment2.start(activity, SalePageFragment2.createArguments(AppUtils.parseInt(message.CustomField1), -1, CategoryType.Shop, null));
        } else if (NotifyTargetType.Coupon.name().equals(message.TargetType)) {
            // The coupon id comes from CustomField1, the same field the sale page branch reads.
            createCouponRoute(AppUtils.parseInt(message.CustomField1)).start(activity);
        } else if (NotifyTargetType.LocationList.name().equals(message.TargetType)) {
            ContentRedirector redirector = ContentRedirector.create(LocationFragment.class);
            redirector.arguments = LocationFragment.newInstance(428).getArguments();
            redirector.start(activity);
        } else if (NotifyTargetType.ShopHome.name().equals(message.TargetType) || NotifyTargetType.MallHome.name().equals(message.TargetType)) {
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward and finishes the
            // activities above it, rather than stacking a new one.
            activity.startActivity(new Intent(activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * These fields are set only through create; show reads them later, inside its button
     * callbacks.
     */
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
     * Shows the post's title (and text), with a button that opens its link in a web page and one
     * that shares the post.
     */
    public void show(final FragmentActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(post.getName())
                .setMessage(withMessage ? post.getMessage() : post.getLink())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The OK button opens the post's link in WebFragment, rather than only
                        // dismissing the dialog.
                        WebFragment.open(activity, post.getLink());
                    }
                })
                .setNeutralButton(R.string.content_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sharing is left to whatever subscribes to FanPageActionType on the
                        // default EventBus, carrying the post and the SHARE action.
                        EventBus.getDefault().post(new FanPageActionType(post, FanPageActionType.SHARE));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
