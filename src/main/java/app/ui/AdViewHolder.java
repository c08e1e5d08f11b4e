/*
 * Binds one home-screen info-module ad row: `bind` copies the module title into the title view,
 * picks a type badge from the module type and loads the main picture into the thumbnail. The
 * constructor looks up the three views once and hides the time and status rows, which ad rows
 * never use. Clicks go to `onClick`, which sends an analytics event carrying the label saved by
 * the last `bind` and then hands off to the base holder's item click.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

/**
 * Ad ViewHolder
 */
public final class AdViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {
    /**
     * Module label saved by `bind`, sent as the analytics label in `onClick`.
     */
    private String label;

    private ImageView image;

    private ImageView typeIcon;

    private TextView title;

    @Override
    public final void bind(DisplayItem displayItem, int position) {
        // The cast throws `ClassCastException` if the adapter routes any other `DisplayItem` type
        // to this holder.
        InfoModuleItem infoModuleItem = (InfoModuleItem) displayItem;

        // Gives the base holder the item and position before this holder fills its own views.
        super.bind(infoModuleItem, position);
        label = infoModuleItem.label;

        InfoModuleItemOfficial infoModuleItemOfficial = infoModuleItem.official;

        title.setText(infoModuleItemOfficial.ModuleTitle);

        String s = infoModuleItemOfficial.MainPicURL;
        // The type test ignores case, so "Image" and "IMAGE" both match `InfoModuleType.IMAGE`. A
        // null `InfoModuleTypeDesc` would throw here.
        if (infoModuleItemOfficial.InfoModuleTypeDesc.toLowerCase().equals(
                InfoModuleType.IMAGE.name().toLowerCase())) {
            // Only image modules get "http:" put in front of `MainPicURL`. Video and link modules
            // load the URL as stored.
            s = "http:" + infoModuleItemOfficial.MainPicURL;
            typeIcon.setImageResource(R.drawable.ic_label_promotion);
        } else {
            if (infoModuleItemOfficial.InfoModuleTypeDesc.toLowerCase().equals(
                    InfoModuleType.VIDEO.name().toLowerCase())) {
                // A type that matches none of the three branches leaves `typeIcon` showing
                // whatever resource it last held.
                typeIcon.setImageResource(R.drawable.ic_label_article);
            } else if (infoModuleItemOfficial.InfoModuleTypeDesc.toLowerCase().equals(
                    InfoModuleType.LINK.name().toLowerCase())) {
                typeIcon.setImageResource(R.drawable.ic_label_event);
            }
        }

        ImageLoader2.with(itemView.getContext()).load(s, image);
    }

    /**
     * Registers this holder as the whole row's click listener, so a tap anywhere on the row
     * reaches `onClick`.
     */
    public AdViewHolder(View convertView, HomeRecyclerAdapter adapter) {
        super(convertView, adapter);

        convertView.setOnClickListener(this);
        image = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
        typeIcon = (ImageView) convertView.findViewById(R.id.iv_label);
        title = (TextView) convertView.findViewById(R.id.tv_title);
        convertView.findViewById(R.id.ll_time).setVisibility(View.GONE);
        convertView.findViewById(R.id.ll_status).setVisibility(View.GONE);

    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        // Sends the same category and action for every ad row. Only the label tells one ad from
        // another.
        Analytics.sendEvent("\u9996\u9801\u7248\u4f4d", "ad_click", label);
        onItemClick();
    }
}
