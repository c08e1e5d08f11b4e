package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;

/**
 * View holder for an info module tile with a title, a picture and a type icon. The content and
 * date views are always hidden.
 */
public final class InfoModuleViewHolder extends ItemHolder.BaseViewHolder implements View.OnClickListener {

    private ImageView picture;
    private ImageView typeIcon;
    private TextView titleView;

    @Override
    public final void bind(ItemModel model) {
        InfoModuleViewModel object = (InfoModuleViewModel) model;
        super.bind(object);
        InfoModuleItemOfficial official = object.module.official;
        titleView.setText(official.ModuleTitle);
        String url = official.MainPicURL;
        // The type is matched against enum names ignoring case. An unmatched type leaves whatever
        // icon the view already had, possibly from a recycled row.
        if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.IMAGE.name().toLowerCase())) {
            url = "http:" + url;
            typeIcon.setImageResource(2130837874);
        } else if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.VIDEO.name().toLowerCase())) {
            typeIcon.setImageResource(2130837841);
        } else if (official.InfoModuleTypeDesc.toLowerCase().equals(InfoModuleType.LINK.name().toLowerCase())) {
            typeIcon.setImageResource(2130837846);
        }
        ImageLoader2.with(itemView.getContext())
                .load(url, picture);
    }

    public InfoModuleViewHolder(View view, ItemActionListener listener) {
        super(view, listener);
        // The whole row is clickable.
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
        // The click is logged with the item's params before the link is opened.
        AlertHelper.show(trackerName, label, Tracking.Params.build(item.getParams()));
        openLink();
    }
}
