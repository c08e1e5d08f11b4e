/*
 * Base fragment that loads a shop's sale page list as a chain of requests, each answer sending the
 * next. A refresh asks for layout templates, builds the cid list and, when a blog template has
 * entries, asks for info modules. Then comes the NotifyActionFactory weekly request, and a type
 * 5000 answer leads to the recommend request, whose answer ends the chain in onDataLoaded.
 * onLoadMore fetches later pages, and startIndex tracks the paging offset.
 */
package app.ui;

import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.apirequest.RecommendSalePageListValue;
import com.torlanix.data.model.infomodule.InfoModuleClientOfficial;
import com.torlanix.data.model.infomodule.InfoModuleItemOfficial;
import com.torlanix.data.model.layout.LayoutTemplateCodeAndData;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.layout.RecommendSalePageListReturnCode;
import com.torlanix.data.model.ranking.SaleRanking;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class SalePageListFragment extends BaseRequestFragment3 implements PagingScrollListener.PagingListener {
    /**
     * Answers kept across the chain until the final recommend answer hands them all to
     * onDataLoaded; each may be null if its step failed or was skipped.
     */
    private ArrayList<LayoutTemplateCodeAndData> layoutTemplates;
    private ArrayList infoModules;
    private SaleRanking ranking;
    private RecommendSalePageListReturnCode returnCode;
    /**
     * Offset of the next recommend page; it advances by 50 per non-empty page and is reset to 0 on
     * refresh and when the view is destroyed.
     */
    protected int startIndex;
    /**
     * Target ids from the cid template, refilled on each layout answer and sent with every
     * recommend request.
     */
    private ArrayList cidList = new ArrayList();

    public SalePageListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chain's earlier answers are not saved, so a restored list drops the requests of the
        // chain it was in; onResume of the subclass starts the chain over.
        this.pendingRequests.clear();
    }

    /**
     * Type 207 asks for the first page after a refresh; onLoadMore sends the same body as type
     * 208.
     */
    private void sendRecommendRequest(RecommendSalePageListValue value) {
        Request request = new Request(207);
        request.put("com.torlanix.extra.post.text", value);
        request.setMemoryCacheEnabled(true);
        this.sendRequest(request);
    }

    @Override
    public void onDestroyView() {
        this.startIndex = 0;
        super.onDestroyView();
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Removed from the pending list even when no activity is attached, so a dropped answer is
        // not left pending.
        this.pendingRequests.remove(request);
        // Completions are dropped when no activity is attached.
        if(this.getActivity() != null) {
            this.handleResponse(request, bundle);
        }

    }

    private void handleResponse(Request request, Bundle bundle) {
        int type = request.getRequestType();
        // Layout templates: without a list the chain stops here.
        if(type == 205) {
            this.layoutTemplates = bundle.getParcelableArrayList("com.torlanix.extra.allHomeLayoutList");
            if(this.layoutTemplates != null) {
                // Both templates are picked by predicates; the cid list is rebuilt even when no
                // match is found, leaving it empty.
                LayoutTemplateCodeAndData cidTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(this.layoutTemplates, new CidPredicate(this));
                this.collectCidList(cidTemplate);
                LayoutTemplateCodeAndData blogTemplate = (LayoutTemplateCodeAndData)CollectionUtils.find(this.layoutTemplates, new BlogOfficialPredicate(this));
                // Info modules are requested only when the blog template has entries; otherwise
                // that step is skipped.
                if(blogTemplate != null && blogTemplate.Data != null && !blogTemplate.Data.isEmpty()) {
                    InfoModuleOfficialValues values = SalePageListFragment.buildInfoModuleValues(blogTemplate);
                    this.sendRequest(NotifyActionFactory.createInfoModuleRequest(values));
                    return;
                }

                this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
            }
        } else if(type == 206) {
            this.infoModules = bundle.getParcelableArrayList("com.torlanix.extra.infoModuleOfficial");
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if(type == 5000) {
            // Stores the ranking and asks for the first recommend page at the current startIndex,
            // 0 after a refresh.
            this.ranking = (SaleRanking)bundle.getParcelable("com.torlanix.extra.hot.salepage.ranking");
            this.sendRecommendRequest(this.buildRecommendValue());
        } else if(type == 207) {
            // The chain ends here, so a pull to refresh is done.
            this.swipeRefreshLayout.setRefreshing(false);
            this.returnCode = (RecommendSalePageListReturnCode)bundle.getParcelable("com.torlanix.extra.returnCode");
            this.onDataLoaded(this.layoutTemplates, this.infoModules, this.ranking, this.returnCode);
            // An empty or missing page leaves startIndex alone, so the next load more asks for the
            // same offset; a page with any rows adds 50 even if it holds fewer.
            if(this.returnCode != null && this.returnCode.Data != null && !this.returnCode.Data.isEmpty()) {
                this.startIndex += 50;
            }
        } else if(type == 208) {
            // Load more answers reach the subclass only when they hold rows; empty pages are
            // dropped.
            RecommendSalePageListReturnCode moreCode = (RecommendSalePageListReturnCode)bundle.getParcelable("com.torlanix.extra.returnCode");
            if(moreCode != null && moreCode.Data != null && !moreCode.Data.isEmpty()) {
                this.onRecommendLoaded(moreCode);
                this.startIndex += 50;
            }
        }
    }

    /**
     * Copies each entry's target id, target type and order into an info module request for shop
     * 428, in list order; the caller has checked that Data is non-empty.
     */
    private static InfoModuleOfficialValues buildInfoModuleValues(LayoutTemplateCodeAndData template) {
        InfoModuleOfficialValues values = new InfoModuleOfficialValues();
        values.shopId = 428;
        int size = template.Data.size();

        for(int i = 0; i < size; i++) {
            LayoutTemplateData item = template.Data.get(i);
            InfoModuleClientOfficial official = new InfoModuleClientOfficial();
            official.InfoModuleId = item.TargetInfo.TargetId;
            official.InfoModuleType = item.TargetInfo.TargetType;
            official.Order = item.Order;
            values.infoModuleClients.add(official);
        }

        return values;
    }

    /**
     * Clearing first keeps ids from an earlier refresh out; each Data entry is turned into a
     * target id by TargetIdTransformer and appended.
     */
    private void collectCidList(LayoutTemplateCodeAndData template) {
        this.cidList.clear();
        if(template != null) {
            CollectionUtils.collect(template.Data, new TargetIdTransformer(this), this.cidList);
        }
    }

    /**
     * A failed info module step or type 5000 step still sends the next request, so the list loads
     * with null for that part; other types get no follow-up here.
     */
    @Override
    public void onRequestConnectionError(Request request, int statusCode) {
        super.onRequestConnectionError(request, statusCode);
        int type = request.getRequestType();
        if(type == 206) {
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if(type == 5000) {
            this.sendRecommendRequest(this.buildRecommendValue());
        }
    }

    @Override
    public void onRequestDataError(Request request) {
        super.onRequestDataError(request);
        int type = request.getRequestType();
        if(type == 206) {
            this.sendRequest(NotifyActionFactory.createAppVersionRequest(428, "weekly", 4));
        } else if(type == 5000) {
            this.sendRecommendRequest(this.buildRecommendValue());
        }
    }

    @Override
    public void onRefresh() {
        // Clears the subclass list and the last load's info modules and ranking, and starts the
        // chain over from the layout templates, with paging at 0.
        this.resetList();
        this.startIndex = 0;
        this.infoModules = null;
        this.ranking = null;
        Request request = new Request(205);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.shopId", Integer.toString(428));
        this.sendRequest(request);
    }

    /**
     * Uses the current startIndex, so two calls made before an answer arrives ask for the same
     * offset.
     */
    @Override
    public final void onLoadMore() {
        RecommendSalePageListValue value = this.buildRecommendValue();
        Request request = new Request(208);
        request.put("com.torlanix.extra.post.text", value);
        request.setMemoryCacheEnabled(true);
        this.sendRequest(request);
    }

    private RecommendSalePageListValue buildRecommendValue() {
        RecommendSalePageListValue value = new RecommendSalePageListValue();
        value.shopId = 428;
        value.orderby = "Newest";
        value.startIndex = this.startIndex;
        value.maxCount = 50;
        // Shares the fragment's list, not a copy, so a later collectCidList changes what this
        // value holds.
        value.cidList = this.cidList;
        return value;
    }

    /**
     * Called at the start of each refresh, before any request is sent.
     */
    protected abstract void resetList();

    /**
     * Receives each non-empty load more page.
     */
    protected abstract void onRecommendLoaded(RecommendSalePageListReturnCode code);

    /**
     * Receives the chain's results once per final answer; templates, modules, ranking and code may
     * each be null.
     */
    protected abstract void onDataLoaded(ArrayList<LayoutTemplateCodeAndData> templates, List<InfoModuleItemOfficial> modules, SaleRanking ranking, RecommendSalePageListReturnCode code);
}
