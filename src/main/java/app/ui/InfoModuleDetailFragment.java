/*
 * Loads one info module entry and shows it as the rows of InfoModuleDetailAdapter. onResume sends
 * the requests for the module type once. onRequestFinished turns each answer into either the main
 * row (album, video or article) or the list of the module's other entries. show then rebuilds the
 * adapter's items in the order shop, main, others. detail, the entry's common model, feeds the
 * shop row, the activity title and the share item, and an empty row replaces the main row when
 * every request is done without one.
 */
package app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.infomodule.albumdetail.InfomoduleGetAlbumDetailDataModel;
import com.torlanix.data.model.infomodule.albumdetail.InfomoduleGetAlbumDetailModel;
import com.torlanix.data.model.infomodule.articledetail.InfomoduleGetArticleDetailDataModel;
import com.torlanix.data.model.infomodule.articlelist.InfomoduleGetArticleListModel;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailDataModel;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailModel;
import com.torlanix.data.model.infomodule.videolist.InfomoduleGetVideoListModel;

import java.util.ArrayList;

/**
 * The page of one info module entry, by its module type: an album ("Image", request 1900), a video
 * ("Video", request 1901, with the shop's other videos from 1902) or an article ("Link", found
 * among the shop's articles, 1903, with the others). Its menu shares the entry.
 */
public class InfoModuleDetailFragment extends BaseRequestFragment3 {
    /**
     * One adapter for the fragment's whole life; show replaces its items after every answer.
     */
    private final InfoModuleDetailAdapter adapter = new InfoModuleDetailAdapter();
    /**
     * Null until an album, a video or a matching article has arrived.
     */
    private InfomoduleCommonDetailDataModel detail;
    /**
     * Once set, even to the empty row, onResume sends no more requests.
     */
    private InfomoduleDetailData main;
    /**
     * Null when no list answer has come yet or when there are no other entries.
     */
    private InfomoduleDetailData more;

    /**
     * The same bundle serves newInstance and the entry rows in the adapter, which open this
     * fragment through ContentRedirector.
     */
    public static Bundle createArguments(String moduleType, int id) {
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.infoModuleType", moduleType);
        args.putInt("com.torlanix.extra.infoModuleId", id);
        return args;
    }

    public static InfoModuleDetailFragment newInstance(String moduleType, int id) {
        InfoModuleDetailFragment fragment = new InfoModuleDetailFragment();
        fragment.setArguments(createArguments(moduleType, id));
        return fragment;
    }

    private String getModuleType() {
        return getArguments().getString("com.torlanix.extra.infoModuleType");
    }

