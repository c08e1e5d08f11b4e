/*
 * Shows a page's Facebook feed in a pull-to-refresh list and routes taps on posts to sharing, web
 * pages, videos, photos or dialogs. When it resumes with no posts, it sends a 1700 request; the
 * token from that response triggers a login request built by NotifyActionFactory, and the feed
 * response, type 1701, fills posts and a new adapter. Only responses still listed in
 * pendingRequests are handled. Taps arrive as EventBus events, delivered only between onStart and
 * onStop. Link loading runs FanPageRedirectTask on a worker thread, and the FanPageRedirectEvent
 * handler then opens the URL externally or in WebFragment.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.fanpage.FBContainer;
import com.torlanix.data.model.fanpage.FBData;
import com.torlanix.event.FanPageRedirectEvent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class FanPageFragment extends BaseRequestFragment3 {

    /**
     * The flag is stored under bundle.ismodifytitle; onResume reads it to decide whether the
     * action bar title becomes the fan page title.
     */
    public static final FanPageFragment newInstance(boolean ismodifytitle)
    {
        FanPageFragment fragment = new FanPageFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("bundle.ismodifytitle", ismodifytitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Holds the token from the 1700 response; refresh reuses it, the feed adapter receives it, and
     * PhotoViewActivity gets it as an extra.
     */
    private FacebookAuth.TokenHolder tokenHolder;
    /**
     * Holds only posts that have a status type. It is recreated empty in onCreateView and nulled
     * in onDestroyView, so every new view reloads the feed in onResume.
     */
    private ArrayList posts;

    private RecyclerView recyclerView;
    private FrameLayout loadingView;
    private View emptyView;

    @Override
    public void onCreate(Bundle arguments)
    {
        super.onCreate(arguments);
        this.tokenHolder = new FacebookAuth.TokenHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arguments) {

        // The swipe layout is the root. Inflating with attachToRoot true returns that root, so
        // fragmentView is the swipe layout and the lookups below search the fanpage content
        // attached to it.
        swipeRefreshLayout = (SwipeRefreshLayout)inflater.inflate(R.layout.view_swipe_refresh_layout, container, false);
        View fragmentView = inflater.inflate(R.layout.fragment_fanpage, swipeRefreshLayout, true);
        this.setupSwipeRefresh();

        emptyView= fragmentView.findViewById(R.id.fanpage_nofeed_view);
        recyclerView = (RecyclerView)fragmentView.findViewById(R.id.fanpage_feedlist);
        ((ScrollableContainer) fragmentView).setScrollableChild(recyclerView);
        loadingView = (FrameLayout)fragmentView.findViewById(R.id.fanpage_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        posts = new ArrayList<FBData>();
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the started
        // fragment.
        EventBus.getDefault().register(this);

        // A screen view is reported only when the fragment is not nested in a parent fragment.
        if (getParentFragment() == null) {
            Analytics.setScreenName(this.getString(R.string.ga_screen_name_fan_page));
            Analytics.sendScreenView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (this.getArguments().getBoolean("bundle.ismodifytitle") && isAdded())
        {
            ActionBarHelper.setTitle(this.activity.getString(R.string.fanpage_title), this.activity);
        }

        // An empty list means this view has no feed yet, so the chain starts with the 1700 token
        // request. Otherwise the feed is already bound and only the list is made visible again.
        if (this.posts.size()<=0) {
            Request request = new Request(1700);
            request.put("fb.appid", "YOUR_FACEBOOK_APP_ID");
            request.put("fb.appsecrete", "YOUR_FACEBOOK_APP_SECRET");
            request.setMemoryCacheEnabled(true);
            this.sendRequest(request);
        } else {
            loadingView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ties posts to the view's lifetime; onCreateView creates a new list before onResume reads
        // it.
        posts = null;
    }


    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Handles only requests this fragment still tracks, and removes each one first, so a
        // second callback for the same request is ignored.
        if (this.pendingRequests.contains(request)) {
            this.pendingRequests.remove(request);
            this.handleResponse(request, resultData);
        }
    }

    @Override
    public void onRefresh()
    {
        // Refresh skips the token step and logs in with the token already held.
        Request request = NotifyActionFactory.createFacebookLoginRequest(ServerUrls.getKeyEta(), tokenHolder.getToken());
        this.executeRequest(request);
    }

    private void handleResponse(Request request, Bundle resultData)
    {
        switch (request.getRequestType()) {

            // Token response: store the token, then chain the login request that leads to the
            // feed.
            case 1700:
                tokenHolder.setToken(resultData.getString("com.torlanix.extra.fb.token"));

                request = NotifyActionFactory.createFacebookLoginRequest(ServerUrls.getKeyEta(), tokenHolder.getToken());
                this.sendRequest(request);

                break;
            // Feed response: posts is cleared first, so a refresh replaces the list rather than
            // appending to it.
            case 1701:

                posts.clear();
                FBContainer container = resultData.getParcelable("com.torlanix.extra.fb.data");

                // With no posts at all the empty view is shown, and the list keeps its previous
                // visibility.
                if (container.data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);

                    // Entries with a null status type are dropped. For example, 5 posts with 2
                    // lacking a status type give 3 rows. If every entry is dropped, the list is
                    // still shown, with no rows.
                    for (int i = 0; i < container.data.size(); i++) {
                        if (container.data.get(i).getStatusType() != null) {
                            posts.add(container.data.get(i));
                        }
                    }

                    FanpageFeedAdapter adapter = new FanpageFeedAdapter(posts, this.tokenHolder);
                    recyclerView.setAdapter(adapter);
                    loadingView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Main-thread EventBus handler for post actions. The post id is split on underscores: 123_456
     * gives 123 and 456. Only the status-share fallback uses the parts, and it needs both.
     */
    public void onEventMainThread(final FanPageActionType event)
    {
        FBData post = event.feed;

        String[] ids = post.getId().split("_");

        // status
        if (event.kind == FanPageActionType.SHARE)
        {
            if (post.getType().equals("status")) {

                final String URL_PATTERN = "\\b(https?|http)://[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%=~_|]";
                Pattern pattern = Pattern.compile(URL_PATTERN);

                Matcher matcher = pattern.matcher(post.getMessage());

                if (matcher.find()) {

                    String url =  post.getMessage().substring(matcher.start(), matcher.end());

                    ShareContentBuilder builder = new ShareContentBuilder(this);
                    builder.contentBuilder.setContentDescription(url);
                    builder.contentBuilder.setContentUrl(Uri.parse(url));
                    builder.share();
                } else {

                    // With no URL in the message, it shares the text with a permalink built from
                    // the two id parts.
                    ShareContentBuilder builder = new ShareContentBuilder(this);
                    builder.contentBuilder.setContentDescription(post.getMessage());
                    String url = "http://www.facebook.com/" + ids[0] + "/posts/" + ids[1];
                    builder.contentBuilder.setContentUrl(Uri.parse(url));
                    builder.share();
                }
            }
            else if (post.getType().equals("link") || post.getType().equals("video"))
            {
                // Link and video posts share their link as both description and URL; other
                // non-status types share only the URL.
                ShareContentBuilder builder = new ShareContentBuilder(this);
                builder.contentBuilder.setContentDescription(post.getLink());
                builder.contentBuilder.setContentUrl(Uri.parse(post.getLink()));
                builder.share();
            }
            else
            {
                ShareContentBuilder builder = new ShareContentBuilder(this);
                builder.contentBuilder.setContentUrl(Uri.parse(post.getLink()));
                builder.share();
            }
        }
        else if (event.kind == FanPageActionType.OPEN_FANPAGE)
        {
            // Builds the page URL from ServerUrls.getKeyEta() and opens it in WebFragment, the
            // same route openWebPage uses.
            final String FB_PAGE_URL = "http://www.facebook.com/"+ ServerUrls.getKeyEta();
            FragmentActivity activity = this.getActivity();
            Bundle bundle = new Bundle();
            bundle.putString("com.torlanix.extra.url", FB_PAGE_URL);
            ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
            redirector.arguments = bundle;
            redirector.start(activity);

        }
        else if (event.kind == FanPageActionType.OPEN_LINK)
        {
            String url = post.getLink();
            this.loadLink(url);
        }
        else if (event.kind == FanPageActionType.OPEN_DIALOG)
        {
            // Video links play directly; anything else opens the action dialog with true, while
            // OPEN_ITEM below passes false.
            String url = post.getLink();
            VideoUrlUtil.VideoUrlChecker util = new VideoUrlUtil.VideoUrlChecker();
            if (util.isVideoUrl(url))
            {
                openVideo(url);
            }
            else
            {
                FragmentActivity activity = this.getActivity();
                FbPostActionDialog.create(post, true).show(activity);
            }
        }
        // item
        else if (event.kind == FanPageActionType.OPEN_ITEM)
        {
            // Only link, video and photo posts react to an item tap; other types do nothing.
            if(post.getType().equals("link") || post.getType().equals("video"))
            {
                String url = post.getLink();
                VideoUrlUtil.VideoUrlChecker util = new VideoUrlUtil.VideoUrlChecker();
                if (util.isVideoUrl(url))
                {
                    openVideo(url);
                }
                else
                {
                    FragmentActivity activity = this.getActivity();
                    FbPostActionDialog.create(post, false).show(activity);
                }
            }
            else if (post.getType().equals("photo"))
            {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("token", this.tokenHolder.getToken());
                intent.putExtra("id", post.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Feed links take the same choice between video and web loading as post links.
     */
    public void onEventMainThread(FanPageFeedEvent event) {

        if (new VideoUrlUtil.VideoUrlChecker().isVideoUrl(event.link)) {
            openVideo(event.link);
        } else {
            loadLink(event.link);
        }
    }

    private void openVideo(String link)
    {
        VideoUrlUtil.VideoUrlChecker util = new VideoUrlUtil.VideoUrlChecker();
        Intent intent = new Intent(getActivity(), YouTubeVideoActivity.class);
        // The activity receives only the name extracted from the link, not the full URL.
        intent.putExtra("videoName" , util.extractVideoName(link));
        startActivity(intent);
    }

    private void loadLink(String url)
    {
        // The loading view is shown before the router check; the FanPageRedirectEvent handler
        // below hides it.
        loadingView.setVisibility(View.VISIBLE);

        if (NotifyActionFactory.getRouter(this.getActivity()) == null)
        {
            return;
        }

        UrlLoadResult loadResult = new UrlLoadResult();
        // Each call starts its own thread, which keeps the redirect lookup off the main thread.
        Thread thread = new Thread(new FanPageRedirectTask(loadResult, url));
        thread.start();
    }

    private void openWebPage(String url)
    {
        FragmentActivity activity = this.getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        ContentRedirector redirector = ContentRedirector.create(WebFragment.class);
        redirector.arguments = bundle;
        redirector.start(activity);
    }

    /**
     * Ref links open through ACTION_VIEW and other URLs open in WebFragment. Without a router
     * nothing opens, but the loading view is hidden either way.
     */
    public void onEventMainThread(FanPageRedirectEvent event)
    {
        String redirectUrl = event.getRedirectUrl();

        if (NotifyActionFactory.getRouter(this.getActivity()) != null)
        {
            // Ref url
            if (NotifyActionFactory.isRefLink(redirectUrl, false)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
            } else {
                this.openWebPage(redirectUrl);
            }
        }
        this.loadingView.setVisibility(View.GONE);
    }
}
