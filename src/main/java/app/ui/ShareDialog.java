package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the share dialog's window, views and content provider. ShareItemClickListener reads these
 * fields directly, so the views must be assigned before any row is clicked. The provider shares
 * the app unless the screen sets its own.
 */
public final class ShareDialog
{
    public Activity activity;
    WindowManager windowManager;
    RefPageFactory dataProvider;
    public Window window;
    public LinearLayout contentLayout;
    public ListView listView;
    public TextView titleView;
    public ImageView qrImage;
    public ShareItemClickListener itemClickListener = new ShareItemClickListener(this);

    public ShareDialog(FragmentActivity paramFragmentActivity)
    {
        this.activity = paramFragmentActivity;
        // Kept so the QR code can be sized from the default display.
        this.windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
        this.dataProvider = new RefPageFactory.DefaultRefPageFactory();
    }

    /**
     * Shows the list of ways to share; a tap on one runs it through itemClickListener.
     */
    public Dialog show() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.share_dialog);
        window = dialog.getWindow();
        listView = (ListView) window.findViewById(R.id.share_list);
        contentLayout = (LinearLayout) window.findViewById(R.id.share_qr_layout);
        titleView = (TextView) window.findViewById(R.id.share_qr_title);
        qrImage = (ImageView) window.findViewById(R.id.share_qr_image);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.getResources().getStringArray(R.array.share_items)));
        listView.setOnItemClickListener(itemClickListener);
        dialog.show();
        return dialog;
    }

    // Prefers the custom host when one is configured, otherwise the default server address.
    static String buildShareUrl()
    {
        // A custom host that is enabled but empty falls back to the default server address.
        if (ServerUrls.hasCustomHost() && !ServerUrls.getCustomHost().isEmpty())
        {
            return "http://" + ServerUrls.getCustomHost() + ShopManager.getSharePath();
        }
        return "http://" + ServerAddress.getHost() + ShopManager.getSharePath();
    }
}
