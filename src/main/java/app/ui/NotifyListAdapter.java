/*
 * Adapts a list of NotifyMessage objects to rows showing a type icon, the content text and a
 * formatted time. NotifyFragment fills messages directly by clearing it, adding the new items and
 * calling notifyDataSetChanged, so this class neither copies nor sorts them. getView recycles rows
 * through a ViewHolder stored in each row's tag.
 */
package app.ui;

import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.NotifyMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 推播訊息列表的 {@link BaseAdapter}。
 */
public final class NotifyListAdapter extends BaseAdapter {

    /**
     * Package-visible so the fragment can replace its contents; positions index straight into it.
     */
    ArrayList<NotifyMessage> messages;

    private LayoutInflater inflater;
    /**
     * Locale.US keeps the AM/PM marker in English; the format puts that marker before a 12-hour
     * time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.US);

    public NotifyListAdapter(FragmentActivity activity) {
        messages = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A new row is inflated and its views looked up once; a recycled row gets them back from
        // its tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.page_notify_message_list_item, parent, false);

            holder = new ViewHolder();
            holder.typeIcon =
                    (ImageView) convertView.findViewById(R.id.page_notify_list_item_icon);
            holder.contentText =
                    (TextView) convertView.findViewById(R.id.page_notify_list_item_content_text);
            holder.dateText =
                    (TextView) convertView.findViewById(R.id.page_notify_list_item_date_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NotifyMessage message = messages.get(position);

        // Cleared first so a recycled row never keeps the previous row's icon when this message's
        // type maps to none.
        holder.typeIcon.setImageDrawable(null);

        // 設定type icon
        String type = message.Type;
        NotifyType notifyType = null;

        // 找出Notifytype
        for (NotifyType t : NotifyType.values()) {
            if (type.equalsIgnoreCase(t.toString())) {
                notifyType = t;
                break;
            }
        }

        Resources res = ShopApplication.getAppResources();
        // 套入icon
        if (notifyType != null) {
            // Types not listed here leave the icon empty.
            switch (notifyType) {
                case Coupon:
                case AllAct:
                case MallAct:
                case ShopAct:
                case TraceListNewest:
                    holder.typeIcon.setImageDrawable(res.getDrawable(R.drawable.ic_system_ad));
                    break;
                case TraceListPriceReduction:
                    holder.typeIcon.setImageDrawable(
                            res.getDrawable(R.drawable.ic_promotion_inapp_down));
                    break;
                case CustomerService:
                    holder.typeIcon.setImageDrawable(res
                            .getDrawable(R.drawable.ic_promotion_notify_stickerstore_icon));
                    break;
                case TradesOrderDetail:
                case TradesOrderDetailV2:
                case TradesOrderList:
                    holder.typeIcon
                            .setImageDrawable(res.getDrawable(R.drawable.ic_system_shipping));
                    break;
                case InvoiceV2:
                case Invoice:
                    holder.typeIcon.setImageDrawable(
                            res.getDrawable(R.drawable.ic_system_logistics_voucher));
                    break;
                case EcouponList:
                case ECoupon:
                case MyECoupon:
                    holder.typeIcon.setImageDrawable(res.getDrawable(R.drawable.ic_system_ecoupon));
                    break;
                case SmartWiFi:
                    holder.typeIcon.setImageDrawable(res.getDrawable(R.drawable.ic_promotion_wifi));
                    break;
                case LocationRewardPoint:
                    holder.typeIcon.setImageDrawable(
                            res.getDrawable(R.drawable.ic_promotion_inapp_point));
                    break;
            }
        }

        holder.contentText.setText(message.Content);

        String dateString = message.DateTime;
        try {
            // Drops the first 6 and last 2 characters and reads the rest as epoch milliseconds;
            // for instance "/Date(1400000000000)/" yields 1400000000000.
            dateString = dateString.substring(6, dateString.length() - 2);
            holder.dateText.setText(dateFormat.format(new Date(Long.parseLong(dateString))));
            holder.dateText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null or malformed DateTime, hides the date; INVISIBLE still
            // keeps its space in the row.
            holder.dateText.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * View層的object holder。
     */
    static final class ViewHolder {

        ImageView typeIcon;
        TextView contentText;
        TextView dateText;

    }

}