    private int getEntryId() {
        return getArguments().getInt("com.torlanix.extra.infoModuleId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips when the entry is already shown or requests are still out, so a resume during or
        // after loading sends no duplicate requests.
        if (main != null || !pendingRequests.isEmpty()) {
            return;
        }
        String type = getModuleType();
        // Type names compare case-insensitively with the enum names, so "image" matches IMAGE. Any
        // type that is neither image nor video is handled as an article.
        if (InfoModuleType.IMAGE.name().equalsIgnoreCase(type)) {
            sendRequest(NotifyActionFactory.createAlbumDetailRequest(getEntryId()));
        } else if (InfoModuleType.VIDEO.name().equalsIgnoreCase(type)) {
            // The video detail and the video list are requested together, and their answers may
            // arrive in either order.
            sendRequest(NotifyActionFactory.createVideoDetailRequest(getEntryId()));
            sendRequest(NotifyActionFactory.createVideoListRequest(428));
        } else {
            // Articles have no detail request; the whole list is fetched, and onRequestFinished
            // finds this entry in it by id.
            sendRequest(NotifyActionFactory.createArticleListRequest(428));
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // Removes the answered request before the checks below, so the last answer sees an empty
        // pending set.
        pendingRequests.remove(request);
        switch (request.getRequestType()) {
            case 1900:
                showAlbum(((InfomoduleGetAlbumDetailModel) data.getParcelable("com.torlanix.extra.infomodule.albumdetail")).Data);
                break;
            case 1901:
                showVideo(((InfomoduleGetVideoDetailModel) data.getParcelable("com.torlanix.extra.infomodule.videodetail")).Data);
                break;
            case 1902:
                InfomoduleGetVideoListModel videos = data.getParcelable("com.torlanix.extra.infomodule.videolist");
                more = others(getString(R.string.info_module_more_videos), videos.Data);
                break;
            case 1903:
                InfomoduleGetArticleListModel articles = data.getParcelable("com.torlanix.extra.infomodule.articlelist");
                for (InfomoduleGetArticleDetailDataModel article : articles.Data) {
                    // Matches by id; if several entries match, the last one wins, and if none
                    // matches, main stays null.
                    if (article.Id == getEntryId()) {
                        showArticle(article);
                    }
                }
                // The others list leaves out this entry's id whether or not the entry was found.
                more = others(getString(R.string.info_module_more_articles), articles.Data);
                break;
        }
        // Acts only once the last answer is in, so a null album or video body, or an article
        // missing from the list, ends with the empty row.
        if (main == null && pendingRequests.isEmpty()) {
            main = new InfomoduleDetailData.EmptyData();
        }
        // Shows after every answer, so rows appear as they come; for example, the video list can
        // show before the video itself.
        show();
    }

    private void showAlbum(InfomoduleGetAlbumDetailDataModel album) {
        // A null body leaves main unset, so the empty row can take its place.
        if (album == null) {
            return;
        }
        final InfomoduleDetailData.ImageListData row = new InfomoduleDetailData.ImageListData();
        row.title = album.Title;
        row.content = album.Content;
        row.imageUrls = album.GalleryList;
        // The listener writes the shown page into this row, so the adapter's bind returns the
        // pager to that page on a rebind.
        row.pageListener = new ImagePageListener() {
            @Override
            public void onPageChanged(int position) {
                row.currentIndex = position;
            }
        };
        detail = album;
        main = row;
    }

    private void showVideo(InfomoduleGetVideoDetailDataModel video) {
        if (video == null) {
            return;
        }
        InfomoduleDetailData.ShopLinkData row = new InfomoduleDetailData.ShopLinkData();
        row.title = video.Title;
        row.subtitle = video.Subtitle;
        row.content = video.Content;
        row.linkUrl = video.ClipLink;
        // Stored for DefaultUrlRouter, which the adapter's play button calls with this activity.
        row.activity = getActivity();
        detail = video;
        main = row;
    }

    private void showArticle(InfomoduleGetArticleDetailDataModel article) {
        InfomoduleDetailData.ActivityLinkData row = new InfomoduleDetailData.ActivityLinkData();
        row.title = article.Title;
        row.subtitle = article.Subtitle;
        row.content = article.Content;
        row.imageUrl = article.ImageUrl;
        row.linkUrl = article.LinkUrl;
        row.linkTitle = article.LinkTitle;
        row.activity = getActivity();
        detail = article;
        main = row;
    }

    /**
     * The module's entries other than this one, under the title; none when there are no others.
     */
    private InfomoduleDetailData others(String title, ArrayList<? extends InfomoduleCommonDetailDataModel> entries) {
        InfomoduleCommonDetailDataItemListModel list = new InfomoduleCommonDetailDataItemListModel();
        list.Title = title;
        list.Type = getModuleType();
        for (InfomoduleCommonDetailDataModel entry : entries) {
            // Compares by id; for example, entries 5, 7 and 9 with this entry 7 keep 5 and 9.
            if (entry.Id != getEntryId()) {
                list.List.add(entry);
            }
        }
        // Returns null rather than an empty list row, so show adds no list at all.
        if (list.List.isEmpty()) {
            return null;
        }
        InfomoduleDetailData.DetailItemListData row = new InfomoduleDetailData.DetailItemListData();
        row.items = list;
        return row;
    }

    private void show() {
        // Answers can arrive after the fragment has left its activity; in that case nothing is
        // shown.
        if (getActivity() == null) {
            return;
        }
        adapter.items.clear();
        // The shop row comes first, and only when the entry carries a shop.
        if (detail != null && detail.Shop != null) {
            InfomoduleDetailData.ShopInfoData shop = new InfomoduleDetailData.ShopInfoData();
            shop.shopInfo = detail.Shop;
            adapter.items.add(shop);
        }
        if (main != null) {
            adapter.items.add(main);
        }
        if (more != null) {
            adapter.items.add(more);
        }
        adapter.notifyDataSetChanged();
        // Sets the activity title only when this fragment is not nested in another fragment.
        if (detail != null && getParentFragment() == null) {
            getActivity().setTitle(detail.Title);
        }
        // Rebuilds the options menu, so the share item appears once detail has loaded.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // There is no share item until an entry has loaded.
        if (detail != null) {
            menu.add(0, R.id.info_detail_share, 0, R.string.content_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * Share opens the share dialog with this entry's texts and link.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.info_detail_share || detail == null) {
            return super.onOptionsItemSelected(item);
        }
        // The factory gets the entry model and the lowercase module type, so "Video" becomes
        // "video", and it serves as the dialog's data provider.
        RefPageFactory factory = new RefPageFactory.InfomoduleRefPageFactory();
        factory.setArgument(new RefPageFactory.InfomoduleRefPageFactory.ModelParams(detail, getModuleType().toLowerCase()));
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.dataProvider = factory;
        dialog.show();
        return true;
    }
}
