/*
 * Builds and drives a collapsible branding header. inflate creates the root view, tints the toggle
 * checkbox and the text backgrounds, and wires the click listeners. bindState decides whether the
 * menu starts shown. toggleMenu slides the menu and panel together in or out. menuView, panelView
 * and handle are not set by inflate, so callers must assign them before bindState or a toggle. The
 * checkbox reads checked while the menu is collapsed.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class BrandingPanel {
    public View menuView;
    public View panelView;
    public CheckBox checkBox;
    public TextView titleView;
    public TextView subtitleView;
    public LayoutInflater inflater;
    public boolean showTitle = false;
    public boolean showSubtitle = false;
    public HandleLayout handle;
    public View root;

    /**
     * Acts only while the checkbox is visible. It disables the checkbox and root before animating,
     * then either hides an open menu or reveals a hidden one.
     */
    static void toggleMenu(BrandingPanel panel) {
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        Analytics.sendEvent("ui_action", "branding", "品牌識別_開關");
        if (panel.checkBox.getVisibility() == View.VISIBLE) {
            panel.checkBox.setEnabled(false);
            panel.root.setEnabled(false);
            if (panel.menuView.getVisibility() == View.VISIBLE) {
                panel.animateHide();
                // The handle keeps its layout space but is hidden and marked as no longer acting
                // as a handle while the menu closes.
                panel.handle.setVisibility(View.INVISIBLE);
                panel.handle.setIsHandle(false);
                return;
            }
            // Made visible before animating so the slide can be seen. getHeight relies on the menu
            // having been laid out; at height 0, both animations run from 0 to 0 and nothing
            // moves.
            panel.menuView.setVisibility(View.VISIBLE);
            // Both views start one menu height up and slide to 0 over 400 ms, which keeps the
            // panel directly below the menu. A 200 px menu starts both at -200.
            final ObjectAnimator menuTranslateY = ObjectAnimator.ofFloat(
                    panel.menuView, "translationY", -panel.menuView.getHeight(), 0);
            menuTranslateY.setDuration(400);
            final ObjectAnimator bannerTranslateY = ObjectAnimator.ofFloat(
                    panel.panelView, "translationY", -panel.menuView.getHeight(), 0);
            bannerTranslateY.setDuration(400);
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(menuTranslateY, bannerTranslateY);
            animatorSet.start();
            animatorSet.addListener(new ShowAnimatorListener(panel));
            panel.handle.setVisibility(View.VISIBLE);
            panel.handle.setIsHandle(true);
        }
    }

    public final View inflate(final int parent, final int child) {
        // inflate
        this.inflater = LayoutInflater.from(ShopApplication.getInstance());
        this.root = this.inflater.inflate(parent, null);

        // checkbox
        this.checkBox = (CheckBox) this.root.findViewById(R.id.brand_checkbox);
        Context ctx = this.checkBox.getContext();
        ShopApplication.getInstance();
        ShopApplication.getInstance();
        Drawable drawable = ViewPagerHelper.getTintedDrawable(ctx, R.drawable.ic_brand_toggle, Color.WHITE, Color.WHITE);
        this.checkBox.setButtonDrawable(drawable);
        this.checkBox.setOnClickListener(new OnClickDelegate(this));

        this.titleView = (TextView) this.root.findViewById(R.id.brand_title);
        // The title and subtitle are optional in the layout, and their backgrounds are styled only
        // when the view exists.
        if (this.titleView != null) {
            final Resources res = this.root.getResources();
            final LayerDrawable drawableBg = (LayerDrawable) res
                    .getDrawable(R.drawable.brand_title_background);
            final GradientDrawable BGGradientDrawable = (GradientDrawable) drawableBg
                    .findDrawableByLayerId(R.id.brand_title_background);
            final GradientDrawable shopMenuBGColorGradientDrawable = (GradientDrawable) drawableBg
                    .findDrawableByLayerId(R.id.brand_title_color);
            BGGradientDrawable.setColor(Color.WHITE);
            ShopApplication.getInstance();
            // The colour layer gets a fixed ARGB value, while the background layer above is white.
            shopMenuBGColorGradientDrawable.setColor(-55472);
            this.titleView.setBackgroundDrawable(drawableBg);
        }

        this.subtitleView = (TextView) this.root.findViewById(R.id.brand_subtitle);

        if (this.subtitleView != null) {
            final Resources res = this.root.getResources();
            final LayerDrawable drawableBg = (LayerDrawable) res
                    .getDrawable(R.drawable.brand_subtitle_background);
            final GradientDrawable shopMenuBGColorGradientDrawable = (GradientDrawable) drawableBg
                    .findDrawableByLayerId(R.id.brand_subtitle_color);
            shopMenuBGColorGradientDrawable.setColor(Color.WHITE);
            this.subtitleView.setBackgroundDrawable(drawableBg);
        }

        this.root.setOnClickListener(new RootClickListener(this));

        // If menuView has not been assigned yet, this leaves the checkbox checked.
        this.updateCheckState();

        return this.root;
    }

    /**
     * Unchecked only when menuView exists and is VISIBLE. A null, INVISIBLE or GONE menu gives
     * checked.
     */
    private void updateCheckState() {
        if (this.checkBox != null) {
            final boolean menuExpanded = this.menuView != null
                    && this.menuView.getVisibility() == View.VISIBLE;
            if (menuExpanded) {
                this.checkBox.setChecked(false);
            } else {
                this.checkBox.setChecked(true);
            }
        }
    }

    /**
     * The given visibility applies only to text enabled by showTitle or showSubtitle, and the
     * other stays GONE. Both views must exist, because they are used without null checks.
     */
    public final void setTextVisibility(int visibility) {
        if (this.showTitle) {
            this.titleView.setVisibility(visibility);
        } else {
            this.titleView.setVisibility(View.GONE);
        }
        if (this.showSubtitle) {
            this.subtitleView.setVisibility(visibility);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * On the first visit the menu and handle are shown and the state is marked visited. Later
     * binds start collapsed, with the menu INVISIBLE rather than GONE so it is still laid out and
     * has a height to animate by.
     */
    public final void bindState(final BrandingState state) {
        if (!state.isVisited()) {
            // first time
            this.menuView.setVisibility(View.VISIBLE);
            this.handle.setVisibility(View.VISIBLE);

            // mark first visit
            state.setVisited(true);
        } else {
            this.menuView.setVisibility(View.INVISIBLE);
            this.menuView.addOnLayoutChangeListener(new MenuLayoutChangeListener(this));
            this.handle.setVisibility(View.GONE);
        }

        this.updateCheckState();
    }

    /**
     * The reverse of the reveal in toggleMenu: both views move from 0 to minus the menu height
     * over 400 ms, and HideAnimatorListener receives the set's events.
     */
    public final void animateHide() {
        final ObjectAnimator menuTranslateY = ObjectAnimator.ofFloat(
                this.menuView, "translationY", 0, -this.menuView.getHeight());
        menuTranslateY.setDuration(400);
        final ObjectAnimator bannerTranslateY = ObjectAnimator.ofFloat(
                this.panelView, "translationY", 0, -this.menuView.getHeight());
        bannerTranslateY.setDuration(400);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(menuTranslateY, bannerTranslateY);
        animatorSet.start();
        animatorSet.addListener(new HideAnimatorListener(this));
    }
}
