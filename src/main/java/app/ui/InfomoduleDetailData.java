/*
 * Row models for an info module detail list. Each subclass carries the fields one row kind needs
 * and reports its kind through getType, so an adapter can switch on it to pick a view. All six
 * TYPE values differ, so each subclass maps to exactly one type.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataItemListModel;
import com.torlanix.data.model.infomodule.InfomoduleCommonShopSimpleInfoModel;

import java.util.ArrayList;

public abstract class InfomoduleDetailData {
    public abstract int getType();

    public static final class DetailItemListData extends InfomoduleDetailData {
        /**
         * Package-private with no setter, so it can only be filled from within app.ui.
         */
        InfomoduleCommonDetailDataItemListModel items;

        @Override
        public final int getType() {
            return TYPE_DETAIL_ITEM_LIST;
        }
    }

    public static final class ShopInfoData extends InfomoduleDetailData {
        public int sortOrder;
        @Override
        public final int getType() {
            return TYPE_SHOP_INFO;
        }

        public InfomoduleCommonShopSimpleInfoModel shopInfo;
    }

    public static final class EmptyData extends InfomoduleDetailData {
        @Override
        public final int getType() {
            return TYPE_EMPTY;
        }
    }

    public static final class ActivityLinkData extends InfomoduleDetailData {

        public String title;

        public String subtitle;

        public String content;

        public String linkUrl;

        /**
         * The activity UrlRouteWebViewClient passes to DefaultUrlRouter when a link in this row's
         * content is tapped.
         */
        public FragmentActivity activity;

        public InfomoduleCommonShopSimpleInfoModel shopInfo;

        public String linkTitle;

        /**
         * The banner picture above the title; none when null.
         */
        public String imageUrl;

        @Override
        public final int getType() {
            return TYPE_ACTIVITY_LINK;
        }
    }

    public static final class ImageListData extends InfomoduleDetailData {

        public InfomoduleCommonShopSimpleInfoModel shopInfo;

        public int currentIndex;

        public ArrayList<String> imageUrls;

        public String title;

        /**
         * Notified by PagerPageChangeListener of each page selected, when the holder carries it.
         */
        public ImagePageListener pageListener;

        public String content;

        public String linkUrl;

        @Override
        public final int getType() {
            return TYPE_IMAGE_LIST;
        }
    }

    public static final class ShopLinkData extends InfomoduleDetailData {

        public FragmentActivity activity;

        public InfomoduleCommonShopSimpleInfoModel shopInfo;

        public String title;

        public String subtitle;

        public String linkUrl;

        public String content;

        @Override
        public final int getType() {
            // Returns 7 through a private constant, so code outside this class can only match this
            // row by the literal value.
            return TYPE_SHOPHOURSINFO;
        }
    }

    /**
     * Each value is different, which lets getType tell all six subclasses apart.
     */
    public static final int TYPE_EMPTY = 4;
    public static final int TYPE_IMAGE_LIST = 8;
    public static final int TYPE_ACTIVITY_LINK = 9;
    public static final int TYPE_DETAIL_ITEM_LIST = 10;
    public static final int TYPE_SHOP_INFO = 11;
    private static final int TYPE_SHOPHOURSINFO = 7;
}
