/*
 * Feeds the home RecyclerView from the items list. Each ItemData reports a view type, and
 * createItemViewHolder picks a layout and holder for that type, passing the adapter itself as the
 * click listener. onItemClick then routes each tap by view type to a template, info-module,
 * sale-page or ranking screen. The public activity and viewPager fields must be set before the
 * holders that use them are created or tapped. layoutCode is static, so one value is shared by
 * every adapter.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;
import java.util.List;

public final class HomeRecyclerAdapter extends BaseRecyclerAdapter implements OnItemClickListener {

    /**
     * Needed as the context for hidden fallback rows, for coupon-strip holders and for every
     * navigation in onItemClick.
     */
    public FragmentActivity activity;

    /**
     * Passed to each banner pager holder (type 1004).
     */
    public ViewPager viewPager;

    /**
     * getViewType indexes this list directly, so every bound position must be below its size.
     */
    public List<ItemData> items = new ArrayList<>();

    /**
     * The code of the template the recommended sale pages come from; it labels their rows.
     */
    private static String layoutCode;

    /**
     * Static: setting it changes the value seen by every instance.
     */
    public static void setLayoutCode(String code) {
        layoutCode = code;
    }

    public static String getLayoutCode() {
        return layoutCode;
    }

    public HomeRecyclerAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected final int getViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Several types share a layout but bind different data. Types 1006, 1010 and 1011 all
        // inflate item_home_product, yet use different holders.
        if (viewType == 1002) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_scale_image, parent, false);
            return new AdBannerViewHolder((ImageView) view, this);
        } else if (viewType == 1005) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_simple_image, parent, false);
            return new AdImageViewHolder((ImageView) view, this);
        } else if (viewType == 1006) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
            return new AdItemViewHolder(view, this);
        } else if (viewType == 1007) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_simple_image_ratio, parent, false);
            return new AdImageViewHolder((ImageView) view, this);
        } else if (viewType == 1008) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_text, parent, false);
            return new TextItemViewHolder(view, this);
        } else if (viewType == 1009) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_promote, parent, false);
            return new InfoModuleViewHolder(view, this);
        } else if (viewType == 1010) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
            return new SaleRankingViewHolder(view, this);
        } else if (viewType == 1013 || viewType == 1014 || viewType == 1015) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_home_list_empty_item, parent, false);
            // Types 1013 to 1015 all use the same placeholder row.
            return new ListEmptyItemViewHolder(view, this);
        } else if (viewType == 1012) {
            // The coupon and promotion strip loads its pictures for the activity it is created in.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_coupon_strip, parent, false);
            return new BannerViewHolder(activity, view);
        } else if (viewType == 1003) {
            return new ImageViewHolder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_scale_banner, parent, false), this);
        } else if (viewType == 1004) {
            // The banner view is built in code rather than inflated.
            return new HomeBannerPagerViewHolder(new BannerView(parent.getContext()), viewPager, this);
        } else if (viewType == 1011) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_product, parent, false);
            return new SalePageViewHolder(view, this);
        } else {
            // Any unmapped type gets a hidden view with no listener, so such a row shows nothing
            // and cannot be clicked.
            View emptyView = new View(activity);
            emptyView.setVisibility(View.GONE);
            return new BaseViewHolder<>(emptyView, null);
        }
    }

    @Override
    protected final List<ItemData> getItems() {
        return items;
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Types 1002 to 1008 must carry LayoutTemplateData, or the cast throws. For example, a tap on
     * a 1006 product row opens the template with the item's own view type. Taps on 1012, 1015 or
     * unknown types do nothing.
     */
    @Override
    public final void onItemClick(int viewType, DisplayItem displayItem) {
        switch (viewType) {
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
            case 1007:
            case 1008: {
                FbPostActionDialog.openLayoutTemplate(activity, displayItem.getViewType(), (LayoutTemplateData) displayItem.getData());
                break;
            }
            case 1009: {
                InfoModuleItemOfficial item = (InfoModuleItemOfficial) displayItem.getData();
                ShopApplication.getAppResources();
                // The module type description and id choose the page; the third argument is a
                // fixed title string.
                FbPostActionDialog.infoModulePage(item.InfoModuleTypeDesc,
                        item.ModuleId,
                        "\u4e3b\u984c\u63a8\u85a6"
                ).start(activity);
                break;
            }
            case 1010: {
                SaleRankingData item = (SaleRankingData) displayItem.getData();
                // The ranking's sale page id is narrowed to int; -1 and CategoryType.Shop match
                // the 1011 case below.
                Bundle bundle = SalePageFragment2.createArguments((int) item.HotSaleRanking_SalePageId, -1, CategoryType.Shop, null);
                SalePageFragment2.start(this.activity, bundle);
                break;
            }
            case 1011: {
                SalePageShort item = (SalePageShort) displayItem.getData();
                Bundle bundle = SalePageFragment2.createArguments(item.SalePageId, -1, CategoryType.Shop, null);
                SalePageFragment2.start(this.activity, bundle);
                break;
            }
            case 1013: {
                ShopApplication.getAppResources();
                // Opens the ranking list with a fixed title.
                FbPostActionDialog.rankingPage("\u71b1\u92b7\u6392\u884c\u699c").start(activity);
                break;
            }
            case 1014: {
                ContentRedirector.create(InfoModuleFragment.class).start(this.activity);
                break;
            }
        }
    }
}
