/*
 * Position 0 is the header when a layout template is set; every later position maps to salePages
 * at position minus headerCount(). getItemViewType, isFullWidth and onBindViewHolder all apply
 * that same offset. Count markers are detected first, then displayMode decides between the row
 * layout and the cell layout. Callers change salePages and displayMode directly and must refresh
 * the adapter themselves; only setLayoutTemplate notifies.
 */
package com.torlanix.category.newcategory;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.event.SalePageHeadClickEvent;

import java.util.ArrayList;

import app.ui.AppUtils;
import app.ui.ImageLoader2;
import app.ui.ProductTag;
import app.ui.R;
import app.ui.SalePageListItemClickListener;
import app.ui.StringHelper;
import de.greenrobot.event.EventBus;

/**
 * A list of sale pages, after the category's header picture when it has one, in one of three
 * modes: big pictures (0), a small grid (1) or a list with tags (2). A count item shows as a line
 * with the number of results. A tap posts a SalePageHeadClickEvent or a SalePageListClickEvent.
 */
public class SalePageCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values returned by getItemViewType and dispatched on in onCreateViewHolder.
     * TYPE_CELL serves both modes 0 and 1, which differ only in the picture height set at bind
     * time.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CELL = 1;
    private static final int TYPE_ROW = 2;
    private static final int TYPE_COUNT = 3;

    /**
     * The number of results, shown as a line before the sale pages that follow it.
     */
    public static class CountSalePageShort extends SalePageShort {
        /**
         * Shown through R.string.salepage_result_count. The marker's other SalePageShort fields
         * are never read here.
         */
        public int count;
    }

    /**
     * Holds sale pages and count markers in display order.
     */
    public final ArrayList<SalePageShort> salePages = new ArrayList<>();
    /** 0 big pictures, 1 small grid, 2 list. */
    public int displayMode = 1;
    /**
     * Null means there is no header row. Set it through setLayoutTemplate so the list is
     * refreshed.
     */
    private LayoutTemplateData layoutTemplate;

    public void setLayoutTemplate(LayoutTemplateData layoutTemplate) {
        this.layoutTemplate = layoutTemplate;
        // A full refresh is needed because adding or removing the header shifts every position by
        // one.
        notifyDataSetChanged();
    }

    private int headerCount() {
        // Either 0 or 1; every index into salePages is shifted by this amount.
        return layoutTemplate != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + salePages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while a template is set.
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example: with a header and salePages [count, A], position 1 maps to index 0 and gives
        // TYPE_COUNT, while position 2 maps to A.
        if (salePages.get(position - headerCount()) instanceof CountSalePageShort) {
            return TYPE_COUNT;
        }
        // Modes 0 and 1, and any other value except 2, fall back to TYPE_CELL.
        return displayMode == 2 ? TYPE_ROW : TYPE_CELL;
    }

    /**
     * The header picture and the count lines take a whole row of the grid.
     */
    public boolean isFullWidth(int position) {
        // Every other position takes a single cell.
        int type = getItemViewType(position);
        return type == TYPE_HEADER || type == TYPE_COUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_HEADER) {
            view = inflater.inflate(R.layout.item_home_scale_banner, parent, false);
        } else if (viewType == TYPE_ROW) {
            view = inflater.inflate(R.layout.item_salepage_row, parent, false);
        } else if (viewType == TYPE_COUNT) {
            view = inflater.inflate(R.layout.item_salepage_count, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_home_product, parent, false);
        }
        // An anonymous holder is enough because binding looks views up by id on itemView every
        // time.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        if (position < headerCount()) {
            // The header binds to the item view itself, so the banner layout's root must be an
            // ImageView or the cast fails.
            ImageLoader2.with(itemView.getContext()).load("http:" + AppUtils.normalizeUrl(layoutTemplate.PicturePath.FullUrl), (ImageView) itemView);
            // The click posts the template itself on the default EventBus rather than a position,
            // so subscribers get the full header data.
            itemView.setOnClickListener(v -> EventBus.getDefault().post(new SalePageHeadClickEvent(layoutTemplate)));
            return;
        }
        // The click listener also receives this index, which is the list position without the
        // header offset.
        final int index = position - headerCount();
        SalePageShort salePage = salePages.get(index);
        // Count markers only set text on the layout's root TextView and get no click listener.
        if (salePage instanceof CountSalePageShort) {
            ((TextView) itemView).setText(itemView.getContext().getString(R.string.salepage_result_count, ((CountSalePageShort) salePage).count));
            return;
        }
        ImageView image = (ImageView) itemView.findViewById(R.id.product_image);
        if (displayMode != 2) {
            // Height is dp times density: mode 0 gives 240dp and mode 1 gives 120dp, so at density
            // 2.0 that is 480 and 240 pixels. The list row keeps its layout height.
            image.getLayoutParams().height = Math.round(itemView.getResources().getDisplayMetrics().density * (displayMode == 0 ? 240 : 120));
        }
        ImageLoader2.with(itemView.getContext()).load("http:" + AppUtils.normalizeUrl(salePage.PicUrl), image);
        ((TextView) itemView.findViewById(R.id.product_title)).setText(salePage.Title);
        ((TextView) itemView.findViewById(R.id.product_price)).setText("$" + StringHelper.formatNumber(salePage.Price));
        if (displayMode == 2) {
            ((TextView) itemView.findViewById(R.id.product_tags)).setText(tagText(itemView, salePage));
        }
        // A fresh listener on every bind replaces the one from the row's earlier item, so a
        // recycled row never opens its old sale page.
        itemView.setOnClickListener(new SalePageListItemClickListener(salePage, index));
    }

    /**
     * The names of the sale page's tags, in the order of ProductTag.
     */
    private static String tagText(View view, SalePageShort salePage) {
        // Tags are gathered in a fixed order: promotion, free fee, store delivery, low
        // temperature, zero installment rate.
        ArrayList<ProductTag> tags = new ArrayList<>();
        if (salePage.IsHasPromotion) {
            tags.add(ProductTag.Promotion);
        }
        if (salePage.IsFreeFee) {
            tags.add(ProductTag.FreeFee);
        }
        if (salePage.IsHasStoreDelivery) {
            tags.add(ProductTag.StoreDelivery);
        }
        if (salePage.IsHasLowTemperature) {
            tags.add(ProductTag.LowTemperature);
        }
        if (salePage.IsZeroInstallmentRate) {
            tags.add(ProductTag.ZeroInstallmentRate);
        }
        // The array is indexed by ProductTag.ordinal(), so its entries must follow the enum's
        // declaration order. An array shorter than the enum throws ArrayIndexOutOfBoundsException.
        String[] names = view.getResources().getStringArray(R.array.product_tag_names);
        ArrayList<String> texts = new ArrayList<>();
        for (ProductTag tag : tags) {
            texts.add(names[tag.ordinal()]);
        }
        // Example: promotion and free fee give their two names joined by one space; a sale page
        // with no flags gives an empty string.
        return TextUtils.join(" ", texts);
    }
}
