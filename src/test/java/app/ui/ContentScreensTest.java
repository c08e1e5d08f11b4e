/*
 * Drives the home screen's tabs, the fan page feed, info module pages, share dialogs, installment
 * plans and the licenses page through Robolectric, against the local server that AppRun starts
 * once per class. Tests read the server's recorded calls and edit its JSON data. Each test builds
 * a fresh HomeActivity or ContentRedirectActivity and waits with awaitWithClock for asynchronous
 * loads. It idles the main looper after view changes and checks the intents that taps start.
 * AppRun.reset runs after every test, and tests that change a shared setting undo it in a finally
 * block.
 */
package app.ui;

import static app.ui.MemberScreensTest.target;
import static com.torlanix.AppRun.awaitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;
import com.torlanix.AppRun;
import com.torlanix.data.model.fanpage.FBData;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
    /**
     * Set by openTab, openTile and some tests; tabs() and AppRun.nextStarted(home) read it, so it
     * must be built before either is used.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @After
    public void reset() throws Exception {
        AppRun.reset();
    }

    /**
     * Returns the HomeTabFragment placed in R.id.home_content, which is null until home has been
     * set up.
     */
    private HomeTabFragment tabs() {
        return (HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    /** Starts Home and shows its tab at the index. */
    private Fragment openTab(int index) throws Exception {
        // The pager adapter fills asynchronously, so the wait must pass before setCurrentItem;
        // openTab(4), for example, needs at least five pages.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(awaitWithClock(() -> tabs().pagerAdapter.getCount() > index));
        ((ViewPager) tabs().getView().findViewById(R.id.main_frame)).setCurrentItem(index);
        // Idling lets the pager create the selected page's fragment and view before it is
        // returned, because callers use getView() at once.
        shadowOf(Looper.getMainLooper()).idle();
        return tabs().pagerAdapter.fragments.get(index);
    }

    /** Opens the fan page tab and waits for its feed. */
    private RecyclerView openFeed() throws Exception {
        // Index 4 is the fan page tab, and the cast fails if the tab order changes.
        FanPageFragment fanPage = (FanPageFragment) openTab(4);
        RecyclerView feed = (RecyclerView) fanPage.getView().findViewById(R.id.fanpage_feedlist);
        // An adapter with no items counts as not ready, so the wait lasts until the feed request
        // has returned rows.
        assertTrue(awaitWithClock(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0));
        return feed;
    }

    /**
     * Scrolling first gets the holder at the position bound, since
     * findViewHolderForAdapterPosition returns null for positions with no bound holder; the cast
     * assumes a FanpageViewHolder row.
     */
    private static FanpageViewHolder card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (FanpageViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Works like card for rows of any holder type and returns the bound item view; a null holder
     * ends in a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen ContentRedirectActivity shows for the intent. */
    private static Fragment page(Intent intent) {
        // setup() runs the whole lifecycle, so the fragment returned is the one placed for the
        // intent's target, and callers cast it to the type they expect.
        ContentRedirectActivity page = Robolectric.buildActivity(ContentRedirectActivity.class, intent).setup().get();
        return page.getSupportFragmentManager().findFragmentById(R.id.content_redirect_container);
    }

    /**
     * Reads the URL nested in the target-arguments bundle of a redirect intent; an intent without
     * that bundle throws a NullPointerException.
     */
    private static String url(Intent intent) {
        return intent.getBundleExtra("com.torlanix.extra.targetArguments").getString("com.torlanix.extra.url");
    }

    private static String host() {
        return AppRun.server.url().replace("/", "").replace("http:", "");
    }

    @Test
    public void fanPageTabGetsATokenThenShowsTheFeedWithoutPostsLackingAStatusType() throws Exception {
        RecyclerView feed = openFeed();
        // The count is taken after posts without a status type are filtered out, so any such post
        // that got through would raise it above five.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals("小樹雜貨店", card(feed, 0).nameText.getText().toString());
        assertEquals("週六手作課程開放報名！", card(feed, 0).messageText.getText().toString());
        // Row 2 is a link post, whose title sits in fanpage_link_title rather than in the card's
        // message text.
        assertEquals("小樹的第一個十年", ((TextView) row(feed, 2).findViewById(R.id.fanpage_link_title)).getText().toString());
        // indexOf gives the first token call, or -1 when none was made.
        int token = AppRun.server.calls.indexOf("v2.6/oauth/access_token");
        int posts = -1;
        // posts changes only while it is still negative, so it keeps the first feed call: calls
        // [token, a/feed, b/feed] give token 0 and posts 1.
        for (int i = 0; i < AppRun.server.calls.size(); i++) {
            posts = AppRun.server.calls.get(i).matches("v2\\.6/.*/feed") && posts < 0 ? i : posts;
        }
        // Both calls must exist, with the token first; a feed request sent before any token fails
        // here even if a token request follows.
        assertTrue(token >= 0 && posts > token);
    }

    @Test
    public void aPostsDialogSharesThePostThroughTheShareSheet() throws Exception {
        RecyclerView feed = openFeed();
        // Tapping a link row opens an AlertDialog titled with the link's title instead of opening
        // the link.
        row(feed, 2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("小樹的第一個十年", shadowOf(dialog).getTitle().toString());
        // The neutral button shares: it starts a chooser that wraps a send intent.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent chooser = AppRun.nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = "http://" + host() + "/news/story";
        // The shared text is the link twice, joined by a space; host() makes the expected link
        // follow the server's port.
        assertEquals(link + " " + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePageAndTheLinksOfPostsOpenAsWebPages() throws Exception {
        RecyclerView feed = openFeed();
        // The photo of card 1 opens the fan page itself in a WebFragment, not the photo.
        card(feed, 1).photoView.performClick();
        Intent fanPage = AppRun.nextStarted(home);
        assertEquals(WebFragment.class.getName(), target(fanPage));
        assertTrue(url(fanPage).startsWith("http://www.facebook.com/"));

        // The link container of card 2 opens the post's link, built on the server's host.
        card(feed, 2).linkContainer.performClick();
        Intent link = AppRun.nextStarted(home);
        assertEquals(WebFragment.class.getName(), target(link));
        assertEquals("http://" + host() + "/news/story", url(link));

        TextView text = card(feed, 0).contentText;
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        assertEquals("http://" + host() + "/news/workshop", url(AppRun.nextStarted(home)));
    }

    @Test
    public void aPhotoPostOpensItsPhotosInAPagerWithACounter() throws Exception {
        RecyclerView feed = openFeed();
        // Tapping the text of photo post 1 starts PhotoViewActivity rather than a web page.
        card(feed, 1).contentText.performClick();
        Intent intent = AppRun.nextStarted(home);
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // The photos come from the attachments request, so the pager is empty until it returns
        // with three.
        assertTrue(awaitWithClock(() -> photos.pagerAdapter.getCount() == 3));
        // The indicator counts from 1: page index 0 shows "1 / 3" and index 2 shows "3 / 3".
        assertEquals("1 / 3", photos.pageIndicator.getText().toString());
        ((ViewPager) photos.findViewById(R.id.photo_pager)).setCurrentItem(2);
        assertEquals("3 / 3", photos.pageIndicator.getText().toString());
        assertTrue(AppRun.server.calls.contains("v2.6/428_102/attachments"));
    }

    @Test
    public void videoPostsAndVideoLinksPlayInTheYouTubePlayer() throws Exception {
        RecyclerView feed = openFeed();
        // Card 4 is a video post; the player receives the video's name in the videoName extra, not
        // a URL.
        card(feed, 4).videoView.performClick();
        Intent video = AppRun.nextStarted(home);
        assertEquals("tree428tour", video.getStringExtra("videoName"));
        YouTubeVideoActivity player = Robolectric.buildActivity(YouTubeVideoActivity.class, video).setup().get();
        // The first child of youtube_view is a TextView whose text names the loaded video.
        TextView shown = (TextView) ((ViewGroup) player.findViewById(R.id.youtube_view)).getChildAt(0);
        assertEquals("YouTube: tree428tour", shown.getText().toString());
        // A ready player is used as it is: its success does not start the player again.
        StringBuilder initialized = new StringBuilder();
        // The lambda records any key it is called with, so an empty builder shows that nothing was
        // called on it when the activity's own youTubePlayer was handed back with the restored
        // flag true.
        player.onInitializationSuccess((key, listener) -> initialized.append(key), ReflectionHelpers.getField(player, "youTubePlayer"), true);
        assertEquals("", initialized.toString());

        // Card 3's attachment pager holds a video link; idling lays out its pages before the first
        // child is tapped.
        ViewPager attachments = card(feed, 3).attachmentPager;
        shadowOf(Looper.getMainLooper()).idle();
        attachments.getChildAt(0).performClick();
        assertEquals("tree428pick", AppRun.nextStarted(home).getStringExtra("videoName"));
    }

    @Test
    public void aLinkThatRedirectsOpensWhereItLeadsButAStoreLinkOpensAsItIs() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress(); both contexts
        // answer 302 with a Location header and no body, since -1 means no content.
        HttpServer links = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        links.createContext("/short", exchange -> {
            exchange.getResponseHeaders().set("Location", "https://www.example.com/spring");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        links.createContext("/app", exchange -> {
            exchange.getResponseHeaders().set("Location", "market://details?id=com.torlanix.mall");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        links.start();
        try {
            openFeed();
            String base = "http://127.0.0.1:" + links.getAddress().getPort();
            // The OPEN_LINK action is posted straight to the default EventBus with a hand-built
            // post, skipping the cards; openFeed runs first so the fan page screen is up when the
            // event arrives.
            EventBus.getDefault().post(new FanPageActionType(post(base + "/short"), FanPageActionType.OPEN_LINK));
            // The short link's redirect is followed, and its Location becomes the opened URL.
            assertEquals("https://www.example.com/spring", url(AppRun.nextStarted(home)));
            EventBus.getDefault().post(new FanPageActionType(post(base + "/app"), FanPageActionType.OPEN_LINK));
            // A redirect that points to a market: URI is not followed, and the original link opens
            // unchanged.
            assertEquals(base + "/app", url(AppRun.nextStarted(home)));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; a delay of 0 stops
            // it at once.
            links.stop(0);
        }
    }

    private static FBData post(String link) {
        // Only id, type and link are set, so every other field keeps its Gson default; the link is
        // put into the JSON unescaped and must not contain a quote.
        return new Gson().fromJson("{\"id\": \"428_1\", \"type\": \"link\", \"link\": \"" + link + "\"}", FBData.class);
    }

    @Test
    public void aFeedWithoutPostsShowsTheEmptyView() throws Exception {
        // Done before openTab, so the first feed load already sees no posts.
        AppRun.server.data.getAsJsonObject("fanPage").add("Posts", new JsonArray());
        FanPageFragment fanPage = (FanPageFragment) openTab(4);
        View empty = fanPage.getView().findViewById(R.id.fanpage_nofeed_view);
        // The empty view appears only after the load finishes, so it is awaited rather than read
        // at once.
        assertTrue(awaitWithClock(() -> empty.getVisibility() == View.VISIBLE));
        assertTrue(empty instanceof FanpageEmptyView);
        assertEquals(home.getString(R.string.fanpage_no_feed), ((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString());
        // The loading spinner must be hidden once the empty view shows.
        assertEquals(View.GONE, fanPage.getView().findViewById(R.id.fanpage_loading).getVisibility());
    }

    /** Taps the home tile at the row and answers the info module entry page it shows. */
    private InfoModuleDetailFragment openTile(int homeRow) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wait covers the home list as well as the pager: homeList() is null until page 0 has
        // its recycler view, and its adapter may hold fewer rows than homeRow.
        assertTrue(awaitWithClock(() -> tabs().pagerAdapter.getCount() > 0 && homeList() != null && homeList().getAdapter().getItemCount() > homeRow));
        row(homeList(), homeRow).performClick();
        // The tile starts a ContentRedirectActivity that shows an InfoModuleFragment, and the
        // entry page is a child of it.
        InfoModuleFragment module = (InfoModuleFragment) page(AppRun.nextStarted(home));
        return detailOf(module);
    }

    private RecyclerView homeList() {
        // Page 0 of the home pager is a ShopIntroductionFragment, whose recyclerView field is read
        // directly.
        return ((ShopIntroductionFragment) tabs().pagerAdapter.fragments.get(0)).recyclerView;
    }

    private static InfoModuleDetailFragment detailOf(InfoModuleFragment module) throws Exception {
        // The detail fragment is added as a child asynchronously, so it is awaited before it is
        // looked up.
        assertTrue(awaitWithClock(() -> module.getChildFragmentManager().findFragmentById(R.id.info_module_detail) != null));
        InfoModuleDetailFragment detail = (InfoModuleDetailFragment) module.getChildFragmentManager().findFragmentById(R.id.info_module_detail);
        // Waiting for more than one row skips the state with a single row, which the not-found
        // test shows is the empty message.
        assertTrue(awaitWithClock(() -> ((RecyclerView) detail.getView()).getAdapter().getItemCount() > 1));
        return detail;
    }

    private static View detailRow(InfoModuleDetailFragment detail, int position) {
        // The detail fragment's root view is itself the RecyclerView.
        return row((RecyclerView) detail.getView(), position);
    }

    @Test
    public void anAlbumTileShowsTheAlbumsPicturesWithACounter() throws Exception {
        // Tile 11 opens an album entry: row 0 is a header text, and row 1 holds the album.
        InfoModuleDetailFragment album = openTile(11);
        assertEquals("小樹雜貨店", ((TextView) detailRow(album, 0)).getText().toString());
        View row = detailRow(album, 1);
        assertEquals("春季新品上市", ((TextView) row.findViewById(R.id.info_detail_title)).getText().toString());
        TextView counter = (TextView) row.findViewById(R.id.info_detail_page_indicator);
        // The album counter has no spaces, "1/3", unlike the photo viewer's "1 / 3"; paging to
        // index 1 shows "2/3".
        assertEquals("1/3", counter.getText().toString());
        ((ViewPager) row.findViewById(R.id.info_detail_pager)).setCurrentItem(1);
        assertEquals("2/3", counter.getText().toString());
        assertTrue(AppRun.server.calls.contains("webapi/infomodule/albumdetail"));
    }

    @Test
    public void aVideoTileShowsTheVideoAndTheShopsOtherVideos() throws Exception {
        InfoModuleDetailFragment video = openTile(12);
        // The video entry has three rows: the header, the video, and the list of the shop's other
        // videos.
        assertTrue(awaitWithClock(() -> ((RecyclerView) video.getView()).getAdapter().getItemCount() == 3));
        View row = detailRow(video, 1);
        assertEquals("品牌故事影片", ((TextView) row.findViewById(R.id.info_detail_title)).getText().toString());
        row.findViewById(R.id.info_detail_play).performClick();
        // Starts from the detail page come from its own activity, so that activity's shadow is
        // asked instead of AppRun.nextStarted(home).
        Intent play = shadowOf(video.getActivity()).getNextStartedActivity();
        assertEquals(YouTubeVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("tree428story", play.getStringExtra("videoName"));

        LinearLayout others = (LinearLayout) detailRow(video, 2).findViewById(R.id.info_detail_list_items);
        // The list leaves out the video being shown, so one other video remains.
        assertEquals(1, others.getChildCount());
        assertEquals("門市巡禮", ((TextView) others.getChildAt(0)).getText().toString());
        others.getChildAt(0).performClick();
        Intent next = shadowOf(video.getActivity()).getNextStartedActivity();
        // Another video opens InfoModuleDetailFragment directly, not through an
        // InfoModuleFragment.
        assertEquals(InfoModuleDetailFragment.class.getName(), target(next));
        InfoModuleDetailFragment tour = (InfoModuleDetailFragment) page(next);
        assertTrue(awaitWithClock(() -> ((RecyclerView) tour.getView()).getAdapter().getItemCount() == 3));
        // The new page's activity title is set to the tapped video's title.
        assertEquals("門市巡禮", tour.getActivity().getTitle().toString());
    }

    @Test
    public void anArticleFromTheInfoModuleTabRoutesItsLinks() throws Exception {
        // Tab 3 is the info module tab, and the first child of its root is the module list; row 2
        // of its three modules opens an article.
        InfoModuleFragment tab = (InfoModuleFragment) openTab(3);
        RecyclerView modules = (RecyclerView) ((ViewGroup) tab.getView()).getChildAt(0);
        assertTrue(awaitWithClock(() -> modules.getAdapter().getItemCount() == 3));
        row(modules, 2).performClick();
        InfoModuleDetailFragment article = detailOf((InfoModuleFragment) page(AppRun.nextStarted(home)));
        View row = detailRow(article, 1);
        assertEquals("門市活動", ((TextView) row.findViewById(R.id.info_detail_title)).getText().toString());
        ImageView banner = (ImageView) row.findViewById(R.id.info_detail_banner);
        assertTrue(awaitWithClock(() -> banner.getDrawable() != null));
        // The banner height comes from the screen width: half of it plus 100, so a width of 1080
        // gives 640.
        assertEquals(100 + DialogHelper.getScreenWidth() / 2, banner.getLayoutParams().height);

        row.findViewById(R.id.info_detail_link).performClick();
        Intent link = shadowOf(article.getActivity()).getNextStartedActivity();
        // The link button opens its URL through a redirect intent carrying the url extra.
        assertEquals("https://www.example.com/workshop", url(link));
        WebView content = (WebView) row.findViewById(R.id.info_detail_content);
        // A YouTube watch URL inside the article's web content is intercepted:
        // shouldOverrideUrlLoading returns true, and the v parameter becomes the player's
        // videoName.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://www.youtube.com/watch?v=tree428diy"));
        assertEquals("tree428diy", shadowOf(article.getActivity()).getNextStartedActivity().getStringExtra("videoName"));
        assertEquals("會員日", ((TextView) ((ViewGroup) detailRow(article, 2).findViewById(R.id.info_detail_list_items)).getChildAt(0)).getText().toString());
    }

    @Test
    public void albumAndVideoDescriptionsFollowNoLink() throws Exception {
        InfoModuleDetailFragment album = openTile(11);
        WebView albumText = (WebView) detailRow(album, 1).findViewById(R.id.info_detail_content);
        // Returning true while nothing is started means a link in an album description is
        // swallowed, not opened.
        assertTrue(shadowOf(albumText).getWebViewClient().shouldOverrideUrlLoading(albumText, "https://www.example.com/"));
        assertNull(shadowOf(album.getActivity()).getNextStartedActivity());

        // openTile builds a new HomeActivity, so the video check starts from a fresh screen.
        InfoModuleDetailFragment video = openTile(12);
        WebView videoText = (WebView) detailRow(video, 1).findViewById(R.id.info_detail_content);
        assertTrue(shadowOf(videoText).getWebViewClient().shouldOverrideUrlLoading(videoText, "https://www.example.com/"));
        assertNull(shadowOf(video.getActivity()).getNextStartedActivity());
    }

    @Test
    public void anUnknownEntryShowsThatItIsNotFoundAndOffersNoShare() throws Exception {
        // The redirect is built by hand so that the unknown Image entry 799 reaches the detail
        // page without a tile.
        ContentRedirector redirector = ContentRedirector.create(InfoModuleDetailFragment.class);
        redirector.arguments = InfoModuleDetailFragment.createArguments("Image", 799);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        redirector.start(home);
        InfoModuleDetailFragment missing = (InfoModuleDetailFragment) page(AppRun.nextStarted(home));
        RecyclerView rows = (RecyclerView) missing.getView();
        // A single row is the not-found message, and it is awaited because the load is
        // asynchronous.
        assertTrue(awaitWithClock(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals(missing.getString(R.string.info_module_empty), ((TextView) row(rows, 0)).getText().toString());
        Toolbar toolbar = (Toolbar) missing.getActivity().findViewById(R.id.content_redirect_toolbar);
        // No share item is added to the toolbar menu for a missing entry.
        assertNull(toolbar.getMenu().findItem(R.id.info_detail_share));
    }

    /** Opens the album's share dialog from its page's menu. */
    private Dialog shareAlbum() throws Exception {
        InfoModuleDetailFragment album = openTile(11);
        Toolbar toolbar = (Toolbar) album.getActivity().findViewById(R.id.content_redirect_toolbar);
        // The share item appears only once the entry has loaded, so it is awaited before the
        // click.
        assertTrue(awaitWithClock(() -> toolbar.getMenu().findItem(R.id.info_detail_share) != null));
        shadowOf(album.getActivity()).clickMenuItem(R.id.info_detail_share);
        // The share dialog is a plain Dialog rather than an AlertDialog, so ShadowDialog supplies
        // it.
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(Dialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.share_list);
        // performItemClick needs a row view, which the adapter builds for the position; the
        // position also serves as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void eachWayOfTheShareDialogStartsItsAppWithTheEntrysLink() throws Exception {
        Dialog dialog = shareAlbum();
        // Shared entry links use the host without the server's port, unlike host().
        String link = "http://127.0.0.1/ref/428/image/701";
        String message = "[ 相簿 ] \uff0d 春季新品上市";
        // There are six ways: 0 a view URI, 1 a chooser, 2 the QR code, 3 SMS, 4 mail and 5 copy,
        // going by what the tests check for each.
        assertEquals(6, ((ListView) dialog.findViewById(R.id.share_list)).getAdapter().getCount());

        pick(dialog, 0);
        Intent line = startedBy(dialog);
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // The message and the link, joined by a newline, are URL-encoded into the view URI's
        // query.
        assertEquals("https://line.me/R/msg/text/?" + Uri.encode(message + "\n" + link), line.getDataString());

        pick(dialog, 1);
        Intent facebook = startedBy(dialog);
        Intent send = facebook.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The subject is the message, while the text is the entry's description, a space and the
        // link.
        assertEquals("三月新品 " + link, send.getStringExtra(Intent.EXTRA_TEXT));

        pick(dialog, 3);
        Intent sms = startedBy(dialog);
        assertEquals("smsto:", sms.getDataString());
        // SMS has an empty smsto: recipient and puts the message and link in sms_body, joined by a
        // space.
        assertEquals(message + " " + link, sms.getStringExtra("sms_body"));

        pick(dialog, 4);
        Intent mail = startedBy(dialog);
        assertEquals("mailto:", mail.getDataString());
        assertEquals(message, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Mail uses the message as subject and joins the description and link with a newline.
        assertEquals("三月新品\n" + link, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Intent startedBy(Dialog dialog) {
        // A dialog's context may be wrapped; unwrapping reaches the Activity that starts the
        // intent. A context that is neither an Activity nor a ContextWrapper ends in a
        // ClassCastException.
        Context context = dialog.getContext();
        while (!(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return shadowOf((Activity) context).getNextStartedActivity();
    }

    @Test
    public void theSalePagesShareCarriesItsLinkAndTitle() throws Exception {
        SalePageFragment2 salePage = ProductPageTest.show(ProductPageTest.pageIntent(2001, -1));
        Toolbar toolbar = (Toolbar) salePage.findViewById(R.id.salepage_toolbar);
        assertTrue(awaitWithClock(() -> toolbar.getMenu().findItem(R.id.salepage_share) != null));
        shadowOf(salePage).clickMenuItem(R.id.salepage_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sale page links use the salepage path with the page id 2001.
        String link = "http://127.0.0.1/ref/428/salepage/2001";
        String message = "我在【小樹雜貨店APP】發現了一個好東西 ►► //特價$280//手工餅乾禮盒";
        pick(dialog, 0);
        assertEquals("https://line.me/R/msg/text/?" + Uri.encode(message + "\n" + link), startedBy(dialog).getDataString());
        pick(dialog, 1);
        Intent send = startedBy(dialog).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The sale page has no description, so the send text is the bare link and the mail body
        // below is a newline followed by the link.
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        pick(dialog, 3);
        assertEquals(message + " " + link, startedBy(dialog).getStringExtra("sms_body"));
        pick(dialog, 4);
        Intent mail = startedBy(dialog);
        assertEquals(message, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\n" + link, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShareDialogsQrCodeAndCopiedLinkCarryTheAppsLink() throws Exception {
        Dialog dialog = shareAlbum();
        String appLink = "http://127.0.0.1/ref/428/app";
        pick(dialog, 2);
        // The QR way swaps the list for the QR layout inside the same dialog instead of starting
        // an app.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_list).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.share_qr_layout).getVisibility());
        assertEquals("QR Code", ((TextView) dialog.findViewById(R.id.share_dialog_title)).getText().toString());
        // The drawn code is read back with ZXing: pixels are copied out as ARGB ints, turned into
        // luminance, binarized and decoded, so its content is checked, not its image.
        Bitmap code = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.share_qr_image)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The QR code carries the app link, not the album's entry link.
        assertEquals(appLink, new QRCodeReader().decode(image).getText());

        // Position 5 copies the same app link to the clipboard and shows a toast.
        pick(dialog, 5);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(appLink, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("複製成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedLinksUseTheShopsOwnHostWhenItsSettingsNameOne() throws Exception {
        // A CustomHost in the shop's settings replaces the host in every shared link; it is
        // removed in finally so later tests see the default host.
        ShopConfig.sharedHelper.put("CustomHost", "shop428.example.com");
        try {
            Dialog dialog = shareAlbum();
            pick(dialog, 3);
            assertTrue(startedBy(dialog).getStringExtra("sms_body").endsWith(" http://shop428.example.com/ref/428/image/701"));
            pick(dialog, 5);
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("http://shop428.example.com/ref/428/app", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        } finally {
            ShopConfig.sharedHelper.remove("CustomHost");
        }
    }

    /** Picks the plan at the index from the sale page's installment entry and opens it. */
    private View openInstallment(SalePageFragment2 salePage, int plan) throws Exception {
        View entry = salePage.findViewById(R.id.salepage_installment);
        // The entry must be visible, since it is hidden for products without plans; the plan
        // dialog opens asynchronously, so its showing is awaited.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertTrue(awaitWithClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // clickOnItem picks the plan row by index, and the page started for it is built and
        // returned as a view.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(plan);
        return page(shadowOf(salePage).getNextStartedActivity()).getView();
    }

    @Test
    public void theSalePageOpensAnInstallmentPlanWithItsMonthsAndBanks() throws Exception {
        // Product 1003 has no installment plans, so its entry is hidden.
        assertEquals(View.GONE, ProductPageTest.show(ProductPageTest.pageIntent(1003, -1)).findViewById(R.id.salepage_installment).getVisibility());
        SalePageFragment2 salePage = ProductPageTest.show(ProductPageTest.pageIntent(1001, -1));
        View plan = openInstallment(salePage, 0);
        // Opening a plan requests the installment info.
        assertTrue(AppRun.server.calls.contains("webapi/installment/info"));
        TextView title = (TextView) plan.findViewById(R.id.installment_title);
        assertEquals("3 期零利率", title.getText().toString());
        // The page's context is the ContentRedirectActivity, whose action bar carries the
        // installment page's title.
        assertEquals("分期付款", ((ContentRedirectActivity) plan.getContext()).getSupportActionBar().getTitle().toString());
        String banks = ((TextView) plan.findViewById(R.id.installment_description)).getText().toString();
        assertTrue(banks.contains("國泰世華銀行") && banks.contains("台新銀行") && banks.contains("玉山銀行"));
        // The left compound drawable marks the plan's state, and plan 0 uses
        // ic_installment_available.
        assertEquals(R.drawable.ic_installment_available, shadowOf(title.getCompoundDrawables()[0]).getCreatedFromResId());

        // Plan 2 is unavailable and carries ic_installment_unavailable.
        TextView closed = (TextView) openInstallment(salePage, 2).findViewById(R.id.installment_title);
        assertEquals("12 期分期", closed.getText().toString());
        assertEquals(R.drawable.ic_installment_unavailable, shadowOf(closed.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void licensesListTheLibrariesTheAppUses() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The redirect carries no arguments; LicensesFragment needs none.
        ContentRedirector.create(LicensesFragment.class).start(home);
        View licenses = page(AppRun.nextStarted(home)).getView();
        String text = ((TextView) licenses.findViewById(R.id.licenses_text_view)).getText().toString();
        for (String library : new String[] {"Android Support Library 28.0.0", "RxJava 1.3.8", "Retrofit 2.3.0", "ZXing core 3.3.3",
                "greenDAO 2.1.0", "EventBus 2.4.0", "Android Beacon Library 2.12.3", "Bolts Tasks 1.4.0"}) {
            // Passing the library name as the message shows which one is missing when the check
            // fails.
            assertTrue(library, text.contains(library));
        }
    }
}
