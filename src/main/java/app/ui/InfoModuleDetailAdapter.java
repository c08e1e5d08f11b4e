/*
 * Shows an info module entry as a vertical list of InfomoduleDetailData rows, which are filled
 * from outside through items. Each item's getType picks a holder: article, album, video, list of
 * other entries, or a single text line. onBindViewHolder then dispatches on the holder's class and
 * casts the item to the matching data class. The album holder runs a main-thread timer that turns
 * its pager; the timer starts when the row is attached and stops when it is detached.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

import java.util.ArrayList;

/**
 * The rows of an info module entry's page: the shop, the article, album or video, and the list
 * of the module's other entries.
 */
public final class InfoModuleDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ShopLinkData keeps its type constant private; its rows show a video.
     */
    private static final int TYPE_VIDEO = new InfomoduleDetailData.ShopLinkData().getType();

    /**
     * Filled and cleared by InfoModuleDetailFragment.show, which calls notifyDataSetChanged after
     * each rebuild.
     */
    final ArrayList<InfomoduleDetailData> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is the view type, so onCreateViewHolder receives it unchanged.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types are compared in this order. Any type not listed gets the text holder, which
        // onBindViewHolder fills with the shop name for shop info and with the empty message for
        // anything else.
        if (viewType == InfomoduleDetailData.TYPE_ACTIVITY_LINK) {
            return new DetailViewHolder(inflater.inflate(R.layout.info_detail_article, parent, false));
        } else if (viewType == InfomoduleDetailData.TYPE_IMAGE_LIST) {
            return new ImagePagerViewHolder(inflater.inflate(R.layout.info_detail_album, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(inflater.inflate(R.layout.info_detail_video, parent, false));
        } else if (viewType == InfomoduleDetailData.TYPE_DETAIL_ITEM_LIST) {
            return new ItemListViewHolder(inflater.inflate(R.layout.info_detail_list, parent, false));
        }
        return new TextViewHolder(inflater.inflate(R.layout.info_detail_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfomoduleDetailData data = items.get(position);
        // Each cast assumes an item's getType and its data class agree; an item whose type maps to
        // one holder but whose class is another throws ClassCastException.
        if (holder instanceof DetailViewHolder) {
            ((DetailViewHolder) holder).bind((InfomoduleDetailData.ActivityLinkData) data);
        } else if (holder instanceof ImagePagerViewHolder) {
            ((ImagePagerViewHolder) holder).bind((InfomoduleDetailData.ImageListData) data);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind((InfomoduleDetailData.ShopLinkData) data);
        } else if (holder instanceof ItemListViewHolder) {
            ((ItemListViewHolder) holder).bind((InfomoduleDetailData.DetailItemListData) data);
        } else if (data instanceof InfomoduleDetailData.ShopInfoData) {
            ((TextViewHolder) holder).text.setText(((InfomoduleDetailData.ShopInfoData) data).shopInfo.ShopName);
        } else {
            ((TextViewHolder) holder).text.setText(R.string.info_module_empty);
        }
    }

    /**
     * An album's pictures turn by themselves only while it is on screen.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Together with the detach call, this keeps the album timer from running for rows scrolled
        // away or recycled.
        if (holder instanceof ImagePagerViewHolder) {
            ImagePagerViewHolder.startAutoScroll((ImagePagerViewHolder) holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof ImagePagerViewHolder) {
            ImagePagerViewHolder.stopAutoScroll((ImagePagerViewHolder) holder);
        }
    }

    /**
     * An article: banner, title, subtitle, HTML content whose links the app routes, and the
     * article's link.
     */
    static final class DetailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept for its context, which the banner picture load needs.
         */
        final View rootView;
        private final ImageView banner;
        private final TextView title;
        private final TextView subtitle;
        private final WebView content;
        private final TextView link;

        DetailViewHolder(View view) {
            super(view);
            rootView = view;
            banner = (ImageView) view.findViewById(R.id.info_detail_banner);
            title = (TextView) view.findViewById(R.id.info_detail_title);
            subtitle = (TextView) view.findViewById(R.id.info_detail_subtitle);
            content = (WebView) view.findViewById(R.id.info_detail_content);
            link = (TextView) view.findViewById(R.id.info_detail_link);
        }

        void bind(final InfomoduleDetailData.ActivityLinkData data) {
            title.setText(data.title);
            subtitle.setText(data.subtitle);
            // Clears the previous picture first; otherwise a recycled holder would show the last
            // article's banner until the new one loads.
            banner.setImageDrawable(null);
            // With no image URL, the banner stays empty.
            if (data.imageUrl != null) {
                // The callback is built with this holder and is called on the main thread once the
                // bitmap arrives; a failed load never calls it.
                ImageLoader2.with(rootView.getContext()).load(data.imageUrl, new BitmapLoadCallback(this));
            }
            // A new client on every bind carries the currently bound item, not one from an earlier
            // bind.
            content.setWebViewClient(new UrlRouteWebViewClient(this, data));
            // With a null base URL, the HTML is loaded as UTF-8 data, so relative links in it have
            // no base to resolve against.
            content.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null);
            link.setText(data.linkTitle);
            // Hidden when there is no link URL, although the title text is still set.
            link.setVisibility(data.linkUrl == null ? View.GONE : View.VISIBLE);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the link through DefaultUrlRouter with the activity stored in the
                    // item.
                    new DefaultUrlRouter().route(data.activity, data.linkUrl);
                }
            });
        }
    }

    /**
     * An album: its pictures in a pager with a counter, turning by themselves while idle, its
     * title and its HTML description, which follows no link.
     */
    static final class ImagePagerViewHolder extends WebContentHolder {
        /**
         * How long startAutoScroll waits before turning the pager one picture on.
         */
        private static final long AUTO_SCROLL_DELAY_MS = 4000;
        final TextView pageIndicator;
        /**
         * One adapter per holder, refilled on each bind.
         */
        final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
        /**
         * Replaced on every bind with the bound item's listener, so it always belongs to the item
         * currently shown.
         */
        ImagePageListener pageListener;
        private final ViewPager pager;
        private final TextView title;
        private final WebView content;
        /**
         * A main-looper handler, so the runnable changes the pager on the UI thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable autoScroll = new Runnable() {
            @Override
            public void run() {
                // Needs at least two pictures; with one or none the pager stays where it is.
                if (pagerAdapter.getCount() > 1) {
                    // Wraps to the first picture after the last; for example, current index 2 of 3
                    // gives (2 + 1) % 3 = 0.
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % pagerAdapter.getCount());
                }
            }
        };

        ImagePagerViewHolder(View view) {
            super(view);
            pageIndicator = (TextView) view.findViewById(R.id.info_detail_page_indicator);
            pager = (ViewPager) view.findViewById(R.id.info_detail_pager);
            title = (TextView) view.findViewById(R.id.info_detail_title);
            content = (WebView) view.findViewById(R.id.info_detail_content);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(new PagerPageChangeListener(this));
            // Set once at construction, because this client does not depend on the bound item.
            content.setWebViewClient(new NoNavigationWebViewClient(this));
        }

        void bind(InfomoduleDetailData.ImageListData data) {
            pageListener = data.pageListener;
            title.setText(data.title);
            // Replaces the previous album's URLs and notifies before moving the pager, so the
            // target index exists when setCurrentItem runs.
            pagerAdapter.urls.clear();
            pagerAdapter.urls.addAll(data.imageUrls);
            pagerAdapter.notifyDataSetChanged();
            // Without animation, shows the page the item last recorded; index 2 shows the third
            // picture.
            pager.setCurrentItem(data.currentIndex, false);
            // The counter is 1-based, so index 2 of 5 pictures reads "3/5".
            pageIndicator.setText((data.currentIndex + 1) + "/" + pagerAdapter.getCount());
            content.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null);
        }

        static void startAutoScroll(ImagePagerViewHolder holder) {
            // Removing first keeps at most one turn pending, so repeated attaches never queue
            // extra turns.
            holder.handler.removeCallbacks(holder.autoScroll);
            holder.handler.postDelayed(holder.autoScroll, AUTO_SCROLL_DELAY_MS);
        }

        static void stopAutoScroll(ImagePagerViewHolder holder) {
            holder.handler.removeCallbacks(holder.autoScroll);
        }
    }

    /**
     * The pictures of an album, one page each.
     */
    static final class ImagePagerAdapter extends PagerAdapter {
        final ArrayList<String> urls = new ArrayList<>();

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page loads its picture asynchronously, and the picture appears once downloaded.
            ImageLoader2.with(container.getContext()).load(urls.get(position), image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page view the pager no longer keeps.
            container.removeView((View) object);
        }
    }

    /**
     * A video: title, subtitle, a button that plays it and its HTML description, which follows
     * no link.
     */
    static final class VideoViewHolder extends RecyclerView.ViewHolder implements UrlLoadingListener {
        private final TextView title;
        private final TextView subtitle;
        private final TextView play;
        private final WebView content;

        VideoViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.info_detail_title);
            subtitle = (TextView) view.findViewById(R.id.info_detail_subtitle);
            play = (TextView) view.findViewById(R.id.info_detail_play);
            content = (WebView) view.findViewById(R.id.info_detail_content);
            // Set once at construction, with this holder as the UrlLoadingListener the client
            // reports to.
            content.setWebViewClient(new UrlBlockingWebViewClient(this));
        }

        void bind(final InfomoduleDetailData.ShopLinkData data) {
            title.setText(data.title);
            subtitle.setText(data.subtitle);
            content.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null);
            // A new listener on each bind, so the play button always routes the link of the video
            // currently bound.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DefaultUrlRouter().route(data.activity, data.linkUrl);
                }
            });
        }
    }

    /**
     * The module's other entries by title; a tap opens one.
     */
    static final class ItemListViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final LinearLayout entries;

        ItemListViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.info_detail_list_title);
            entries = (LinearLayout) view.findViewById(R.id.info_detail_list_items);
        }

        void bind(InfomoduleDetailData.DetailItemListData data) {
            title.setText(data.items.Title);
            // Removes the rows from any earlier bind, since the holder can be recycled.
            entries.removeAllViews();
            // Captured for every row's click: each entry opens InfoModuleDetailFragment with the
            // list's module type and that entry's id.
            final String type = data.items.Type;
            for (final InfomoduleCommonDetailDataModel entry : data.items.List) {
                // Each row reuses the one-line text layout, inflated without attaching so its
                // layout params come from the entries layout.
                TextView row = (TextView) LayoutInflater.from(entries.getContext()).inflate(R.layout.info_detail_text, entries, false);
                row.setText(entry.Title);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContentRedirector redirector = ContentRedirector.create(InfoModuleDetailFragment.class);
                        redirector.arguments = InfoModuleDetailFragment.createArguments(type, entry.Id);
                        redirector.start(v.getContext());
                    }
                });
                entries.addView(row);
            }
        }
    }

    /**
     * One line of text: the shop's name, or that the entry is not found.
     */
    static final class TextViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextViewHolder(View view) {
            super(view);
            // The cast relies on the text layout's root being the TextView itself.
            text = (TextView) view;
        }
    }
}
