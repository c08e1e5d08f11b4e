/*
 * A row view showing a tag label, an arrow, a text badge and an image badge, configured from the
 * MemberZoneTextView attributes. Every constructor reads the attributes into fields and then
 * inflates the layout into itself, so the child views exist as soon as construction ends. The
 * fields feed only that first setup; the public setters change the views directly afterwards.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MemberZoneBadgeView extends RelativeLayout {

    public TextView badgeTextView;
    private String tagName;
    private String tagTextColor;
    private int marginStart;
    private int marginEnd;
    private int arrowVisibility;
    private int tagTextSize;
    private int tagPaddingStart;
    private TextView tagTextView;
    private ImageView arrowView;
    private ImageView arrowIcon;
    private ImageView imageBadgeView;

    public MemberZoneBadgeView(Context context) {
        super(context);

        // With no AttributeSet, every attribute takes its default: null name and color, zero sizes
        // and margins, and visibility 0.
        readAttributes(null, 0);
    }

    public MemberZoneBadgeView(Context context,
            AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs, 0);
    }

    public MemberZoneBadgeView(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs, defStyle);
    }

    /**
     * Values are copied into fields before recycle frees the TypedArray, and initViews runs only
     * after that.
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.MemberZoneTextView, defStyle, 0);

        tagName = typedArray.getString(R.styleable.MemberZoneTextView_mzbTagName);
        tagTextColor = typedArray.getString(R.styleable.MemberZoneTextView_mzcTagTextColor);
        marginStart = typedArray.getDimensionPixelSize(R.styleable.MemberZoneTextView_mzdArrowMarginStart, 0);
        marginEnd = typedArray.getDimensionPixelSize(R.styleable.MemberZoneTextView_mzeArrowMarginEnd, 0);
        // Passed unchanged to setVisibility, so the attribute must hold View.VISIBLE, INVISIBLE or
        // GONE. The default 0 is VISIBLE.
        arrowVisibility = typedArray.getInteger(R.styleable.MemberZoneTextView_mzfArrowVisibility, 0);
        tagTextSize = typedArray.getDimensionPixelSize(R.styleable.MemberZoneTextView_mzaTagTextSize, 0);
        tagPaddingStart =
                typedArray.getDimensionPixelSize(R.styleable.MemberZoneTextView_mzgTagPaddingStart, 0);

        typedArray.recycle();
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views become children of this view and wrapperView
        // is this view itself.
        View wrapperView = inflater.inflate(R.layout.meberzone_badgev_layout, this, true);

        tagTextView = (TextView) wrapperView.findViewById(R.id.member_zone_tag_text);
        arrowIcon = (ImageView) wrapperView.findViewById(R.id.member_zone_arrow_right);
        badgeTextView = (TextView) wrapperView.findViewById(R.id.member_zone_fb_like);
        TextView badgeView = badgeTextView;
        ViewPagerHelper.setBackgroundColors(badgeView, -55472, -55472);
        arrowView = (ImageView) wrapperView.findViewById(R.id.member_zone_arrow_icon);
        imageBadgeView = (ImageView) wrapperView.findViewById(R.id.member_zone_image_badge);

        tagTextView.setText(tagName);
        // Without the color attribute (as with the context-only constructor) the layout's own
        // text color stays; a given one must be a valid color string.
        if (tagTextColor != null) {
            tagTextView.setTextColor(Color.parseColor(tagTextColor));
        }
        // Sets only the left padding; top, right and bottom are reset to 0, replacing any layout
        // padding.
        tagTextView.setPadding(tagPaddingStart, 0, 0, 0);
        // A size of 0 means the attribute was absent, so the layout's text size is kept. Sizes are
        // applied as raw pixels.
        if (tagTextSize != 0) {
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        }

        ArrowDrawable grayDrawable = new ArrowDrawable(Color.parseColor("#999999"));
        arrowIcon.setImageDrawable(grayDrawable);

        // Margins go to arrowView, while the gray drawable and the visibility go to arrowIcon. The
        // cast requires the arrow's parent in the layout to be a RelativeLayout.
        LayoutParams lp = (LayoutParams) arrowView.getLayoutParams();
        lp.setMargins(marginStart, 0, marginEnd, 0);
        arrowView.setLayoutParams(lp);
        arrowIcon.setVisibility(arrowVisibility);
    }

    public void setBadge(int badge) {
        // Only positive counts are written and shown. Zero or a negative count leaves the badge as
        // it was and does not hide it.
        if (badge > 0) {
            badgeTextView.setText(String.valueOf(badge));
            badgeTextView.setVisibility(VISIBLE);
        }
    }

    public void setImageBadge(int resId) {
        // Only a positive resource id is applied; 0 leaves the image badge unchanged.
        if (resId > 0) {
            imageBadgeView.setImageResource(resId);
            imageBadgeView.setVisibility(VISIBLE);
        }
    }

    public void setSingleLine() {
        tagTextView.setSingleLine(true);
    }

    public void setEllipsize(TextUtils.TruncateAt at) {
        tagTextView.setEllipsize(at);
    }

    public void setBadge(String badge) {
        // Unlike the int version, any string is shown, including an empty one.
        badgeTextView.setText(badge);
        badgeTextView.setVisibility(VISIBLE);
    }

    public void setArrowVisibility(int arrowVisibility) {
        // Overrides the visibility read from the attribute; the same View constants apply.
        arrowIcon.setVisibility(arrowVisibility);
    }

    public void setTagName(String tagName) {
        tagTextView.setText(tagName);
    }
}
