/*
 * Member-zone screen for the fixed shop 428. On each resume it binds the helper's views, has the
 * helper ask for VIP info, and requests the member-benefits URL (14000). Every pending result
 * passes first through the fragment, which fills the header, keeps the URL or completes logout. It
 * then passes through MemberZoneHelper, which shows the entry buttons and chains follow-up
 * requests depending on the member's status type and the ServerUrls keys. The options menu has a
 * benefits item, which opens a web page once the URL and the VIP data are both known, and a logout
 * item behind a confirmation dialog.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ThirdPartyTradeOrderRoot;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;

import de.greenrobot.event.EventBus;

public class MemberZoneFragment extends RequestFragment
{

    /**
     * Holds the entry buttons and the results that decide them. The fragment passes itself as
     * presenter, so the helper's requests join the fragment's pending list and come back through
     * onRequestResult.
     */
    public static final class MemberZoneHelper implements MemberZoneView
    {
        FragmentActivity activity;
        View             loadingView;

        final MemberZoneFragment presenter;

        /**
         * Latest 7000 payload. showMemberData reads it, and it is package-visible next to the
         * click listeners, which receive this helper.
         */
        VipMemberDataRoot                vipData;
        ThirdPartyTradeOrderRoot         thirdPartyTradeOrder;
        private MemberPrefsStore         memberPrefs;
        private MemberZoneBadgeView      presentButton;
        private MemberZoneBadgeView      memberCardButton;
        private MemberZoneBadgeView      thirdPartyTagButton;
        private MemberZoneBadgeView      vipMemberButton;
        private MemberZoneBadgeView      birthdayPresentButton;
        /**
         * Present statuses from the 1803, 1802 and 1804 results; each is replaced on every new
         * result of its type.
         */
        PresentStatus                    openCardPresentStatus;
        private PresentStatus            nonVipPresentStatus;
        PresentStatus                    birthdayPresentStatus;

        public MemberZoneHelper(FragmentActivity activity,
                MemberZoneFragment fragment)
        {
            this.presenter = fragment;
            this.activity = activity;
            this.memberPrefs = new MemberPrefsStore(activity);
        }

        //
        // Public: Implements MemberZoneView
        //
        @Override
        public void bindViews(View baseView)
        {
            // bindViews runs on every onResume, so listeners are set again each time and the
            // loading view shows until a later result hides it.
            loadingView = baseView.findViewById(R.id.loading);
            loadingView.setVisibility(View.VISIBLE);

            // presentButton gets its click listener only later, from a 1802 or 1803 result, and
            // each of those sets a different listener.
            presentButton = (MemberZoneBadgeView) baseView.findViewById(R.id.present_entry);

            birthdayPresentButton = (MemberZoneBadgeView) baseView.findViewById(R.id.birthday_present_entry);
            memberCardButton = (MemberZoneBadgeView) baseView.findViewById(R.id.member_card_entry);
            vipMemberButton = (MemberZoneBadgeView) baseView.findViewById(R.id.vip_menu_member_entry);
            vipMemberButton.setOnClickListener(new VipMemberButtonClickListener(this));
            baseView.findViewById(R.id.card_history_entry)
                .setOnClickListener(new OpenCardClickListener(this));

            thirdPartyTagButton = (MemberZoneBadgeView) baseView.findViewById(R.id.third_party);
            // The shopping-list row always opens third-party trades. The third_party tag itself
            // gets the same listener only after a 1806 result.
            baseView.findViewById(R.id.third_party_shopping_list).setOnClickListener(new ThirdPartyTradeClickListener(this));
            baseView.findViewById(R.id.card_navigation_entry).setOnClickListener(new NavigationClickListener(this));
            baseView.findViewById(R.id.landmark_list_entry).setOnClickListener(new ListClickListener(this));
            baseView.findViewById(R.id.benefits_entry).setOnClickListener(new BenefitsClickListener(this));
        }

        @Override
        public void refresh()
        {
            // 428 is the shop id used by every request in this file.
            final Request request = NotifyActionFactory.createVipInfoRequest(428);
            this.presenter.executeRequest(request);

            // The member-card entry shows only when ServerUrls.hasKeyLambda is true, checked again
            // on each refresh.
            if (ServerUrls.hasKeyLambda())
            {
                memberCardButton.setVisibility(View.VISIBLE);
                memberCardButton.setOnClickListener(new MemberCardClickListener(this));
            }
            else
            {
                memberCardButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRequestResult(Request request, Bundle data)
        {
            switch (request.getRequestType())
            {
                case 7000:
                    this.vipData = data
                                       .getParcelable("com.torlanix.extra.memberzone.vipinfo");
                    // API0001 and API0003 both show member data, and API0003 also shows the server
                    // message. Any other code only hides the loading view, shows the message and
                    // sends no follow-up requests.
                    if (ApiCode.API0001.toString().equals(
                            vipData.getReturnCode()))
                    {
                        showMemberData();

                    }
                    else if (ApiCode.API0003.toString().equals(
                            vipData.getReturnCode()))
                    {
                        showMemberData();
                        Toast.makeText(activity, vipData.getMessage(),
                                Toast.LENGTH_LONG)
                             .show();
                    }
                    else
                    {
                        loadingView.setVisibility(View.GONE);
                        // show error message
                        Toast.makeText(activity, vipData.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    break;

                case 1802:
                    // Each present result hides the loading view that showMemberData shows again
                    // just before sending its follow-up requests.
                    loadingView.setVisibility(View.GONE);
                    this.nonVipPresentStatus = data
                                                   .getParcelable("com.torlanix.extra.membercard.nonvip.opencard.present");
                    // This entry needs both a Message of "Success" and EnablePresentBtn, while the
                    // 1803 case below checks only EnablePresentBtn.
                    if (nonVipPresentStatus.Message.equals("Success") && nonVipPresentStatus.Data.EnablePresentBtn)
                    {
                        this.presentButton.setVisibility(View.VISIBLE);
                        presentButton.setImageBadge(R.drawable.ic_sidebar_red_dot);
                        presentButton.setOnClickListener(new PresentClickListener(this));
                    }
                    else
                    {
                        this.presentButton.setVisibility(View.GONE);
                    }
                    break;

                // This result shares presentButton with 1802, so whichever of the two arrives last
                // decides its visibility and listener.
                case 1803:
                    loadingView.setVisibility(View.GONE);
                    this.openCardPresentStatus = data.getParcelable("com.torlanix.extra.membercard.opencard.present");
                    if (this.openCardPresentStatus.Data.EnablePresentBtn)
                    {
                        this.presentButton.setVisibility(View.VISIBLE);
                        presentButton.setImageBadge(R.drawable.ic_sidebar_red_dot);
                        presentButton.setOnClickListener(new SourceRedirectClickListener(this));
                    }
                    else
                    {
                        this.presentButton.setVisibility(View.GONE);
                    }
                    break;

                case 1804:
                    loadingView.setVisibility(View.GONE);
                    this.birthdayPresentStatus = data.getParcelable("com.torlanix.extra.membercard.birthday.present");

                    if (birthdayPresentStatus.Message.equals("Success") && birthdayPresentStatus.Data.EnablePresentBtn)
                    {
                        this.birthdayPresentButton.setVisibility(View.VISIBLE);
                        birthdayPresentButton.setImageBadge(R.drawable.ic_sidebar_red_dot);
                        birthdayPresentButton.setOnClickListener(new BirthdayButtonClickListener(this));
                    }
                    else
                    {
                        this.birthdayPresentButton.setVisibility(View.GONE);
                    }
                    break;

                case 1806:
                    // Only an API0001 answer with a datum changes the tag; any other answer leaves
                    // it as it was.
                    thirdPartyTradeOrder = (ThirdPartyTradeOrderRoot) data
                                               .getParcelable("com.torlanix.extra.membercard.thirdparty.trade");
                    if (ApiCode.API0001.name().toString()
                            .equals(thirdPartyTradeOrder.getReturnCode())
                            && thirdPartyTradeOrder.getDatum() != null)
                    {
                        if (thirdPartyTradeOrder.getDatum()
                                .isThirdPartyTrade())
                        {
                            this.thirdPartyTagButton.setTagName(
                                    thirdPartyTradeOrder.getDatum()
                                            .getThirdPartyQueryOrderDisplayName());
                            this.thirdPartyTagButton.setVisibility(View.VISIBLE);
                            thirdPartyTagButton.setOnClickListener(new ThirdPartyTradeClickListener(this));
                        }
                        else
                        {
                            this.thirdPartyTagButton.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        //
        // Private
        //
        static boolean isNonRegularVip(String type)
        {
            // Null or the Normal type always counts as non-regular. Otherwise, with the Kappa key
            // every type except LocationVip counts, and without it none does. Example: LocationVip
            // with Kappa gives false, Normal gives true either way.
            if (type == null || type.equalsIgnoreCase(MemberStatusType.Normal.type)) return true;

            if (ServerUrls.hasKeyKappa())
            {
                return !type.equalsIgnoreCase(MemberStatusType.LocationVip.type);
            }
            else return false;
        }

        private void showMemberData()
        {
            loadingView.setVisibility(View.GONE);

            // The member card id is recorded on every API0001 or API0003 VIP answer, before any
            // button is decided.
            final MemberCardPreference cardTracker = new MemberCardPreference();
            cardTracker.trackCard(vipData.getDatum()
                    .getVipShopMemberCard().getId());

            // The 1806 third-party query goes out only for LocationVip members with the Kappa key,
            // using the memory cache.
            if (ServerUrls.hasKeyKappa() && MemberStatusType.LocationVip
                    .type.equalsIgnoreCase(vipData.getDatum().getVipMember().getStatusTypeDef()))
            {
                final Request request = new Request(
                        1806);
                request.setMemoryCacheEnabled(true);
                request.put(ShopRequestKeys.EXTRA_SHOP_ID,
                        "428");
                this.presenter.executeRequest(request);
            }

            // Show vipMemberButton & openCardButton depends on customer's
            // registration status
            if (ServerUrls.hasKeyKappa()
                || ServerUrls.hasKeyMu())
            {
                this.vipMemberButton.setVisibility(View.VISIBLE);
                if (isNonRegularVip(vipData.getDatum().getVipMember().getStatusTypeDef()))
                {
                    this.vipMemberButton.setBadge("未完成");
                    // make request
                    this.loadingView.setVisibility(View.VISIBLE);
                    // Non-regular members get only this present request, and the loading view
                    // stays until its result hides it.
                    this.presenter.executeRequest(NotifyActionFactory.createNonVipOpenCardRequest(428, ShopManager.getConfig().versionName));
                }
                else
                {
                    this.vipMemberButton.badgeTextView.setVisibility(View.GONE);
                    // save MemberStatusTypeDef
                    memberPrefs.saveMemberData(vipData);

                    // Save vipInfo(name, number)
                    String tempMemberStatusType = vipData.getDatum().getVipMember().getStatusTypeDef();
                    // In this branch the status type is never null, because isNonRegularVip
                    // returns true for null. The member info and gender are therefore always saved
                    // here.
                    if (tempMemberStatusType != null)
                    {
                        memberPrefs.saveMemberInfo(vipData);
                        long tempMemberGender = vipData.getDatum().getVipMemberInfo().getGender();
                        // Gender is written straight into the store's preferences, and apply saves
                        // it asynchronously.
                        SharedPreferences.Editor editor = this.memberPrefs.prefs.edit();
                        editor.putLong("com.login.member.gender", tempMemberGender);
                        editor.apply();
                    }

                    // Two requests share one loading view, so the first of their results to arrive
                    // hides it.
                    this.loadingView.setVisibility(View.VISIBLE);
                    //OpenCard
                    this.presenter.executeRequest(NotifyActionFactory.createOpenCardPresentRequest(428, ShopManager.getConfig().versionName));

                    this.presenter.executeRequest(NotifyActionFactory.createBirthdayPresentRequest(428, ShopManager.getConfig().versionName));
                }
            }
            else
            {
                // Without the Kappa or Mu key no present requests are sent, and the loading view
                // stays hidden as set at the top of this method.
                this.vipMemberButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The three calls the fragment makes on its helper: bindViews, then refresh, on each resume,
     * and onRequestResult for each pending result.
     */
    public interface MemberZoneView
    {
        public void bindViews(View baseView);

        public void refresh();

        public void onRequestResult(Request request, Bundle data);
    }

    private MemberZoneHelper helper;

    /**
     * benefitsUrl is set only by a 14000 answer with API0001, and vipData only by a 7000 answer.
     * Until both are set, openBenefits does nothing.
     */
    private String benefitsUrl;
    private VipMemberDataRoot vipData;
    private MemberZoneHeaderView zoneView;

    @Override
    public void onStart()
    {
        super.onStart();

        Analytics.setScreenName("會員專區頁");
        Analytics.sendScreenView();
    }

    //
    // Public
    //
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, the framework does not call onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(
                R.layout.fragment_member_zone, null, false);

        // A new helper comes with each new view, so its stored results start empty whenever the
        // view is rebuilt.
        helper = new MemberZoneHelper(this.getActivity(), this);
        zoneView = (MemberZoneHeaderView) view.findViewById(R.id.member_zone_header_view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        new CartMenuController(menu).hideCartItems(false, false);
        inflater.inflate(R.menu.menu_member_zone, menu);

        // The same Kappa or Mu condition picks the title and shows the VIP entry. Otherwise the
        // item keeps the visibility set in the menu resource.
        if (ServerUrls.hasKeyKappa() || ServerUrls.hasKeyMu())
        {
            menu.findItem(R.id.action_benefit).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_benefit:
                openBenefits();
                break;

            case R.id.action_logout:
                AppDialog.Builder builder = new AppDialog.Builder(getActivity());
                builder.title = builder.context.getString(R.string.login_user_logout);
                builder.message = builder.context.getString(R.string.member_zone_toast_logout);
                builder.positiveText = builder.context.getString(R.string.common_confirm);
                // Logout happens only through this confirm listener, which gets this fragment,
                // while the cancel button has no listener.
                builder.positiveListener = new DialogConfirmListener(this);
                builder.negativeText = builder.context.getString(R.string.common_cancel);
                builder.negativeListener = null;
                builder.cancelable = false;
                builder.show();
                break;
        }

        // true is returned for every item, including ones not handled above, so each counts as
        // consumed.
        return true;
    }

    /**
     * The member-rights page. Needs both a 7000 result and a successful 14000 result.
     */
    void openBenefits()
    {
        if (vipData != null && benefitsUrl != null)
        {
            WebFragment.open(getActivity(), benefitsUrl);
        }
    }

    /**
     * Logs the member out: the server ends the login, then the app forgets it and the member zone
     * closes.
     */
    void logout()
    {
        Request request = new Request(7001);
        request.put("shopId", "428");
        this.executeRequest(request);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        String titleText = "";
        if (ServerUrls.hasKeyKappa() || ServerUrls.hasKeyMu())
        {
            titleText = getActivity().getString(R.string.member_zone_fragment_title_cbc);
        }
        else
        {
            titleText = getActivity().getString(R.string.member_zone_fragment_title);
        }
        // The title is set only while the fragment is attached, although getActivity is already
        // used above to build it.
        if (isAdded())
        {
            ActionBarHelper.setTitle(titleText, getActivity());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // bindViews must come before refresh, because refresh and the later results use the views
        // it binds.
        this.helper.bindViews(getView());
        this.helper.refresh();

        // Request Member Benefits URL
        Request request = new Request(14000);
        // This request keys the shop id as com.torlanix.shopid, not shopId as logout does, and
        // enables DataDroid's memory cache for it.
        request.put("com.torlanix.shopid", String.valueOf(428));
        request.setMemoryCacheEnabled(true);

        this.executeRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle data)
    {
        // The helper's requests also pass this check, since they were started through this
        // fragment's executeRequest.
        if (this.pendingRequests.contains(request))
        {
            this.pendingRequests.remove(request);

            // Once detached from its activity, neither the fragment nor the helper handles the result.
            if (this.getActivity() == null)
                return;

            switch (request.getRequestType())
            {
                case 7000:
                    this.vipData = data.getParcelable("com.torlanix.extra.memberzone.vipinfo");
                    // An answer without a datum (an error code) leaves the header as it is; the
                    // helper below shows its message.
                    if (vipData.getDatum() == null)
                        break;
                    this.zoneView.setData(vipData);
                    // The header shows the full name plus the VIP suffix string, or the registrant
                    // label when the name is null or empty.
                    if (vipData.getDatum().getVipMemberInfo().getFullName() != null && !vipData.getDatum().getVipMemberInfo().getFullName().isEmpty())
                    {
                        this.zoneView.setUserName(vipData.getDatum().getVipMemberInfo().getFullName() + this.getActivity().getString(R.string.member_zone_fragment_vip_title_sufix));
                    }
                    else
                    {
                        this.zoneView.setUserName(this.getActivity().getString(R.string.determine_torlanix_registrant));
                    }
                    // notify side bar to update badge.
                    EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
                    break;

                case 7001:
                    // The login is cleared before the activity finishes, and the return keeps this
                    // result away from the helper.
                    LoadingDialog.clearLogin(getActivity());
                    getActivity().finish();
                    return;

                case 14000:
                    VipMemberBenefitsModel vipMemberBenefits = data.getParcelable("com.torlanix.extra.vip.member.benefits");
                    if (ApiCode.API0001.name().toString().equals(vipMemberBenefits.ReturnCode))
                    {
                        benefitsUrl = vipMemberBenefits.Data;
                    }
                    break;
            }

            // Every other handled result, including 7000 and 14000, then reaches the helper, which
            // ignores types it has no case for.
            this.helper.onRequestResult(request, data);
        }
    }
}
