/*
 * Shows one free-gift sale page. onResume sends request type 1003 with the page id taken from the
 * intent. onRequestFinished fills the title, a stack of description lines and an image pager from
 * the parcelable result. The pager adapter owns the image list that the result is copied into. A
 * HideHandler fades the "n/total" page indicator: each page change makes it fully visible again
 * and queues a new fade. onCreate must run first, because it creates the views, the adapter and
 * the handler that the result code writes to.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.salepage.SalePageImage;

import java.util.ArrayList;

public class FreeGiftActivity extends BaseRequestActivity {

    /**
     * Message codes for HideHandler's what field.
     */
    private static final int HIDE = 0;
    private static final int UNHIDE = 1;

    /**
     * Shared by the page listener and onCreate; its view must be assigned before any message is
     * handled, since both cases touch it.
     */
    HideHandler hideHandler;
    ImagePagerAdapter imagePagerAdapter;
    private FreeGiftSalePage freeGiftSalePage;
    TextView pageIndicator;
    private NestedViewPager imagePager;
    private LinearLayout descriptionLayout;
    private TextView titleView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freegift);
        this.hideHandler = new HideHandler();
        this.imagePager = (NestedViewPager) findViewById(R.id.freegift_image_view_pager);
        this.pageIndicator = (TextView) findViewById(R.id.freegift_page_indicator);
        this.titleView = (TextView) findViewById(R.id.freegift_title);
        this.descriptionLayout = (LinearLayout) findViewById(R.id.freegift_description_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.freegift_progress);
        this.imagePagerAdapter = new ImagePagerAdapter();
        this.imagePager.setAdapter(imagePagerAdapter);
        this.imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator is 1-based: position 0 of 5 images reads "1/5".
                pageIndicator.setText((position + 1) + "/" + imagePagerAdapter.getCount());

                // Dropping both pending codes first stops an older HIDE from fading the indicator
                // while the user keeps swiping. After that the indicator shows at once, HIDE is
                // queued for 3000 ms, and the animator adds its own 3000 ms start delay. The fade
                // therefore begins about 6 s after the last swipe and ends at 6.5 s.
                hideHandler.removeMessages(HIDE);
                hideHandler.removeMessages(UNHIDE);
                hideHandler.sendEmptyMessage(UNHIDE);
                hideHandler.sendEmptyMessageDelayed(HIDE, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must come before the first message, since both HIDE and UNHIDE act on this view.
        hideHandler.view = pageIndicator;
        if (hideHandler != null) {
            // The first fade starts once the animator's 3 s start delay has passed.
            hideHandler.sendEmptyMessage(HIDE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to 0 when the extra is missing; the id is sent as a string.
        int id = getIntent().getIntExtra("com.torlanix.promote.freeGiftSalePageId", 0);
        // Type 1003 is the only case onRequestFinished handles. The request runs on every resume,
        // so returning to the screen fetches the page again.
        Request request = new Request(1003);
        request.put("com.torlanix.extra.freeGiftSalePageId", Integer.toString(id));
        request.setMemoryCacheEnabled(true);
        executeRequest(request);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only requests this activity has queued and not yet handled are processed; removing one
        // first means a repeated callback for it is ignored.
        if (requestList.contains(request)) {
            requestList.remove(request);
            switch (request.getRequestType()) {
                case 1003: {
                    // The spinner is hidden even when the result holds no page.
                    progressBar.setVisibility(View.GONE);
                    freeGiftSalePage = resultData.getParcelable("com.torlanix.extra.promotionGiftSalePage");
                    if (freeGiftSalePage != null) {
                        titleView.setText(freeGiftSalePage.Data.Title);
                        String description = freeGiftSalePage.Data.ShortDescription;
                        if (description != null) {

                            // Flattens simple list markup into lines. For example,
                            // "<ul><li>A</li><li>B</li></ul>" becomes "A</li>B</li>", which splits
                            // into ["A", "B"], because Java's split drops trailing empty pieces.
                            description = description.replace("<ul>", "").replace("</ul>", "").replace("<li>", "");
                            String[] descriptionArray = description.split("</li>");
                            // Clearing first keeps a refetch on the next resume from duplicating
                            // the lines.
                            descriptionLayout.removeAllViews();
                            for (int i = 0; i < descriptionArray.length; i++) {
                                // Skips empty pieces, such as the one left between two adjacent
                                // </li> tags.
                                if (descriptionArray[i].length() > 0) {
                                    View view = LayoutInflater.from(this).inflate(R.layout.textview, null);
                                    TextView textView = (TextView) view
                                            .findViewById(R.id.freegift_description_text);
                                    textView.setText(descriptionArray[i]);
                                    textView.setTextColor(0xFF666666);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                                    descriptionLayout.addView(view);
                                }
                            }
                        }
                        ArrayList<SalePageImage> images = freeGiftSalePage.Data.ImageList;
                        // With no image list, the previous images stay in the pager.
                        if (images != null) {
                            imagePagerAdapter.images.clear();
                            imagePagerAdapter.images.addAll(images);
                            imagePagerAdapter.notifyDataSetChanged();
                        }
                        // Uses the pager's current item, so with zero images this reads "1/0".
                        pageIndicator.setText((imagePager.getCurrentItem() + 1) + "/" + imagePagerAdapter.getCount());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Keeps a single animator, so a new HIDE or UNHIDE cancels any fade still running before
     * acting.
     */
    static final class HideHandler extends Handler {

        private ObjectAnimator animator;
        TextView view;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE:
                    if (animator != null)
                        animator.cancel();
                    // Fades alpha from 1 to 0 over 500 ms, after a 3000 ms start delay.
                    animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                    animator.setStartDelay(3000);
                    animator.setDuration(500);
                    animator.start();
                    break;
                case UNHIDE:
                    if (animator != null)
                        animator.cancel();
                    // Cancelling alone would leave a partly faded alpha, so it is reset to fully
                    // visible.
                    view.setAlpha(1);
                    break;
            }
        }
    }

    /**
     * Pages over the images list that onRequestFinished replaces. Each page is one image view,
     * loaded from its PicUrl.
     */
    final class ImagePagerAdapter extends PagerAdapter {

        private FreeGiftActivity activity;
        ArrayList<SalePageImage> images;

        private ImagePagerAdapter() {
            super();
            this.images = new ArrayList<SalePageImage>();
            this.activity = FreeGiftActivity.this;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(ShopApplication.getInstance()).inflate(R.layout.activity_image_pager_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.pager_image);
            ImageLoader2.with(ShopApplication.getInstance()).load("http:" + images.get(position).PicUrl, imageView);
            // Index 0 is fine, because pages are matched by identity in isViewFromObject rather
            // than by child order.
            container.addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved and restoreState does nothing, so pages are always rebuilt from
            // images.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
