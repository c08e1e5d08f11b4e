package app.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Holds the share dialog's window, views and content provider. ShareItemClickListener reads these
 * fields directly, so the views must be assigned before any row is clicked.
 */
public final class ShareDialog
{
    public Activity activity;
    WindowManager windowManager;
    ShareContentFactory.DefaultRefPageFactory dataProvider;
    public Window window;
    public LinearLayout contentLayout;
    public ListView listView;
    public TextView titleView;
    public ImageView qrImage;
    public ShareItemClickListener itemClickListener = new ShareItemClickListener(this);

    public ShareDialog(FragmentActivity paramFragmentActivity)
    {
        this.activity = paramFragmentActivity;
        Activity localActivity = this.activity;
        this.activity.getApplicationContext();
        // Kept so the QR code can be sized from the default display.
        this.windowManager = (WindowManager) localActivity.getSystemService("window");
        this.dataProvider = new ShareContentFactory.DefaultRefPageFactory();
    }

    // Prefers the custom host when one is configured, otherwise the default server address.
    static String buildShareUrl()
    {
        // A custom host that is enabled but empty falls back to the default server address.
        if (ServerUrls.isCustomHostEnabled() && !ServerUrls.getCustomHost().isEmpty())
        {
            return "http://" + ServerUrls.getCustomHost() + ShopManager.getSharePath();
        }
        return "http://" + ServerAddress.getHost() + ShopManager.getSharePath();
    }
}
