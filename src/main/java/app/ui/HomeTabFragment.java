/*
 * Hosts the home screen as a tabbed ViewPager. onCreateView builds the optional navigator panel,
 * the pager, its adapter and the tab strip. onResume sends request type 1101 while the adapter is
 * empty. onRequestFinished then adds one fragment per configured module key, binds the strip and
 * stores the online CRM code. The host activity must implement HomeHostController: onStart calls
 * its onComplete and onDestroyView calls its onFailure.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.shopinfo.ShopIntroduction;

import de.greenrobot.event.EventBus;

public class HomeTabFragment extends BaseFragment
{
    /**
     * Also reachable as pageFactory.adapter; it holds the tab fragments and their title keys in
     * parallel lists.
     */
    TabPagerAdapter pagerAdapter;
    private NavigatorBar navigatorView;
    private SlidingTabLayout tabStrip;
    private HomeHostController hostController;
    private PageFactory pageFactory;
    private ViewPager viewPager;
    private BrandingPanel navigatorController;
    /**
     * Appended to the analytics screen name in onStart.
     */
    String title;

    public HomeTabFragment()
    {
        ShopApplication.getInstance();
        this.title = "最新動態";
    }

    @Override
    public void onAttach(Activity paramActivity)
    {
        super.onAttach(paramActivity);
        try
        {
            // If the activity does not implement HomeHostController, the cast fails here and the
            // catch rethrows with the activity's name, so the fragment cannot attach to the wrong
            // host.
            this.hostController = (HomeHostController)paramActivity;
            return;
        }
        catch (ClassCastException localClassCastException)
        {
            throw new ClassCastException(paramActivity.toString() + " must implement HomeHostController");
        }
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // Without this flag onCreateOptionsMenu is never called, and the menu badge would not be
        // refreshed.
        setHasOptionsMenu(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        View localView1 = paramLayoutInflater.inflate(R.layout.home_tab_fragment, paramViewGroup, false);
        this.navigatorView = (NavigatorBar)localView1.findViewById(R.id.navigator_bar);
        HandleLayout localHandleLayout = (HandleLayout)localView1.findViewById(R.id.navigator_handle);
        // With navigation enabled, a BrandingPanel ties the panel view, the navigator bar and the
        // drag handle together, and the handle's touch listener drives the panel; otherwise the
        // bar and handle are hidden.
        if (NavigationConfig.getInstance().enabled)
        {
            this.navigatorController = new BrandingPanel();
            this.navigatorView.setNavigatorActivity(getActivity());
            this.navigatorController.panelView = localView1.findViewById(R.id.home_panel);
            this.navigatorController.menuView = this.navigatorView;
            BrandingPanel localBrandingPanel = this.navigatorController;
            localBrandingPanel.handle = localHandleLayout;
            localBrandingPanel.handle.setOnTouchListener(new NavigatorTouchListener(localBrandingPanel));
            this.navigatorController.bindState(new BrandingState(getActivity()));
        }
        else
        {
            this.navigatorView.setVisibility(View.GONE);
            localHandleLayout.setVisibility(View.GONE);
        }
        this.viewPager = (ViewPager)localView1.findViewById(R.id.main_frame);
        // Keeps two pages on each side of the current one alive, so nearby tab fragments are not
        // rebuilt on every swipe.
        this.viewPager.setOffscreenPageLimit(2);
        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // PageFactory only carries the adapter here; onResume and onRequestFinished reach the
        // adapter through it, so it must be set before the view is returned.
        this.pageFactory = new PageFactory();
        this.pageFactory.adapter = this.pagerAdapter;
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip = (SlidingTabLayout)localView1.findViewById(R.id.home_tabs);
        this.tabStrip.setCustomTabClickListener(new HomeTabClickListener(this));
        ViewPagerHelper.applyTabStyle(this.tabStrip);
        this.tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
        return localView1;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle)
    {
        super.onActivityCreated(paramBundle);
        // Mirrors the branch in onCreateView: the custom action bar view comes from the branding
        // panel when navigation is on, and from a logo image when it is off.
        if (NavigationConfig.getInstance().enabled)
        {
            BrandingPanel localBrandingPanel = this.navigatorController;
            ShopApplication.getAppResources();
            View localView = localBrandingPanel.inflate(R.layout.brand_action_bar, R.id.brand_checkbox);
            // The action bar view is set only while the fragment is attached, since
            // activity belongs to the host.
            if (isAdded()) {
                ActionBarHelper.setCustomView(localView, this.activity);
            }
            return;
        }
        // activity is inherited state and can be null, so the logo is only built when it exists
        // and the fragment is added.
        if (isAdded())
        {
            AppCompatActivity localAppCompatActivity = this.activity;
            if (localAppCompatActivity != null)
            {
                ImageView localImageView = new ImageView(localAppCompatActivity);
                localImageView.setImageResource(R.drawable.shop_logo);
                ActionBarHelper.setCustomView(localImageView, localAppCompatActivity);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu paramMenu, MenuInflater paramMenuInflater)
    {
        super.onCreateOptionsMenu(paramMenu, paramMenuInflater);
        this.optionsMenu.updateBadge();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Each start notifies the host and records a screen view; the screen name is the resource
        // string followed directly by title, with no separator.
        this.hostController.onComplete();
        String str1 = getString(R.string.analytics_screen_name_shop_intro);
        String str2 = str1 + this.title;
        Analytics.setScreenName(str2);
        Analytics.sendScreenView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Requests only while no tabs exist, because onRequestFinished appends tabs without
        // clearing; a second response would add a duplicate set.
        if (this.pageFactory.adapter.getCount() <= 0)
        {
            Request localRequest = new Request(1101);
            // The shop id is sent as its decimal string.
            localRequest.put("com.torlanix.extra.shopId", Integer.toString(428));
            localRequest.setMemoryCacheEnabled(true);
            executeRequest(localRequest);
        }
    }

    @Override
    public void onDestroyView()
    {
        // Notifies the host and drops the view references; onCreateView builds a new pageFactory,
        // pager and strip when the view returns.
        this.hostController.onFailure();
        this.pageFactory = null;
        this.navigatorView = null;
        this.tabStrip = null;
        this.viewPager = null;
        this.navigatorController = null;
        super.onDestroyView();
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onRequestFinished(Request paramRequest, Bundle paramBundle)
    {
        // Ignores results for requests this fragment did not send or has already handled; removing
        // the request first means a repeated delivery is dropped.
        if (!this.requests.contains(paramRequest))
            return;
        this.requests.remove(paramRequest);
        if (paramRequest.getRequestType() != 1101) {
            return;
        }
        ShopIntroduction localShopIntroduction = (ShopIntroduction)paramBundle.getParcelable("com.torlanix.extra.shopIntroduction");
        // Without the parcel nothing is built, and the tab strip stays unbound.
        if (localShopIntroduction == null) {
            return;
        }
        PageFactory localPageFactory = this.pageFactory;
        // When the entity is missing, no tabs are added, but the strip is still bound below and
        // the CRM code step is skipped.
        if (localShopIntroduction.ShopIntroduceEntity_2 != null)
        {
            // Build one tab per configured module key
            for (String key : ShopConfig.tabTitles.keySet())
            {
                if (key.equals(PageFactory.ModuleType.Home.name()))
                {
                    // The theme preference, false when unset, chooses the Home tab's class:
                    // ShopIntroFragment when enabled, ShopIntroductionFragment otherwise.
                    if (ShopApplication.getThemeHolder().preferences.getBoolean("com.torlanix.theme.helper.ThemeEnable", false))
                    {
                        TabPagerAdapter localAdapter = localPageFactory.adapter;
                        ShopIntroFragment localShopIntroFragment = ShopIntroFragment.newInstance(localShopIntroduction);
                        localAdapter.titles.add(key);
                        localAdapter.fragments.add(localShopIntroFragment);
                        continue;
                    }
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    ShopIntroductionFragment localShopIntroductionFragment = ShopIntroductionFragment.newInstance(localShopIntroduction);
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localShopIntroductionFragment);
                    continue;
                }
                if (key.equals(PageFactory.ModuleType.SalePageList.name()))
                {
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    // Home's link may carry the list's order ("o") and mode ("m").
                    String link = getActivity().getIntent().getDataString();
                    // The sale page list starts at the shop's category, with mode and order parsed
                    // from the launch intent's data string.
                    CategorySalePageListFragment localSalePageListFragment = CategorySalePageListFragment.newInstance(localShopIntroduction.ShopIntroduceEntity_2.CategoryId, CategoryType.Shop,
                            QueryFilterListener.parseModeFromUri(link), QueryFilterListener.parseOrderFromUri(link));
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localSalePageListFragment);
                    continue;
                }
                if (key.equals(PageFactory.ModuleType.HotSaleRanking.name()))
                {
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    ShopApplication.getAppResources();
                    RankingFragment localRankingFragment = RankingFragment.newInstance(428, "熱銷排行榜", 20);
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localRankingFragment);
                    continue;
                }
                if (key.equals(PageFactory.ModuleType.InfoModule.name()))
                {
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    InfoModuleFragment localInfoModuleFragment = new InfoModuleFragment();
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localInfoModuleFragment);
                    continue;
                }
                if (key.equals(PageFactory.ModuleType.FanPage.name()))
                {
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    FanPageFragment localFanPageFragment = FanPageFragment.newInstance(false);
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localFanPageFragment);
                    continue;
                }
                if (key.equals(PageFactory.ModuleType.Location.name()))
                {
                    // Location receives the whole introduction under its class name as the key;
                    // Fragment.instantiate sets that bundle as the new fragment's arguments.
                    Bundle localBundle = new Bundle();
                    localBundle.putParcelable(ShopIntroduction.class.getName(), localShopIntroduction);
                    TabPagerAdapter localAdapter = localPageFactory.adapter;
                    Fragment localFragment = Fragment.instantiate(ShopApplication.getInstance(), LocationFragment.class.getName(), localBundle);
                    localAdapter.titles.add(key);
                    localAdapter.fragments.add(localFragment);
                }
            }
            // Notifies once after every tab is added, rather than once per tab.
            localPageFactory.adapter.notifyDataSetChanged();
        }
        // Tabs share the width evenly only when there are four or fewer; for example, five tabs
        // use the strip's non-even layout.
        this.tabStrip.setDistributeEvenly(this.pageFactory.adapter.getCount() <= 4);
        // Binding after the adapter is filled lets the strip build one tab per page with the
        // titles from getPageTitle.
        this.tabStrip.setViewPager(this.viewPager);
        if (localShopIntroduction.ShopIntroduceEntity_2 == null)
            return;
        // commit writes the CRM code synchronously before the event is posted, so any subscriber
        // that reads this preference when the event arrives finds the new value.
        SharedPreferences.Editor localEditor = getActivity().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit();
        localEditor.putString("com.torlanix.shop.onlineCRMCode", localShopIntroduction.ShopIntroduceEntity_2.OnlineCRMCode);
        localEditor.commit();
        EventBus.getDefault().post("onOnlineCRMCodeAvailable");
    }
}
