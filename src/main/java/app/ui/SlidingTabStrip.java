/*
 * Row of tab views that paints an indicator bar under the tab at selectedPosition and a full-width
 * bottom border. SlidingTabLayout writes selectedPosition and positionOffset while paging and then
 * invalidates. onDraw then slides the bar and blends its color toward the next tab as the offset
 * goes from 0 to 1. The color comes from customColorizer when it is set, and otherwise from
 * DefaultTabColorizer. Thicknesses are in pixels.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab row of {@link SlidingTabLayout}; draws the selected-tab indicator and
 * the bottom border.
 */
final class SlidingTabStrip extends LinearLayout {

	final DefaultTabColorizer colorizer;
	SlidingTabLayout.TabColorizer customColorizer;

	private final Paint bottomBorderPaint;
	private final Paint selectedPaint;

	private final int dividerColor;

	/*package*/ int selectedPosition;
	/*package*/ float positionOffset;
	
	private int selectedThickness;
	private int bottomBorderThickness; //預設為0

	SlidingTabStrip(Context context) {
		this(context, null);
	}

	private SlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, null);
		// A view group skips onDraw by default, and this turns drawing on so the bar gets painted.
		setWillNotDraw(false);

		final float density = getResources().getDisplayMetrics().density;

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.colorForeground,
				outValue, true);
		final int themeForegroundColor = outValue.data;
		// Theme foreground color at alpha 38 of 255, which is about 15% opacity.
		dividerColor = Color.argb(38, Color.red(themeForegroundColor),
				Color.green(themeForegroundColor),
				Color.blue(themeForegroundColor));

		colorizer = new DefaultTabColorizer();

		colorizer.indicatorColors = new int[] { 0xFF33B5E5 };
		// 0 times density is 0, so the border rect is empty until setBottomBorderThickness sets a
		// positive value.
		bottomBorderThickness = (int) (0f * density);
		bottomBorderPaint = new Paint();
		bottomBorderPaint.setColor(dividerColor);

		// 3 dp in pixels, so at density 2.0 the bar is 6 px tall.
		selectedThickness = (int) (3 * density);
		selectedPaint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int height = getHeight();
		final int childCount = getChildCount();
		final SlidingTabLayout.TabColorizer tabColorizer = customColorizer != null 
				? customColorizer : colorizer;

		// Thick colored underline below the current selection
		if ( childCount > 0 ) {
			View selectedTitle = getChildAt(selectedPosition);
			int left = selectedTitle.getLeft();
			int right = selectedTitle.getRight();
			int color = tabColorizer.getIndicatorColor(selectedPosition);
			
			// Blends only mid-scroll and only when a next tab exists.
			if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
				int nextColor = tabColorizer
						.getIndicatorColor(selectedPosition + 1);
				// Linear mix per channel: at offset 0.25, red going from 200 to 0 gives
				// (int)(0.75*200) = 150. Color.rgb makes the result opaque.
				if (color != nextColor) {
					// Check the difference between the CURRENT and NEXT color,
					// and mix it by the position offset
					int r = (int) (positionOffset * Color.red(nextColor) + (1f - positionOffset)
							* Color.red(color));
					int g = (int) (positionOffset * Color.green(nextColor) + (1f - positionOffset)
							* Color.green(color));
					int b = (int) (positionOffset * Color.blue(nextColor) + (1f - positionOffset)
							* Color.blue(color));
					color = Color.rgb(r, g, b);
				}

				// Draw the selection partway between the tabs
				View nextTitle = getChildAt(selectedPosition + 1);
				int nextLeft = nextTitle.getLeft();
				int nextRight = nextTitle.getRight();
				
				// Edges mix the same way: left 0 and next left 100 at offset 0.5 give 50.
				left = (int) (positionOffset * nextLeft + (1f - positionOffset)
						* left);
				right = (int) (positionOffset * nextRight + (1f - positionOffset)
						* right);
			}

			selectedPaint.setColor(color);
			canvas.drawRect(left, height - selectedThickness, right, height,
					selectedPaint);
		}

		// Thin underline along the entire bottom edge
		canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height,
				bottomBorderPaint);
	}

	/**
	 * 設定Indicator的高度，在NySlidingTab的selectedIndicatorThickness請轉成dp 設定，
	 * 為了配合螢幕Density的影響，在Library內設定px。
	 * @param px
	 */
	final void setSelectedIndicatorThickness(int px) {
		selectedThickness = px;
	}
	
	final void setBottomBorderThickness(int px) {
		bottomBorderThickness = px;
	}

	static final class DefaultTabColorizer implements SlidingTabLayout.TabColorizer {

		/*package*/ int[] dividerColors;
		/*package*/ int[] indicatorColors;
		
		@Override
		public final int getIndicatorColor(int position) {
			// Colors cycle by modulo, so with two colors position 3 uses index 1. An empty array
			// throws on division by zero.
			return indicatorColors[position % indicatorColors.length];
		}
	}
}
