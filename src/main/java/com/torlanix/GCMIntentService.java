/*
 * Turns an incoming push message into a system notification. Only intents whose message type is
 * "gcm" and whose extras hold a "message" are shown, and every intent, shown or not, is then
 * passed to GCMReceiver.completeWakefulIntent. For a shown message, the parsed NotifyMessage picks
 * the screen WelcomePageActivity should forward to. That choice travels in the tap intent as a
 * redirect class, with the trace code and a "FromGcm" marker. An optional "image_url" chooses
 * between a big-picture and a big-text layout, and every text part is styled from short extras
 * through formatStyledText.
 */
package com.torlanix;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.torlanix.data.model.NotifyMessage;

import app.ui.ColorSpan;
import app.ui.ImageLoader2;
import app.ui.NotificationHelper;
import app.ui.PlainText;
import app.ui.RedirectExtras;
import app.ui.SalePageFragment2;
import app.ui.SizeSpan;
import app.ui.Spannable;
import app.ui.StyleSpan;
import app.ui.AppUtils;
import app.ui.NotifyActionFactory;
import app.ui.HomeActivity;
import app.ui.TargetType;
import app.ui.CategoryType;

public class GCMIntentService extends IntentService
{
    public GCMIntentService()
    {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String type = GoogleCloudMessaging.getInstance(this).getMessageType(intent);
        // Only "gcm" typed messages pass this test, so send-error and deleted-messages notices,
        // and intents without a "message" extra, build nothing and go straight to the wakeful
        // completion below.
        if (intent.getExtras().isEmpty() == false &&
                intent.getExtras().containsKey("message") && "send_error".equals(type) == false
                && "deleted_messages".equals(type) == false && "gcm".equals(type))
        {
            NotificationCompat.Builder mBuilder = new NotificationHelper(this).builder;

            mBuilder.setContentText(intent.getStringExtra("message"));

            Intent newIntent = null;

            NotifyMessage extraNotifyMessage = NotifyActionFactory.parseNotifyMessage(intent);
            Bundle b = new Bundle();
            // String.valueOf stores a null message value as the four-letter text "null" instead of
            // leaving the key null.
            b.putString("com.torlanix.gcm.message.text", String.valueOf(intent.getStringExtra("message")));
            b.putParcelable("com.torlanix.gcm.notify.message", extraNotifyMessage);

            // A message without a target type opens the home screen by way of the welcome page,
            // which reads the redirect class and the extras in bundle b.
            if (extraNotifyMessage.TargetType == null)
            {
                b.putString("com.torlanix.welcomepageactivity.frcode", extraNotifyMessage.TraceFR);
                b.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                RedirectExtras redirect = new RedirectExtras();
                redirect.intent = new Intent(this, WelcomePageActivity.class);
                // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK
                // drops whatever task the app already had, so the welcome page becomes its root.
                redirect.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // WelcomePageActivity.getTargetClass reads this class back through
                // RedirectExtras.getRedirectActivity and hasTargetClassExtra checks for the key.
                redirect.intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY,
                        HomeActivity.class);
                redirect.intent.putExtras(b);
                newIntent = redirect.intent;
            }
            else if (extraNotifyMessage.TargetType.equals(TargetType.SalePage.name()))
            {
                // The sale page id comes from CustomField1, and it is paired with category id -1
                // and the Shop category type.
                b.putInt("com.torlanix.product.extra.salePageId", AppUtils.parseInt(extraNotifyMessage.CustomField1));
                b.putInt("com.torlanix.product.extra.categoryId", -1);
                b.putSerializable("com.torlanix.product.extra.categoryType", CategoryType.Shop);
                b.putString("com.torlanix.welcomepageactivity.frcode", extraNotifyMessage.TraceFR);
                b.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                RedirectExtras redirect = new RedirectExtras();
                redirect.intent = new Intent(this, WelcomePageActivity.class);
                redirect.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirect.intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY,
                        SalePageFragment2.class);
                redirect.intent.putExtras(b);
                // Only this branch sets the has-parent flag, which
                // WelcomePageActivity.hasPreviewExtra checks for.
                redirect.intent.putExtra(RedirectExtras.REDIRECT_HAS_PARENT_KEY, true);
                newIntent = redirect.intent;
            }
            else if ((extraNotifyMessage.TargetType.equals(TargetType.MallHome.name()))
                    || (extraNotifyMessage.TargetType.equals(TargetType.ShopHome.name())))
            {
                b.putString("com.torlanix.welcomepageactivity.frcode", extraNotifyMessage.TraceFR);
                b.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                RedirectExtras redirect = new RedirectExtras();
                redirect.intent = new Intent(this, WelcomePageActivity.class);
                redirect.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirect.intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY,
                        HomeActivity.class);
                redirect.intent.putExtras(b);
                newIntent = redirect.intent;
            }
            else
            {
                b.putString("com.torlanix.welcomepageactivity.frcode", extraNotifyMessage.TraceFR);
                b.putString("com.torlanix.welcomepageactivity.fromwhere", "FromGcm");
                RedirectExtras redirect = new RedirectExtras();
                redirect.intent = new Intent(this, WelcomePageActivity.class);
                redirect.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                redirect.intent.putExtra(RedirectExtras.REDIRECT_ACTIVITY_KEY,
                        HomeActivity.class);
                redirect.intent.putExtras(b);
                newIntent = redirect.intent;
            }

            PendingIntent contentIntent;
            if (extraNotifyMessage.TargetType == null)
            {
                // Every branch uses request code 0 for the same activity, and extras do not tell
                // pending intents apart, so with FLAG_UPDATE_CURRENT a new push rewrites the
                // extras of the one shared pending intent.
                contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else if (extraNotifyMessage.TargetType.equals(TargetType.SalePage.name()))
            {
                contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else if ((extraNotifyMessage.TargetType.equals(TargetType.MallHome.name()))
                    || (extraNotifyMessage.TargetType.equals(TargetType.ShopHome.name())))
            {
                contentIntent = PendingIntent.getActivity(this, 0, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            else
            {
                // Only unknown target types add FLAG_ONE_SHOT, so that pending intent can be sent
                // once.
                contentIntent = PendingIntent.getActivity(this, 0, newIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            mBuilder.setContentIntent(contentIntent);

            Bitmap image = null;
            // An absent or empty "image_url" both count as no image.
            boolean hasImage = intent.hasExtra("image_url") && !"".equals(intent.getStringExtra("image_url")) == true;

            if (hasImage == true)
            {
                // A null result here, such as a failed load, falls to the big-text layout just
                // like a message without an image.
                image = ImageLoader2.with(this).load(intent.getStringExtra("image_url"));
            }

            if (image != null)
            {

                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(image);
                // The summary passes no size, so only the "mc" colour and "mb" bold apply. Both
                // the collapsed text and the expanded summary get it.
                mBuilder.setContentText(buildSummaryText(intent));
                style.setSummaryText(buildSummaryText(intent));
                mBuilder.setStyle(style);
            }
            else
            {

                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                // Unlike the summary, the big text also takes the "ms" size.
                mBuilder.setContentText(buildBigText(intent));
                style.bigText(buildBigText(intent));
                mBuilder.setStyle(style);
            }

            // The same styled title serves as content title and ticker.
            mBuilder.setContentTitle(buildTitleText(intent));
            mBuilder.setTicker(buildTitleText(intent));
            mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            Notification noti = mBuilder.build();

            NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 1 means each new push replaces the notification shown before it instead
            // of adding another one.
            manager.notify(1, noti);

            Crashlytics.log("onReceiveGcmMessage");
        }
        // This runs for every intent, including the filtered ones, so the wake lock taken for it
        // is released.
        GCMReceiver.completeWakefulIntent(intent);
    }

    /**
     * Each style extra that is absent or empty becomes "", which tells formatStyledText to skip
     * that span. The values are cast to String, so these extras must be strings.
     */
    private CharSequence buildSummaryText(Intent intent)
    {
        String mc = intent.hasExtra("mc") && !"".equals(intent.getExtras().get("mc")) == true
                ? (String) intent.getExtras().get("mc") : "";
        String mb = intent.hasExtra("mb") && !"".equals(intent.getExtras().get("mb")) == true
                ? (String) intent.getExtras().get("mb") : "";

        return formatStyledText(intent.getStringExtra("message"), mc, "", mb);
    }

    /**
     * Example: "mc" = "#FF0000", "ms" = "18", "mb" = "1" gives a red, size-18, bold message. With
     * all three absent, the text comes back unstyled.
     */
    private CharSequence buildBigText(Intent intent)
    {
        String mc = intent.hasExtra("mc") && !"".equals(intent.getExtras().get("mc")) == true
                ? (String) intent.getExtras().get("mc") : "";
        String ms = intent.hasExtra("ms") && !"".equals(intent.getExtras().get("ms")) == true
                ? (String) intent.getExtras().get("ms") : "";
        String mb = intent.hasExtra("mb") && !"".equals(intent.getExtras().get("mb")) == true
                ? (String) intent.getExtras().get("mb") : "";

        return formatStyledText(intent.getStringExtra("message"), mc, ms, mb);
    }

    /**
     * The title uses its own extras, "tc" for colour and "tb" for bold, and takes no size.
     */
    private CharSequence buildTitleText(Intent intent)
    {
        String tc = intent.hasExtra("tc") && !"".equals(intent.getExtras().get("tc")) == true
                ? (String) intent.getExtras().get("tc") : "";
        String tb = intent.hasExtra("tb") && !"".equals(intent.getExtras().get("tb")) == true
                ? (String) intent.getExtras().get("tb") : "";

        return formatStyledText(getTitleExtra(intent), tc, "", tb);
    }

    private String getTitleExtra(Intent intent)
    {
        // A missing or empty "t" falls back to the app's notification_title string.
        if (intent.hasExtra("t") && !"".equals(intent.getExtras().get("t")) == true)
        {
            return intent.getStringExtra("t");
        }
        else
        {
            return getString(R.string.notification_title);
        }
    }

    /**
     * Spans wrap in a fixed order: colour, then size, then bold. An empty argument skips its span,
     * and so does a colour that Color.parseColor does not accept (it takes "#FF0000", for example)
     * or a size that is not a decimal integer. Any non-empty bold value applies bold.
     */
    private static CharSequence formatStyledText(String text, String color, String size,
            String bold)
    {
        // Each later step wraps the current spannable in a new span, so bold ends up outermost and
        // colour innermost.
        Spannable spannable = new PlainText(text);

        if (color.isEmpty() == false)
        {
            try
            {
                spannable = new ColorSpan(spannable, Color.parseColor(color));
            }
            catch (IllegalArgumentException e)
            {
            }
        }

        if (size.isEmpty() == false)
        {
            try
            {
                // Example: "18" becomes 18, while "18px" or "18.5" throws, is caught, and leaves
                // the text unsized.
                spannable = new SizeSpan(spannable, Integer.parseInt(size));
            }
            catch (NumberFormatException e)
            {
            }
        }

        if (bold.isEmpty() == false)
        {
            // Bold takes no value, so "0" or "false" still make the text bold.
            spannable = new StyleSpan(spannable);
        }
        return spannable.build();
    }
}
