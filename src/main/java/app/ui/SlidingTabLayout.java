package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * To be used with ViewPager to provide a tab indicator component which give
 * constant feedback as to the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(android.support.v4.view.ViewPager)} providing it the
 * ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to
 * provide an array of colors via {@link #setSelectedIndicatorColors(int...)}.
 * The alternative is via the {@link TabColorizer} interface which provides you
 * complete control over which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling
 * {@link #setCustomTabView(int, int)}, providing the layout ID of your custom
 * layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	/**
	 * A value of 0 means default TextView tabs are built instead of inflating a layout.
	 */
	private int customTabLayoutId;
	private int customTabTitleId;
	
	public static interface TabColorizer {
		public int getIndicatorColor(int position);
	}

	private ViewPager pager;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private View.OnClickListener tabClickListener;
	private final SlidingTabStrip tabStrip;
	private int tabPadding;
	private float tabTextSize;
	private TabColors[] tabColors;
	private int indicatorThickness;
	/**
	 * Used when the index is negative or no text colors are set.
	 */
	private static final TabColors defaultColors = new TabColors(Color.BLACK, Color.BLACK);

	/**
	 * When true, tabs share the strip width equally.
	 */
	private boolean distributeEvenly = true;


	private SparseArray<String> contentDescriptions = new SparseArray<String>();

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Disable the Scroll Bar
		setHorizontalScrollBarEnabled(false);
		// Make sure that the Tab Strips fills this View
		setFillViewport(true);

		// 24dp in pixels, e.g. 48px at density 2.0. scrollToTab subtracts this so the previous tab
		// stays partly visible.
		tabPadding = (int) (24 * getResources().getDisplayMetrics().density);
		tabStrip = new SlidingTabStrip(context);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NySlidingTab);
		setSelectedIndicatorColors(a.getColor(R.styleable.NySlidingTab_stIndicatorColor, 0xFF33B5E5));

		// The selected text color is the start color. The unselected (end) color falls back to
		// the start color.
		int textColorStart = a.getColor(R.styleable.NySlidingTab_stTextColorSelected, Color.BLACK);
		int textColorEnd = a.getColor(R.styleable.NySlidingTab_stTextColor, textColorStart);
		tabColors = new TabColors[1];
		tabColors[0] = new TabColors(textColorStart, textColorEnd);

		// -1 means the attribute is absent, and the strip keeps its own 3dp default.
		indicatorThickness = a.getDimensionPixelSize(R.styleable.NySlidingTab_stIndicatorThickness, -1);
		if ( indicatorThickness != -1 )
			tabStrip.setSelectedIndicatorThickness(indicatorThickness);
		
		tabTextSize = a.getDimension(R.styleable.NySlidingTab_stTextSize, -1f);
		if (a != null) a.recycle();
		
		addView(tabStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
	}

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Set the custom {@link TabColorizer} to be used.
	 * 
	 * If you only require simple customisation then you can use
	 * {@link #setSelectedIndicatorColors(int...)} instead.
	 */
	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		tabStrip.customColorizer = tabColorizer;
		tabStrip.invalidate();
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	/**
	 * Sets the colors to be used for indicating the selected tab.
	 * These colours are treated as a circular array.  
	 * Providing one color will mean that all tabs are indicated with the same color.
	 * 
	 */
	public void setSelectedIndicatorColors(int... colors) {
		// Setting plain colors drops any custom colorizer so these colors take effect.
		tabStrip.customColorizer = null;
		tabStrip.colorizer.indicatorColors = colors;
		tabStrip.invalidate();
	}
	
	/**
	 * Stores the divider colors and clears any custom {@link TabColorizer}.
	 */
	public void setDividerColors(int... colors) {
		tabStrip.customColorizer = null;
		tabStrip.colorizer.dividerColors = colors;
		tabStrip.invalidate();
	}

	/**
	 * Set the {@link android.support.v4.view.ViewPager.OnPageChangeListener}. When using this layout,
	 * you must use this method of the SlidingTabLayout rather than the
	 * {@link android.support.v4.view.ViewPager}'s.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Set the custom layout to be inflated for the tab views.
	 * 
	 * @param layoutResId Layout id to be inflated
	 * @param titleId id of the TextView in the inflated view
	 */
	public void setCustomTabView(int layoutResId, int titleId) {
		customTabLayoutId = layoutResId;
		customTabTitleId = titleId;
	}

	public void setCustomTabClickListener(View.OnClickListener listener) {
		tabClickListener = listener;
	}
	
	/**
	 * Sets the associated view pager. Note that the assumption here is that the pager content
	 * (number of tabs and tab titles) does not change after this call has been made.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Rebuilds every tab, so tabs from a previous pager never remain.
		tabStrip.removeAllViews();

		this.pager = viewPager;
		if (viewPager != null) {
			// Replaces any listener already on the pager. Outside code receives events through
			// pageChangeListener instead.
			viewPager.setOnPageChangeListener(new InternalViewPagerListener());
			final PagerAdapter adapter = pager.getAdapter();
			// This local shadows the field. It selects the page first and then forwards the click
			// to the field listener.
			final TabClickListener tabClickListener = new TabClickListener();

			for (int i = 0; i < adapter.getCount(); i++) {
				View tabView = null;
				TextView tabTitleView = null;

				// Inflated with attachToRoot false, so the single addView below is what attaches
				// it.
				if (customTabLayoutId != 0) {
					// If there is a custom tab view layout id set, try and inflate
					// it
					tabView = LayoutInflater.from(getContext()).inflate(
							customTabLayoutId, tabStrip, false);
					tabTitleView = (TextView) tabView.findViewById(customTabTitleId);
				}

				if (tabView == null) {
					// Default tab view, used when no custom tab view is set
					TextView textView = new TextView(getContext());
					textView.setGravity(Gravity.CENTER);
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					textView.setTypeface(Typeface.DEFAULT_BOLD);
					textView.setSingleLine();
					textView.setEllipsize(TextUtils.TruncateAt.END);

					if (Build.VERSION.SDK_INT >= 11) {
						// If we're running on Honeycomb or newer, then we can use the
						// Theme's
						// selectableItemBackground to ensure that the View has a pressed
						// state
						TypedValue outValue = new TypedValue();
						getContext().getTheme().resolveAttribute(
								android.R.attr.selectableItemBackground, outValue, true);
						textView.setBackgroundResource(outValue.resourceId);
					}

					tabView = textView;
				}

				if (tabTitleView == null && TextView.class.isInstance(tabView)) {
					tabTitleView = (TextView) tabView;
				}

				// Width 0 with weight 1 splits the strip evenly, e.g. 4 tabs on 1080px get 270px
				// each.
				if (distributeEvenly) {
					// The cast assumes any existing params are LinearLayout params.
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView
							.getLayoutParams();
					if ( lp == null ) {
						lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					}
					
					lp.width = 0;
					lp.weight = 1;
					tabView.setLayoutParams(lp);
				}
				// -1 means the attribute is absent, and the title keeps its 12sp default.
				if (tabTextSize != -1)
					tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tabTitleView.setText(adapter.getPageTitle(i));
				// Initial colors treat page 0 as selected until onPageSelected recolors the tabs.
				if (i == 0 ) {
					tabTitleView.setTextColor( getTabColors(i).startColor );
				} else {
					tabTitleView.setTextColor( getTabColors(i).endColor );
				}
				
				tabView.setOnClickListener(tabClickListener);
				// Only descriptions stored before this call are applied, because tabs are labelled
				// when built.
				String desc = contentDescriptions.get(i, null);
				if (desc != null) {
					tabView.setContentDescription(desc);
				}

				tabStrip.addView(tabView);
			}
		}
	}

	/**
	 * Sets the content description for given page.
	 *
	 * @param pageIndex page index
	 * @param desc content description
	 */
	public void setContentDescription( int pageIndex, String desc ) {
		contentDescriptions.put( pageIndex, desc );
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (pager != null) {
			// Once the pager is attached, scroll so its current page's tab is in view.
			scrollToTab(pager.getCurrentItem(), 0);
		}
	}

	private void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		// Out-of-range indices are ignored, including before any tabs exist.
		if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			// The first tab at rest scrolls to 0. Any other position is pulled back by tabPadding.
			if (tabIndex > 0 || positionOffset > 0) {
				// If we're not at the first child and are mid-scroll, make sure we obey the offset
				targetScrollX -= tabPadding;
			}

			scrollTo(targetScrollX, 0);
		}
	}

	/**
	 * 設定Indicator的高度，在NySlidingTab的selectedIndicatorThickness請轉成dp 設定，
	 * 為了配合螢幕Density的影響，在Library內設定px。
	 * 
	 * @param px
	 */
	public void setSelectedIndicatorThickness(int px) {
		indicatorThickness = px;
		tabStrip.setSelectedIndicatorThickness(px);
	}
	
	public void setBottomBorderThickness(int px) {
		tabStrip.setBottomBorderThickness(px);
	}
	
	public void setTabTextColors( TabColors... tabColors ) {
		this.tabColors = null;
		this.tabColors = tabColors;
	}
	
	/**
	 * An index past the array reuses the last entry, e.g. with 2 entries tab 5 uses tabColors[1].
	 */
	private TabColors getTabColors( int index ) {
		if (index < 0) {
			return defaultColors;
		}
		
		if (tabColors == null) {
			return defaultColors;
		}

		if (index >= tabColors.length) {
			return tabColors[tabColors.length - 1];
		}
		
		return tabColors[index];
		
	}

	public static final class TabColors {
		int startColor;
		int endColor;

		public TabColors(int start, int end) {
			this.startColor = start;
			this.endColor = end;
		}
	}
	
	/**
	 * Mirrors pager movement into the strip and scroll position, then forwards every event to
	 * pageChangeListener.
	 */
	final class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			int tabStripChildCount = tabStrip.getChildCount();
			if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
				return;
			}

			// The strip draws the indicator between position and position + 1 according to this
			// offset.
			tabStrip.selectedPosition = position;
			tabStrip.positionOffset = positionOffset;
			tabStrip.invalidate();

			View selectedTitle = tabStrip.getChildAt(position);
			// E.g. offset 0.5 on a 200px tab scrolls 100px past that tab's left edge (minus
			// padding).
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
			scrollToTab(position, extraOffset);

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// While dragging or settling, onPageScrolled already moves the indicator. Only an idle
			// selection, such as a jump by code, updates it here.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.selectedPosition = position;
				tabStrip.positionOffset = 0f;
				tabStrip.invalidate();
				scrollToTab(position, 0);
			}
			// Selected tab gets its start color, all others their end color.
			int count = pager.getAdapter().getCount();
			for( int i = 0; i < count ; i++ ) {
				if (i == position) {
					getTabView(i).setTextColor(getTabColors(i).startColor);
				} else {
					getTabView(i).setTextColor(getTabColors(i).endColor);
				}
			}
			
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}
	}
	
	public void setTabText( String content, int tabIndex) {
		int tabStripChildCount = tabStrip.getChildCount();
		// Indices at or beyond the tab count are ignored.
		if ( tabStripChildCount <= tabIndex )
			return;
		
		getTabView(tabIndex).setText(content);
	}
	
	public final TextView getTabView( int tabIndex ) {
		TextView tabTitleView = null;
		// With a custom layout, the title is looked up inside the tab. Otherwise the tab itself is
		// the TextView.
		if (customTabLayoutId != 0) {
			View tabView = tabStrip.getChildAt(tabIndex);
			tabTitleView = (TextView) tabView.findViewById(customTabTitleId);
			
		} else {
			tabTitleView = (TextView) tabStrip.getChildAt(tabIndex);
		}
		return tabTitleView;
	}
	
	final class TabClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Identity comparison finds the index of the clicked tab among the strip's children.
			for (int i = 0; i < tabStrip.getChildCount(); i++) {
				if (v == tabStrip.getChildAt(i)) {
					pager.setCurrentItem(i);
					break;
				}
			}

			// The outside listener runs after the pager has been moved.
			if (tabClickListener != null) {
				tabClickListener.onClick(v);
			}
		}
	}
}
