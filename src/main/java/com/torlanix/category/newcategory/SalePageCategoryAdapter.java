package com.torlanix.category.newcategory;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.event.salepagelistevent.SalePageListClickEvent;

import java.util.ArrayList;

import app.ui.AppUtils;
import app.ui.ImageLoader2;
import app.ui.R;
import app.ui.StringHelper;
import de.greenrobot.event.EventBus;

/**
 * A category's sale pages, after the category's header picture when it has one. A tap posts a
 * SalePageHeadClickEvent or a SalePageListClickEvent.
 */
public class SalePageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<SalePageShort> salePages = new ArrayList<>();
    private LayoutTemplateData layoutTemplate;

    public void setLayoutTemplate(LayoutTemplateData layoutTemplate) {
        this.layoutTemplate = layoutTemplate;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return layoutTemplate != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + salePages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_scale_banner, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            ImageLoader2.with(holder.itemView.getContext()).load("http:" + AppUtils.normalizeUrl(layoutTemplate.PicturePath.FullUrl), (ImageView) holder.itemView);
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SalePageHeadClickEvent(layoutTemplate)));
            return;
        }
        final int index = position - headerCount();
        SalePageShort salePage = salePages.get(index);
        ImageLoader2.with(holder.itemView.getContext()).load("http:" + AppUtils.normalizeUrl(salePage.PicUrl), (ImageView) holder.itemView.findViewById(R.id.product_image));
        ((TextView) holder.itemView.findViewById(R.id.product_title)).setText(salePage.Title);
        ((TextView) holder.itemView.findViewById(R.id.product_price)).setText("$" + StringHelper.formatNumber(salePage.Price));
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new SalePageListClickEvent(salePage.SalePageId, salePage.Title, index)));
    }
}
