/*
 * Shows a shop's push-message list under a header that holds the shop introduction, and a
 * device-info dialog from the info menu item. Each resume sends request 1101 for the introduction
 * and 707 for the message count; the count reply then sends 706, whose message list fills
 * NotifyListAdapter. The introLoaded and messagesLoaded flags, cleared on each resume, make
 * refreshHeader wait until both the introduction and the messages have arrived before it places
 * the header either inside the list or directly in the root view. Tapping a row logs an analytics
 * event and opens that message.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 商店推播列表的頁面。
 */
public class NotifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static int flowCounter = 0, flowStep = 1;
    /**
     * Never set to true in this class; onOptionsItemSelected reads it to decide whether to build
     * the info dialog and clears it after every tap on the info item.
     */
    boolean infoRequested;
    /**
     * Upper bound on how many messages request 706 asks for; the count from the 707 reply is
     * clamped to it.
     */
    private int maxCount = 30;
    /**
     * Both flags must be true before refreshHeader touches the layout; onResume clears them and
     * each result handler sets only its own.
     */
    private boolean messagesLoaded = false;
    private boolean introLoaded = false;
    /**
     * Created in onCreate rather than onCreateView, so it outlives a recreated view and keeps its
     * last message list.
     */
    private NotifyListAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Its preferences supply the FR cookie and its timestamp shown in the info dialog.
     */
    private AdTrackingPrefs adTracking;
    /**
     * Inflated without a parent; refreshHeader moves it between the list's header slot and the
     * root view, so it must be detached from one before being added to the other.
     */
    private View headerView;
    private TextView introText;
    private ImageView emptyIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new NotifyListAdapter(getActivity());
        adTracking = new AdTrackingPrefs(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_notify_message_list, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.page_notify_list_progress_bar);

        // A null root leaves the header without layout params until refreshHeader gives it the
        // kind its chosen parent needs.
        headerView = inflater.inflate(R.layout.page_notify_message_list_header, null);
        introText = (TextView) headerView.findViewById(R.id.page_notify_list_intro_text);
        emptyIcon = (ImageView) headerView.findViewById(R.id.page_notify_list_empty_icon);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set here with no header; refreshHeader may later detach and reattach it
        // to insert the header.
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);
        if (isAdded()) {
            ActionBarHelper.setTitle(activity.getString(R.string.title_notify), activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Request req;
        // 商店介紹
        req = new Request(1101);
        req.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
        req.setMemoryCacheEnabled(true);
        executeRequest(req);

        // Clearing both flags on every resume makes refreshHeader wait for the fresh introduction
        // and list instead of acting on results from an earlier visit.
        introLoaded = false;
        messagesLoaded = false;

        // 商店推播列表
        req = new Request(707);
        req.setMemoryCacheEnabled(true);
        req.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
        executeRequest(req);

        // Shown on every resume and hidden only when the 706 reply arrives.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        Analytics.trackScreen(getString(R.string.screenview_notify));
        Analytics.send();
    }

    // ****************************************************** //
    // Option menu
    // ****************************************************** //
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        optionsMenu.hideCartItems(false, false);
        // Inflate the menu; add items into the action bar if available.
        inflater.inflate(R.menu.menu_info, menu);

        MenuItem item = menu.findItem(R.id.menu_info);
        // Without a menu_info item nothing else is wired up.
        if (item == null) {
            return;
        }
        final View itemView = item.getActionView();
        // A long press on the action view's image button goes to MenuLongClickListener with this
        // fragment and the item.
        itemView.findViewById(R.id.image_button).setOnLongClickListener(new MenuLongClickListener(this, item));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_info:
                // When the flag is false the tap does nothing visible but is still consumed, since
                // the method returns true.
                if (infoRequested) {
                    int step = flowStep + 125;
                    flowCounter = step % 128;

                    ShopConfig online = ShopApplication.getServerConfig();
                    int shopId = online.shopId;

                    // These defaults survive when the package lookup throws NameNotFoundException:
                    // empty names and version code -1.
                    String versionName = "";
                    int versionCode = -1;
                    String packageName = "";
                    try {
                        PackageInfo packageInfo =
                                getActivity().getPackageManager().getPackageInfo(
                                        getActivity().getPackageName(), 0);
                        versionName = packageInfo.versionName;
                        versionCode = packageInfo.versionCode;
                        packageName = packageInfo.packageName;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    String versionGit = getString(R.string.app_version_git);

                    boolean gcmUpdated;
                    String gcmToken = "";
                    int gcmState;
                    String deviceId = new DeviceIdentifier(getActivity()).getDeviceId();
                    SharedPreferences pref =
                            getActivity().getSharedPreferences("com.torlanix.shared.preference", 0);

                    String guid = pref.getString("com.torlanix.app.guid", "");
                    String frCookie = adTracking.mPreferences
                            .getString("AdTrackingHelper.adtrackid", "");
                    String frCookieTimeStamp = "";

                    long timeStamp = adTracking.mPreferences.getLong("AdTrackingHelper.timekey",
                            -1);
                    // -1 marks a missing timestamp and leaves the entry blank; otherwise it is
                    // shown in the device locale as yyyy/MM/dd HH:mm on a 24-hour clock.
                    if (timeStamp != -1) {
                        Date date = new Date();
                        date.setTime(timeStamp);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm",
                                Locale.getDefault());
                        frCookieTimeStamp = sdf.format(date);
                    }

                    // Reports only whether the token key exists, whatever its stored value.
                    gcmUpdated = pref.contains("com.torlanix.gcm.token");
                    if (gcmUpdated) {
                        gcmState = 1;
                    } else {
                        gcmState = 0;
                    }
                    // The state picks one pass: 1 reads the stored token, 0 leaves it empty, and
                    // any other value is reset to 1 and retried, so the loop ends after at most
                    // two passes.
                    while (true) {
                        switch (gcmState) {
                            case 0:
                                break;
                            case 1: {
                                gcmToken =
                                        pref.getString("com.torlanix.gcm.token", "");
                                int next = flowCounter + 85;
                                flowStep = next % 128;
                                break;
                            }
                            default:
                                gcmState = 1;
                                continue;
                        }
                        break;
                    }

                    // Cookie
                    UserSession prefs = UserSession.getInstance(getActivity());
                    // Both cookies default to null, so an absent cookie is printed as the text
                    // "null" by StringBuffer.append.
                    String uAuthCookie =
                            prefs.prefs.getString("com.torlanix.cookie.uauth", null);
                    String authCookie =
                            prefs.prefs.getString("com.torlanix.cookie.auth", null);

                    // Every entry is followed by a blank line so the dialog reads as separate
                    // paragraphs.
                    StringBuffer b = new StringBuffer();
                    b.append("Shop Id: ").append(shopId).append("\n\n");
                    b.append("Version Name: ").append(versionName).append("\n\n");
                    b.append("Version Code: ").append(versionCode).append("\n\n");
                    b.append("Version Git: ").append(versionGit).append("\n\n");
                    b.append("GUID: ").append(guid).append("\n\n");
                    b.append("GCM Token: ").append(gcmToken).append("\n\n");
                    b.append("GCM update to server: ").append(gcmUpdated).append("\n\n");

                    b.append("FR Cookie: ").append(frCookie).append("\n\n");
                    b.append("FR Cookie TimeStamp: ").append(frCookieTimeStamp).append("\n\n");

                    b.append("Package Name: ").append(packageName).append("\n\n");

                    b.append("GA ID: ");
                    b.append(getString(R.string.ga_tracking_id)).append("\n\n");
                    b.append("GA ID Global: ");
                    b.append(getString(R.string.ga_tracking_id_global)).append("\n\n");
                    b.append("API server: ");
                    // The API and PHP server values are built by decodeString from keyBytes rather
                    // than read from the server config like the CDN entry.
                    b.append(decodeString((byte) keyBytes[15], (byte) (keyBytes[19] + 1), (byte) -keyBytes[19]).intern()).append("\n\n");
                    b.append("Web Server: ");
                    b.append(ShopManager.getPrimaryUrl()).append("\n\n");
                    b.append("APP Server: ");
                    b.append(ShopManager.getSecondaryUrl()).append("\n\n");
                    b.append("PHP Server: ");
                    b.append(decodeString((byte) keyBytes[19], (byte) -keyBytes[19], (byte) (-keyBytes[19] - 1)).intern()).append("\n\n");
                    b.append("CDN Server: ");
                    b.append(online.cdnServer).append("\n\n");
                    b.append("Device Id: ").append(deviceId).append("\n\n");
                    b.append("uAuth: ").append(uAuthCookie).append("\n\n");
                    b.append("Auth: ").append(authCookie).append("\n\n");

                    b.append("ECoupon: ").append(ServerUrls.hasKeyTheta()).append("\n\n");
                    b.append("LBS: ").append(ServerUrls.isLbsEnabled()).append("\n\n");
                    b.append("BrandIdentity: ").append(ShopConfig.debugMode).append("\n\n");
                    b.append("Left Link: ").append("\n\n");
                    b.append("Right Link: ").append("\n\n");
                    // Shows whether tabTitles has a FanPage key, not the title itself.
                    b.append("FanPage: ").append(ShopConfig.tabTitles.containsKey("FanPage")).append("\n\n");
                    b.append("LocationMember: ").append(online.locationMemberModule).append("\n\n");
                    b.append("Referee: ").append(ServerUrls.hasKeyDelta()).append("\n\n");
                    b.append("Facebook Ref Scheme:").append(getString(R.string.facebook_ref_scheme)).append("\n\n");
                    b.append("FacebookAppID:").append(getString(R.string.facebook_app_id)).append("\n\n");

                    b.append("\n\n");

                    // All entries go into one message string; the dialog is shown with no button
                    // labels or listeners passed.
                    AlertDialogHelper.showAlertDialog(getActivity(), "Device Info", b.toString(), null, null, null, null);
                }
                // Cleared after every tap, whether or not the dialog was shown.
                infoRequested = false;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {

        // Replies to requests not held in requests are ignored, and a handled request is removed,
        // so a second delivery of the same request is dropped.
        if (!requests.contains(request)) {
            return;
        }
        requests.remove(request);

        switch (request.getRequestType()) {
            case 1101: {

                ShopIntroduction intro =
                        resultData.getParcelable("com.torlanix.extra.shopIntroduction");

                // Filling introText matters beyond display: refreshHeader uses an empty intro to
                // choose the header layout. An introduction without its shop part leaves it empty.
                if (intro.ShopIntroduceEntity_2 != null)
                    introText.setText(intro.ShopIntroduceEntity_2.ShopNote);

                introLoaded = true;
                refreshHeader();

                break;
            }
            case 707: {
                // A count of 45 gives max 30 from maxCount; a count of 0 asks for 0 messages.
                int count = resultData.getInt("com.torlanix.extra.notifyMessageCount");
                // At most maxCount messages are asked for; a count of 12 asks for 12, and a later
                // count of 20 for 20.
                int max = maxCount;
                if (count < max) {
                    max = count;
                }

                Request req = new Request(706);
                req.setMemoryCacheEnabled(true);
                req.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
                // The start index is always 0, so each load fetches the first page and replaces
                // the list as a whole.
                req.put("com.torlanix.extra.startIndex", Integer.toString(0));
                req.put("com.torlanix.extra.maxCount", Integer.toString(max));
                executeRequest(req);
                break;
            }
            case 706: {
                // Hidden even when the reply carries no list.
                progressBar.setVisibility(View.GONE);
                ArrayList<NotifyMessage> infos =
                        resultData.getParcelableArrayList("com.torlanix.extra.notifyMessageList");
                // A null list keeps the current rows; a non-null one replaces them entirely before
                // the adapter is told to redraw.
                if (infos != null) {
                    adapter.messages.clear();
                    adapter.messages.addAll(infos);
                    adapter.notifyDataSetChanged();
                }

                messagesLoaded = true;
                refreshHeader();

                break;
            }
        }
    }

    /**
     * 檢查是否所有 header 資訊都拿到了，顯示圖示或公告以及中央的狀態圖示。
     */
    private void refreshHeader() {

        // Either reply may arrive first; only the later of the two gets past this check and lays
        // out the header.
        if (!introLoaded || !messagesLoaded) {
            return;
        }

        // Counts the adapter's own messages, so the header never counts toward emptiness.
        boolean isMessageEmpty = (adapter.getCount() == 0);

        // The header goes into the list only when there are messages and an introduction; in every
        // other case it sits in the root view.
        if (!isMessageEmpty && !introText.getText().toString().isEmpty()) {

            // Show announcement
            emptyIcon.setVisibility(View.GONE);

            ((ViewGroup) getView()).removeView(headerView);
            getListView().removeHeaderView(headerView);

            // ListView expects AbsListView.LayoutParams on its children, unlike the plain params
            // used for the root view below.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(params);

            // The adapter is taken off while the header is added and then set back, so the header
            // is inserted with no adapter attached, as ListView on older Android versions
            // requires.
            setListAdapter(null);
            // false keeps the header from being selectable or clickable as a row.
            getListView().addHeaderView(headerView, null, false);
            setListAdapter(adapter);

        } else {

            // Show broadcast icon
            if (isMessageEmpty) {
                emptyIcon.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.GONE);
            }

            ((ViewGroup) getView()).removeView(headerView);
            getListView().removeHeaderView(headerView);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The header is then appended as the last child of the fragment's root view.
            headerView.setLayoutParams(params);

            ((ViewGroup) getView()).addView(headerView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Asking the parent rather than the adapter keeps the position right while the header is
        // in the list, because the list counts the header as row 0.
        NotifyMessage info = (NotifyMessage) parent.getItemAtPosition(position);

        // The message content is the event label.
        Analytics.trackEvent("訊息推播", "push_click", info.Content);

        // A message without a target only records the tracking event.
        FbPostActionDialog.openMessage(getActivity(), info);
    }

    // Rebuilds an encoded string from keyBytes, starting at the given offset.
    private static String decodeString(short start, int lengthShift, short first) {
        // The output length is 16 minus twice lengthShift; a lengthShift of 3 gives 10 bytes.
        final int length = 16 - lengthShift * 2;
        // Each byte is a running sum that starts at first * 22 + 97.
        int value = first * 22 + 97;
        // Reading starts one past start + 4, because index is advanced before each addition, so
        // the second byte adds keyBytes[start + 5], the third keyBytes[start + 6], and so on.
        int index = start + 4;
        byte[] source = keyBytes;
        int pos = 0;
        byte[] out = new byte[length];
        while (true) {
            out[pos++] = (byte) value;
            if (pos == length) {
                // The String(byte[], int) constructor turns each byte into the char with that byte
                // as its low half and 0 as its high half.
                return new String(out, 0);
            }
            index++;
            value += source[index];
            int step = flowCounter + 25;
            flowStep = step % 128;
        }
    }

    /**
     * Source table read by decodeString; the calls in onOptionsItemSelected take their start,
     * length and first value from entries of this same array.
     */
    private static final byte[] keyBytes;

    static {
        keyBytes = new byte[]{6, -110, -90, 11, 15, -7, -55, -4, 11, -8, 60, -12, 8, -59, 53, 12, -2, -18, -3, -1, 15, -7, -59, 11, -8, 60, -12, 8, -59, 53, 12, -2};
    }
}
