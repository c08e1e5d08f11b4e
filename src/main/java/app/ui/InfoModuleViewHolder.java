/*
 * Binds one info-module item to a recycler row showing a picture, a type icon and a title, with
 * the content and date views hidden. The module type description picks the icon, image-type URLs
 * gain an http scheme before loading, and a row click is logged to analytics with the item's label
 * before onItemClick runs.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

public final class InfoModuleViewHolder extends BaseRecyclerAdapter.BaseViewHolder implements View.OnClickListener {

    private ImageView picture;
    private ImageView typeIcon;
    private TextView titleView;
    private String label;

    @Override
    public final void bind(DisplayItem model, int position) {
        InfoModuleItem object = (InfoModuleItem) model;
        super.bind(object, position);
        label = object.label;
        InfoModuleItemOfficial official = object.official;
        titleView.setText(official.ModuleTitle);
        String url = official.MainPicURL;
        // Types are compared in lower case against the enum names, so "Image" or "IMAGE" both
        // match; a type matching none of the three leaves the icon from the row's previous bind.
        if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.IMAGE.name().toLowerCase())) {
            url = "http:" + url;
            typeIcon.setImageResource(R.drawable.ic_label_promotion);
        } else if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.VIDEO.name().toLowerCase())) {
            typeIcon.setImageResource(R.drawable.ic_label_article);
        } else if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.LINK.name().toLowerCase())) {
            typeIcon.setImageResource(R.drawable.ic_label_event);
        }
        ImageLoader2.with(itemView.getContext())
                .load(url, picture);
    }

    public InfoModuleViewHolder(View view, OnItemClickListener listener) {
        super(view, listener);
        view.setOnClickListener(this);
        picture = (ImageView) view.findViewById(R.id.picture);
        typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        titleView = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.content).setVisibility(View.GONE);
        view.findViewById(R.id.date).setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        ShopApplication.getAppResources();
        ShopApplication.getAppResources();
        String trackerName = "首頁版位";
        String label = "ad_click";
        // The click is logged with the item's label before the link is opened.
        Analytics.sendEvent(trackerName, label, this.label);
        onItemClick();
    }
}
