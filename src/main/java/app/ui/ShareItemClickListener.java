/*
 * Handles taps on the share dialog's option list by position, in the order of R.array.share_items.
 * Text and link content come from the dialog's dataProvider, and the QR and copy options use
 * ShareDialog.buildShareUrl. The listener reads the dialog's window, list and QR views directly,
 * so ShareDialog.show must have assigned them before any tap.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

final class ShareItemClickListener implements AdapterView.OnItemClickListener
{
    private ShareDialog dialog;

    ShareItemClickListener(ShareDialog d)
    {
        this.dialog = d;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Positions 0 to 5 each have a case; any other position does nothing.
        switch (paramInt)
        {
            case 0:
            {
                // Position 0 passes the provider's image-content text to IntentUtils.shareViaLine.
                ShareImageContent lineContent = this.dialog.dataProvider.createActionFactory();
                IntentUtils.shareViaLine(this.dialog.activity, lineContent.getText());
                return;
            }
            case 1:
            {
                ShareContent facebookContent = this.dialog.dataProvider.createSummaryFactory();
                // The builder takes its title, URL and description from the provider's summary
                // content, in that order, and sends them when share() is called.
                ShareContentBuilder localShareContentBuilder = new ShareContentBuilder(this.dialog.activity);
                String localString1 = facebookContent.getMessage();
                localShareContentBuilder.contentBuilder.setContentTitle(localString1);
                localString1 = facebookContent.getUrl();
                localShareContentBuilder.contentBuilder.setContentUrl(Uri.parse(localString1));
                localString1 = facebookContent.getDescription();
                localShareContentBuilder.contentBuilder.setContentDescription(localString1);
                localShareContentBuilder.share();
                return;
            }
            // Position 2 stays inside the dialog: it switches the title and swaps the list for the
            // QR layout instead of leaving the screen.
            case 2:
            {
                Analytics.trackScreen(this.dialog.activity.getString(R.string.ga_screen_name_share_qr));
                ((TextView) this.dialog.window.findViewById(R.id.share_dialog_title)).setText(this.dialog.activity.getString(R.string.share_qr_code_title));
                // The QR view replaces the option list inside the same window.
                this.dialog.listView.setVisibility(View.GONE);
                this.dialog.contentLayout.setVisibility(View.VISIBLE);
                TextView localTitleView = this.dialog.titleView;
                ShopApplication.getInstance();
                localTitleView.setText("DEMO SHOP");
                ShareDialog localDialog = this.dialog;
                // The QR code encodes the same link that position 5 copies to the clipboard.
                String shareUrl = ShareDialog.buildShareUrl();
                Display localDisplay = localDialog.windowManager.getDefaultDisplay();
                Point localPoint = new Point();
                localDisplay.getSize(localPoint);
                int x = localPoint.x;
                int y = localPoint.y;
                // QR code takes three quarters of the shorter screen side
                int size = (x < y ? x : y) * 3 / 4;
                // For a 1080 x 1920 display the shorter side is 1080, so the size is 1080 * 3 / 4
                // = 810 pixels; the multiplication happens before the integer division.
                QrCodeGenerator localGenerator = new QrCodeGenerator(shareUrl, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), size);
                try
                {
                    // If encoding throws, the stack trace is printed and the image stays empty
                    // while the QR layout is already showing.
                    Bitmap localBitmap = localGenerator.encodeAsBitmap();
                    localDialog.qrImage.setImageBitmap(localBitmap);
                    break;
                }
                catch (WriterException localWriterException)
                {
                    localWriterException.printStackTrace();
                    return;
                }
            }
            case 3:
            {
                // Position 3 shares the provider's list-content text by SMS; position 4 sends
                // title, body and URL by email.
                ShareTextContent smsContent = this.dialog.dataProvider.createListFactory();
                IntentUtils.shareViaSms(this.dialog.activity, smsContent.getText());
                return;
            }
            case 4:
            {
                ShareLinkContent emailContent = this.dialog.dataProvider.createDetailFactory();
                IntentUtils.shareViaEmail(this.dialog.activity, emailContent.getTitle(), emailContent.getContent(), emailContent.getUrl());
                return;
            }
            case 5:
            {
                ClipboardManager localClipboardManager = (ClipboardManager) this.dialog.activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the share link as plain text, then shows a long toast.
                localClipboardManager.setPrimaryClip(ClipData.newPlainText("text label", ShareDialog.buildShareUrl()));
                Toast.makeText(paramView.getContext(), "複製成功", Toast.LENGTH_LONG).show();
                break;
            }
            default:
                break;
        }
    }
}
