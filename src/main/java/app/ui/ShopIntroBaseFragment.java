/*
 * Loads the shop home overview through a chain of requests and turns the results into list items
 * for a subclass to show. onRefresh sends type 205 for the layout templates; its result sends
 * either an info-module request or the createAppVersionRequest request, 206 results send the
 * latter, 5000 results store the sale ranking and send 207, and 207 builds the items with
 * ShopThemeItemBuilder. Later pages come through onLoadMore as type 208 and are appended to the
 * same builder, so the stored results, startIndex and cidList are shared across all these steps.
 */
package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.theme.ShopTheme;
import com.torlanix.data.model.theme.ShopThemeBlock;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 首頁總覽
 */
public abstract class ShopIntroBaseFragment extends BaseRequestFragment3
        implements PagingScrollListener.PagingListener {

    protected abstract void onItemsLoaded(ArrayList<ShopItem> items);

    protected abstract void notifyAdapterChanged();

    protected abstract void clearAdapter();

    /**
     * Set by each 205 result; buildLayoutMap iterates it, so a 207 result expects a 205 result to
     * have arrived first.
     */
    private ArrayList<LayoutTemplateCodeAndData> layoutTemplates;
    private SaleRanking saleRanking;
    private RecommendSalePageListReturnCode recommendReturnCode;
    /**
     * Category IDs from the recommend layout; every request value holds this same list object, not
     * a copy.
     */
    private ArrayList cidList = new ArrayList();
    /**
     * Offset of the next recommended page; it grows by 50 for each non-empty page and returns to 0
     * on refresh or view teardown.
     */
    private int startIndex;

    /**
     * Kept after a 207 result so 208 pages can be appended to its item list.
     */
    private ShopThemeItemBuilder itemBuilder;
    private ShopIntroduceEntity shopIntroduce;
    private int headerIndex;

    private ArrayList infoModules;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle Values
        ShopIntroduction shopIntroduction = getArguments().getParcelable("com.torlanix.extra.shopIntroduction");
        // Expects the parcelable that ShopIntroFragment.newInstance puts under this key.
        this.shopIntroduce = shopIntroduction.ShopIntroduceEntity_2;
    }

    private void requestRecommendSalePages(RecommendSalePageListValue value) {
        Request request = new Request(207);
        request.put("com.torlanix.extra.post.text", value);
        request.setMemoryCacheEnabled(true);
        sendRequest(request);
    }

    @Override
    public void onDestroyView() {
        // Reset so a recreated view pages from offset 0 again.
        this.startIndex = 0;

        super.onDestroyView();
    }

    /**
     * A request was successfully processed.
     *
     * @param request the request that caused the call of this method.
     * @param data the data of the result.
     */
    @Override
    public final void onRequestFinished(Request request, Bundle data) {
        // The request is dropped from pendingRequests before the activity check, so it leaves that
        // list even when the fragment is detached.
        pendingRequests.remove(request);

        // No result is handled while detached; onItemsLoaded looks up views through getActivity.
        if (getActivity() == null) {
            return;
        }

        this.handleRequestResult(request, data);
    }

    /**
     * 資料處理
     */
    private void handleRequestResult(Request request, Bundle data) {
        ArrayList<ShopItem> items;

        if (request.getRequestType() == 205) {
            this.layoutTemplates =
                    data.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");

            if (this.layoutTemplates == null) {
                return;
            }

            // CollectionUtils.find returns the first match or null; collectCidList then leaves
            // cidList empty.
            LayoutTemplateCodeAndData recommendLayout = (LayoutTemplateCodeAndData)CollectionUtils.find(
                    this.layoutTemplates,
                    new RecommendCodePredicate(this));
            // Runs before the blog lookup so cidList is ready for the recommend requests later in
            // the chain.
            this.collectCidList(recommendLayout);

            // find blog section
            Predicate p1 = new BlogOfficialSectionPredicate(this);
            LayoutTemplateCodeAndData blogSection = (LayoutTemplateCodeAndData) CollectionUtils.find(this.layoutTemplates, p1);


            // A missing or empty blog section skips the info-module step and goes straight to the
            // next request.
            if(blogSection == null || blogSection.Data == null || blogSection.Data.isEmpty()){
                this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
            }else {
                Request req = NotifyActionFactory.createInfoModuleRequest(
                        createInfoModuleValues(blogSection)
                );
                this.sendRequest(req);
            }
        } else if (request.getRequestType() == 206)  {
            this.infoModules = data.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if (request.getRequestType() == 5000) {
            this.saleRanking = data.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            this.requestRecommendSalePages(this.createRecommendValue());
        } else if (request.getRequestType() == 207) {
            // The chain ends here, so a pull to refresh is done.
            this.swipeRefreshLayout.setRefreshing(false);
            this.recommendReturnCode = data.getParcelable("com.torlanix.extra.returnCode");

            // The builder is rebuilt from everything stored so far, so the results of earlier
            // steps all feed this list.
            items = this.buildItemList();
            this.headerIndex = findHeaderIndex(items);

            this.onItemsLoaded(items);

            // Example: a non-empty first page moves startIndex from 0 to 50, so the next
            // onLoadMore asks for items from 50 onward.
            if (recommendReturnCode != null && recommendReturnCode.Data != null && !recommendReturnCode.Data.isEmpty()) {
                this.startIndex += 50;
            }

        } else if (request.getRequestType() == 208) {
            RecommendSalePageListReturnCode returnCode = data.getParcelable("com.torlanix.extra.returnCode");
            // Empty or missing pages change nothing, so startIndex stays put and the same offset
            // is asked for on the next load.
            if (returnCode != null && returnCode.Data != null && !returnCode.Data.isEmpty()) {
                // Appends to the list the adapter already shows, so a notify is enough to display
                // the new rows.
                this.itemBuilder.appendRecommendPages(returnCode);
                this.notifyAdapterChanged();
                this.startIndex += 50;
            }

        }

    }

    private ArrayList<ShopItem> buildItemList() {
        // With no theme the builder adds no blocks and the list stays empty; only the first
        // template's content blocks are used.
        ShopTheme theme = ShopApplication.getThemeHolder().shopTheme;

        // 產生首頁總覽
        this.itemBuilder = new ShopThemeItemBuilder(this.shopIntroduce, this.infoModules, this.saleRanking, this.recommendReturnCode, this.buildLayoutMap());

        if (theme != null) {
            for (ShopThemeBlock block : theme.Data.TemplateList.get(0).Areas.Content.BlockList) {
                if (block.Enable) {
                    this.itemBuilder.addBlock(block);
                }
            }
        }

        return this.itemBuilder.items;
    }

    /**
     * Returns the first index whose view type is the recommend section header, or 0 when absent,
     * which reads the same as a header at index 0. Example: a header at index 2 gives 2.
     */
    private static int findHeaderIndex(ArrayList<ShopItem> items) {
        int result = 0;

        for (int i = 0; i < items.size(); ++i) {
            ShopItem item = items.get(i);
            String viewType = item.getViewType();

            if (viewType.equals("SectionHeader_SpRcmdCatOfficial")) {
                result = i;
                break;
            }
        }

        return result;
    }

    /**
     * Maps each template Code to its data list; if two templates share a Code, the later one wins.
     */
    private HashMap<String, ArrayList<LayoutTemplateData>> buildLayoutMap() {
        HashMap<String, ArrayList<LayoutTemplateData>> map =
                new HashMap<String, ArrayList<LayoutTemplateData>>();

        for (LayoutTemplateCodeAndData template : this.layoutTemplates) {
            map.put(template.Code, template.Data);
        }

        return map;
    }

    /**
     * Builds one info-module client per template entry, copying target id, target type and order,
     * for shop 428. Example: a section with three entries yields three clients in the same order.
     */
    private static InfoModuleOfficialValues createInfoModuleValues(LayoutTemplateCodeAndData layoutTemplateCodeAndData) {
        InfoModuleOfficialValues values = new InfoModuleOfficialValues();
        values.shopId = 428;

        int size = layoutTemplateCodeAndData.Data.size();
        for (int i = 0; i < size; i++) {
            LayoutTemplateData layoutTemplateData = layoutTemplateCodeAndData.Data.get(i);
            InfoModuleClientOfficial infoModuleClient = new InfoModuleClientOfficial();

            infoModuleClient.InfoModuleId = layoutTemplateData.TargetInfo.TargetId;
            infoModuleClient.InfoModuleType = layoutTemplateData.TargetInfo.TargetType;
            infoModuleClient.Order = layoutTemplateData.Order;

            values.infoModuleClients.add(infoModuleClient);
        }

        return values;
    }

    private void collectCidList(LayoutTemplateCodeAndData data) {
        // Cleared first so a new layout never keeps category IDs from the last one; a null layout
        // leaves the list empty.
        this.cidList.clear();

        if (data == null) {
            return;
        }

        // Each entry becomes an Integer from its target id, or 0 when that id is empty.
        CollectionUtils.collect(data.Data, new TargetIdTransformer2(this), this.cidList);
    }

    /**
     * A request was not successfully processed. This happens generally when offline.
     *
     * @param request the request that caused the call of this method.
     * @param resultCode the result code of the request.
     */
    @Override
    public void onRequestConnectionError(Request request, int resultCode) {
        super.onRequestConnectionError(request, resultCode);
        // A failed 206 or 5000 step still sends the next request, so one failure does not stop the
        // chain; other types get only the base handling.
        if (request.getRequestType() == 206) {
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if(request.getRequestType() == 5000) {
            this.requestRecommendSalePages(this.createRecommendValue());
        }
    }

    /**
     * A request was successfully processed but the server replied with an error, probably a bug.
     *
     * @param request the request that caused the call of this method.
     */
    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        // Same fallbacks as for connection errors.
        if (request.getRequestType() == 206) {
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if(request.getRequestType() == 5000) {
            this.requestRecommendSalePages(this.createRecommendValue());
        }
    }

    @Override
    public void onRefresh() {
        // Clears shown rows and the paging offset before the chain restarts at type 205.
        this.clearAdapter();
        this.startIndex = 0;

        Request request = new Request(205);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", Integer.toString(428));
        sendRequest(request);
    }

    @Override
    public final void onLoadMore() {
        // Asks for the next 50 items from startIndex, which only a non-empty 207 or 208 result
        // advances.
        RecommendSalePageListValue value = this.createRecommendValue();
        Request request = new Request(208);
        request.put("com.torlanix.extra.post.text", value);
        request.setMemoryCacheEnabled(true);
        sendRequest(request);
    }

    private RecommendSalePageListValue createRecommendValue() {
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 428;
        value.orderby = "Newest";
        value.startIndex = this.startIndex;
        // Page size 50 matches the step added to startIndex per non-empty page.
        value.maxCount = 50;
        value.cidList = cidList;

        return value;
    }
}
