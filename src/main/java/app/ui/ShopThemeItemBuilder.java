/*
 * Turns the enabled blocks of a shop theme into an ordered list of ShopItem rows, using the data
 * the fragment has collected. Each addBlock call picks a builder by component name and appends
 * that block's rows to items, so the list follows the theme's block order. Section headers carry
 * the view type SectionHeader_ plus the component name. The recommend block is remembered so
 * appendRecommendPages can add later pages to the same list after it has been handed to the
 * adapter.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.theme.ShopThemeBlock;
import com.torlanix.data.model.theme.ShopThemeComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShopThemeItemBuilder {

    private ShopIntroduceEntity shopIntroduce;
    private List<InfoModuleItemOfficial> infoModules;

    private SaleRanking saleRanking;
    private RecommendSalePageListReturnCode recommendReturnCode;
    /**
     * Read directly by the fragment and its adapter; this class only appends to it.
     */
    ArrayList<ShopItem> items;
    private HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates;

    /**
     * Set by addRecommendBlock even when the first page is empty; null means the theme has no
     * recommend block, and appends are then ignored.
     */
    private ShopThemeBlock recommendBlock;

    public ShopThemeItemBuilder(ShopIntroduceEntity shopIntro, List<InfoModuleItemOfficial> infoModules, SaleRanking saleRanking, RecommendSalePageListReturnCode recommendReturnCode, HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates) {
        this.shopIntroduce = shopIntro;
        this.infoModules = infoModules;

        this.saleRanking  = saleRanking;
        this.recommendReturnCode = recommendReturnCode;
        this.layoutTemplates = layoutTemplates;

        this.items = new ArrayList<ShopItem>();
    }

    public final boolean addBlock(ShopThemeBlock block) {
        // Names without a match add nothing; the method returns true in every case.
        String componentName = block.Component.ComponentName;

        if (componentName.equals("PromotionFlipper")) {
            // The coupon block reads from the shop introduction, not from a layout template.
            this.addCouponBlock(block, this.shopIntroduce);
        } else if (componentName.equals("SpBlog")) {
            this.addInfoModuleBlock(block, this.infoModules);
        } else if (componentName.equals("HotSaleRank")) {
            this.addRankingBlock(block, this.saleRanking);
        } else if (componentName.equals("SpRcmdCatOfficial")) {
            this.addRecommendBlock(block, this.recommendReturnCode);
        } else if (componentName.equals("SpCarousel")) {
            this.addCarouselBlock(block, this.layoutTemplates);
        } else if (componentName.matches("SpTheme\\wAd")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1005), block, this.layoutTemplates);
        } else if (componentName.matches("SpTheme\\wPd")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1006), block, this.layoutTemplates);
        } else if (componentName.matches("SpHotSpot\\wAd")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1007), block, this.layoutTemplates);
        } else if (componentName.matches("SpHotSpot\\wText")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1008), block, this.layoutTemplates);
        } else if (componentName.equals("SpBanner")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1002), block, this.layoutTemplates);
        } else if (componentName.equals("SpImage")) {
            this.addLayoutBlocks(new ThemeBlockFactory(1003), block, this.layoutTemplates);
        }

        return true;
    }

    private void addCouponBlock(
            ShopThemeBlock block,
            ShopIntroduceEntity shopIntroduce) {

        // Empty lists that the fetcher fills in place.
        ArrayList<ECouponDetail> couponList = new ArrayList<ECouponDetail>();
        ArrayList<Promotion> promotionList = new ArrayList<Promotion>();

        // The row is added only when fetch returns true; both lists go into one combined coupon
        // and promotion item.
        if (hasCoupons(couponList, promotionList, shopIntroduce)) {
            CouponPromoItem couponItem = new CouponPromoItem(couponList, promotionList);
            ShopItem blockItem = new ShopItem(new HomeRow(couponItem, 1012), block.Component.ComponentName);

            this.items.add(blockItem);
        }
    }

    private static boolean hasCoupons(ArrayList<ECouponDetail> couponList,
                                      ArrayList<Promotion> promotionList, ShopIntroduceEntity shopIntroduce) {

        CouponPromoFetcher fetcher = new CouponPromoFetcher();
        return fetcher.fetch(shopIntroduce, couponList, promotionList);
    }

    private void addInfoModuleBlock(ShopThemeBlock block, List<InfoModuleItemOfficial> infoModulesList) {
        // Null info modules add nothing; an empty list still adds the header.
        if(infoModulesList == null){
            return;
        }

        ShopApplication.getAppResources();
        ShopItem headerItem = new ShopItem(new HomeRow(new FlagItem("主題推薦", true), 1014), "SectionHeader_" + block.Component.ComponentName);
        this.items.add(headerItem);

        for (InfoModuleItemOfficial infoModuleOfficial : infoModulesList) {
            InfoModuleItem infoModuleItem = new InfoModuleItem(infoModuleOfficial,"");
            ShopItem blockItem = new ShopItem(new HomeRow(infoModuleItem, 1009), block.Component.ComponentName);
            this.items.add(blockItem);
        }
    }

    private void addRankingBlock(ShopThemeBlock block, SaleRanking saleRanking) {
        // 沒有資料就不產生
        if (saleRanking == null || saleRanking.data == null || saleRanking.data.isEmpty()) {
            return;
        }

        ShopApplication.getAppResources();
        ShopItem headerItem = new ShopItem(new HomeRow(new FlagItem("熱銷排行榜", true), 1013), "SectionHeader_" + block.Component.ComponentName);
        this.items.add(headerItem);

        // Rank badge drawables come from this array in order, indexed by the row's position.
        TypedArray icons = ShopApplication.getAppResources().obtainTypedArray(R.array.best_selling_number);

        for (int i = 0, size = saleRanking.data.size(); i < size; ++i) {
            SaleRankingData rankingData = saleRanking.data.get(i);
            Drawable drawable = icons.getDrawable(i);
            SaleRankingItem salePageRankingItem = new SaleRankingItem(rankingData, drawable);
            ShopItem blockItem = new ShopItem(new HomeRow(salePageRankingItem, 1010), block.Component.ComponentName);
            this.items.add(blockItem);
        }

        // A TypedArray must be recycled after use; this runs once the loop is done.
        icons.recycle();
    }

    private void addRecommendBlock(ShopThemeBlock block, RecommendSalePageListReturnCode rc) {
        // Stored before the data check so later pages can still be appended when the first page
        // had none; those rows then have no header.
        this.recommendBlock = block;

        if (rc == null || rc.Data == null || rc.Data.isEmpty()) {
            return;
        }

        ShopApplication.getAppResources();
        // This header is what ShopIntroBaseFragment.findHeaderIndex looks for.
        ShopItem headerItem = new ShopItem(new HomeRow(new FlagItem("最新推薦商品", false), 1015), "SectionHeader_" + block.Component.ComponentName);
        this.items.add(headerItem);

        for (SalePageShort salePageShort : rc.Data) {
            SalePageDisplayItem salePageItem = new SalePageDisplayItem(salePageShort,"");

            ShopItem blockItem = new ShopItem(new HomeRow(salePageItem, 1011), block.Component.ComponentName);
            this.items.add(blockItem);
        }
    }

    public final  void appendRecommendPages(RecommendSalePageListReturnCode rc) {
        // Appended rows reuse the saved block's component name, matching the rows from the first
        // page.
        if (this.recommendBlock == null || rc == null || rc.Data == null || rc.Data.isEmpty()) {
            return;
        }

        for (SalePageShort salePageShort : rc.Data) {
            SalePageDisplayItem salePageItem = new SalePageDisplayItem(salePageShort,"");

            ShopItem blockItem = new ShopItem(new HomeRow(salePageItem, 1011), this.recommendBlock.Component.ComponentName);
            this.items.add(blockItem);
        }
    }

    private void addCarouselBlock(
            ShopThemeBlock block,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates) {

        // Example: a block whose ConfigList has AdCode X, with X in the map, gets X's list;
        // otherwise null and no row.
        ArrayList<LayoutTemplateData> templateList = findTemplateList(block, layoutTemplates);

        if (templateList != null && !templateList.isEmpty()) {
            // The whole template list becomes one carousel row, unlike addLayoutBlocks, which
            // makes one row per entry.
            SectionItem sectionItem = new SectionItem(428, "", templateList);

            ShopItem blockItem = new ShopItem(new HomeRow(sectionItem, 1004), block.Component.ComponentName);

            this.items.add(blockItem);
        }
    }

    private void addLayoutBlocks(
            ThemeBlockFactory blockBuilder,
            ShopThemeBlock block,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates) {

        ArrayList<LayoutTemplateData> templateList = findTemplateList(block, layoutTemplates);

        if (templateList != null && !templateList.isEmpty()) {
            for (LayoutTemplateData data : templateList) {
                // Example: three templates under the block's AdCode give three rows, each built by
                // the factory for its type code.
                ShopItem shopItem = blockBuilder.create(block, data);
                this.items.add(shopItem);
            }
        }
    }

    private static ArrayList<LayoutTemplateData> findTemplateList(
            ShopThemeBlock block,
            HashMap<String, ArrayList<LayoutTemplateData>> layoutTemplates) {

        ArrayList<LayoutTemplateData> result = null;

        // The result stays null when the block has no AdCode entry or the map has no list for that
        // code.
        if (block.Component.ConfigList.containsKey("AdCode")) {
            String adCode = block.Component.ConfigList.get("AdCode");

            if (layoutTemplates.containsKey(adCode)) {
                result = layoutTemplates.get(adCode);
            }
        }

        return result;
    }
}
