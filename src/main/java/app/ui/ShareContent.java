/*
 * Supplies the four parts a share needs for each kind of shareable content: a link, an image link,
 * a description and a message. Each nested subclass wraps one model. Where the constructor takes
 * Object, it casts the argument, so a wrong type throws ClassCastException at construction. Links
 * come from RefPageFactory.buildRefUrl, given a kind label and the item's id. Messages are filled
 * in by String.format from fixed templates, and several getters return null or an empty string
 * instead of a value.
 */
package app.ui;

import com.torlanix.data.model.activity.ActivityDetailtData;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;
import com.torlanix.data.model.infomodule.albumdetail.InfomoduleGetAlbumDetailDataModel;
import com.torlanix.data.model.infomodule.articledetail.InfomoduleGetArticleDetailDataModel;
import com.torlanix.data.model.infomodule.videodetail.InfomoduleGetVideoDetailDataModel;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.salepage.SalePage;

public abstract class ShareContent
{
    /**
     * Callers must handle null from getImageUrl and getDescription, which several subclasses
     * return.
     */
    public abstract String getUrl();
    public abstract String getImageUrl();
    public abstract String getDescription();
    public abstract String getMessage();

    /**
     * Shares an activity: the link uses its activity id, the message is the title given at
     * construction, and it has no image or description.
     */
    public static final class ActivityShareContent extends ShareContent {
        private ActivityDetailtData activityData;
        private String title;

        public ActivityShareContent(ActivityDetailtData data, String title) {
            this.activityData = data;
            this.title = title;
        }

        @Override
        public final String getUrl() {
            return RefPageFactory.buildRefUrl("activity", activityData.getActivityId());
        }

        @Override
        public final String getImageUrl() {
            return null;
        }

        @Override
        public final String getDescription() {
            return null;
        }

        @Override
        public final String getMessage() {
            return this.title;
        }
    }

    /**
     * Shares an e-coupon; the constructor argument must be an ECouponDetail.
     */
    public static final class ECouponShareContent extends ShareContent {

        private ECouponDetail coupon;

        public ECouponShareContent(Object args) {
            coupon = (ECouponDetail)args;
        }

        @Override
        public final String getUrl() {
            return RefPageFactory.buildRefUrl("ecoupon", coupon.Id);
        }

        @Override
        public final String getImageUrl() {
            return "http:" + this.coupon.PicUrl;
        }

        @Override
        public final String getDescription() {
            ShopApplication.getInstance();
            // %1$s is filled with the same link that getUrl returns, placed after the fixed text.
            return String.format("\u9818\u5b8c\u5c31\u6c92\u56c9\uff01\u4e0b\u8f09\u9023\u7d50\u25b6\u25b6%1$s", RefPageFactory.buildRefUrl("ecoupon", coupon.Id));
        }

        @Override
        public final String getMessage() {
            // %2$.0f prints DiscountPrice with no decimals, rounding half up, so 49.5 prints as
            // 50. DiscountPrice must be a floating or decimal type, or format throws. The shop's
            // name is the app's.
            return String.format(
                    "\u5feb\u4e0b\u8f09%1$s\u7684APP\u9818\u53d6\u6298\u50f9\u5238%2$.0f\u5143",
                    ShopApplication.getInstance().getString(R.string.app_name),
                    coupon.DiscountPrice);
        }
    }

    /**
     * Shares a sale page; the argument must be a SalePage whose data is not null.
     */
    public static final class SalePageShareContent extends ShareContent {
        private SalePage salePage;

        public SalePageShareContent(Object args) {
            salePage = (SalePage)args;
        }

        @Override
        public final String getUrl() {
            return RefPageFactory.buildRefUrl("salepage", salePage.data.Id);
        }

        @Override
        public final String getImageUrl() {
            return "http:" + salePage.data.ImageList.get(0).PicUrl + ".png";
        }

        @Override
        public final String getDescription() {
            return null;
        }

        @Override
        public final String getMessage() {
            ShopApplication.getInstance();
            // %1$s is the shop name and %3$s the title. %2$.0f prints Price with no decimals under
            // HALF_UP, so 199.5 prints as 200. Price must be a floating or decimal type, or format
            // throws.
            return String.format(
                    "\u6211\u5728\u3010%1$sAPP\u3011\u767c\u73fe\u4e86\u4e00\u500b\u597d\u6771\u897f \u25ba\u25ba //\u7279\u50f9$%2$.0f//%3$s",
                    this.salePage.data.ShopName,
                    this.salePage.data.Price,
                    this.salePage.data.Title);
        }
    }

    /**
     * Shares a coupon item; the link uses coupon.content.id and the message uses
     * coupon.shop.title.
     */
    public static final class CouponShareContent extends ShareContent {

        private PhpCouponItem coupon;
        public CouponShareContent(PhpCouponItem coupon) {
            this.coupon = coupon;
        }
        @Override
        public final String getUrl() {
            return RefPageFactory.buildRefUrl("coupon", coupon.content.id);
        }

        @Override
        public final String getImageUrl() {
            return null;
        }

        @Override
        public final String getDescription() {
            // Builds the text from the encoded bytes, each step adding the next delta.
            int value = 116;
            // Twelve characters come from the start value plus eleven deltas, read from index 4
            // through index 14, the last entry of the 15-byte table.
            int index = 4;
            int count = 0;
            byte[] source = encodedBytes;
            byte[] decoded = new byte[12];
            while (true) {
                // The cast keeps only the low eight bits of value.
                decoded[count] = (byte) value;
                if (++count == 12) {
                    // With a high byte of 0, this String constructor maps each byte to the char
                    // with the same code from 0 to 255. intern() returns the pooled copy, so
                    // repeated calls share one instance.
                    return new String(decoded, 0).intern();
                }
                byte delta = source[index];
                decodeState = (decodeIndex + 25) % 128;
                index++;
                // The next value is the old value plus the delta minus 6; for example, 116 with a
                // delta of 10 gives 120.
                value = delta + value - 6;
            }
        }

        @Override
        public final String getMessage() {
            ShopApplication.getInstance();
            // %1$s is the coupon's shop title.
            return String.format("\u5feb\u4f86\u9818\u53d6\uff01\u6211\u5728\u3010%1$sAPP\u3011\u767c\u73fe\u4e86\u9019\u500b\u512a\u60e0\u5238\u2193\u2193", coupon.shop.title);
        }


        private static final byte[] encodedBytes  = {27, 13, 67, -21, 9, -67, 17, -2, 66, -6, 14, -53, 59, 18, 4};
        private static int decodeState = 0;
        private static int decodeIndex = 1;
    }

    /**
     * Shares the app itself: the link comes from ShareDialog.buildShareUrl, and it has no image.
     */
    public static final class AppShareContent extends ShareContent {
        @Override
        public final String getUrl() {
            return ShareDialog.buildShareUrl();
        }
        @Override
        public final String getImageUrl() {
            return null;
        }

        @Override
        public final String getDescription() {
            ShopApplication.getInstance();
            ShopApplication.getInstance();
            // The placeholder is filled with a fixed literal rather than a resource string.
            return String.format(
                    "\"%1$s\" , \u8b93\u60a8\u8f15\u9b06\u901b,\u65b9\u4fbf\u8cb7\u25ba\u25ba",
                    "SAMPLESHOP");
        }

        @Override
        public final String getMessage() {
            ShopApplication.getInstance();
            ShopApplication.getInstance();
            return String.format(
                    "\u4e0b\u8f09\"%1$s\",\u8b93\u60a8\u8f15\u9b06\u901b,\u65b9\u4fbf\u8cb7\u25ba\u25ba",
                    "SAMPLESHOP");
        }
    }

    /**
     * Shares an info-module item; the argument must be a ModelParams, whose label becomes type and
     * selects the link, image or video handling.
     */
    public static final class InfomoduleShareContent extends ShareContent {

        private InfomoduleHelper.DetailReader formatter;
        private InfomoduleCommonDetailDataModel model;
        private String type;
        private VideoUrlUtil.VideoUrlChecker helper;

        public InfomoduleShareContent(Object args) {
            this.helper = new VideoUrlUtil.VideoUrlChecker() ;
            RefPageFactory.InfomoduleRefPageFactory.ModelParams param;
            param = (RefPageFactory.InfomoduleRefPageFactory.ModelParams) args;
            this.model = param.model;
            this.type = param.label;
            this.formatter = new InfomoduleHelper.DetailReader();
        }

        @Override
        public String getUrl() {
            // The link kind is the label given at construction, not a kind derived from the
            // model's class.
            return RefPageFactory.buildRefUrl(this.type, InfomoduleHelper.DetailReader.getId(this.model));
        }

        @Override
        public String getImageUrl() {
            String imgUrl = "";
            // type is compared with the lower-cased enum names "link", "image" and "video".
            if (StringHelper.isEqual(InfoModuleType.LINK.name().toLowerCase(), this.type)) {
                // For a link, a non-blank ImageUrl of an article is returned; a blank one falls
                // through to the Uuid fallback below.
                imgUrl = (this.model instanceof InfomoduleGetArticleDetailDataModel) && model != null ? ((InfomoduleGetArticleDetailDataModel)this.model).ImageUrl : "";
                if (StringHelper.isBlank(imgUrl) == false)
                {
                    imgUrl = (this.model instanceof InfomoduleGetArticleDetailDataModel) && model != null ? ((InfomoduleGetArticleDetailDataModel)this.model).ImageUrl : "";
                    return imgUrl;
                }
            } else if (StringHelper.isEqual(InfoModuleType.IMAGE.name().toLowerCase(), this.type)) {
                // For an image, the first gallery entry is returned, or an empty string when the
                // model is not an album or has no gallery; this branch never falls through.
                imgUrl =
                        (this.model instanceof InfomoduleGetAlbumDetailDataModel) &&
                        this.model != null &&
                        ((InfomoduleGetAlbumDetailDataModel)this.model).GalleryList != null &&
                        ((InfomoduleGetAlbumDetailDataModel)this.model).GalleryList.size() > 0
                        ? ((InfomoduleGetAlbumDetailDataModel)this.model).GalleryList.get(0) : "";
                return imgUrl;
            } else if (StringHelper.isEqual(InfoModuleType.VIDEO.name().toLowerCase(), this.type)) {
                // For a video, a non-blank ClipLink is turned into a thumbnail URL by the checker;
                // a blank one falls through.
                imgUrl = (this.model instanceof InfomoduleGetVideoDetailDataModel) && model != null ? ((InfomoduleGetVideoDetailDataModel)this.model).ClipLink : "";
                if (StringHelper.isBlank(imgUrl) == false) {
                    return helper.getThumbnailUrl((this.model instanceof InfomoduleGetVideoDetailDataModel) && this.model != null ? ((InfomoduleGetVideoDetailDataModel)this.model).ClipLink : "");
                }
            }
            // Fallback: an album or article model gives its Uuid, and a video, any other model or
            // null gives an empty string.
            if (this.model != null) {
                if (this.model instanceof InfomoduleGetAlbumDetailDataModel) {
                    return ((InfomoduleGetAlbumDetailDataModel)this.model).Uuid;
                } else if (this.model instanceof InfomoduleGetArticleDetailDataModel)
                    return ((InfomoduleGetArticleDetailDataModel)this.model).Uuid;
            }
            return "";
        }

        @Override
        public String getDescription() {
            String desc = "";
            // Subtitle of whichever of the three model kinds this is; any other model, including
            // null, gives an empty string.
            if(this.model instanceof InfomoduleGetAlbumDetailDataModel)
                desc = ((InfomoduleGetAlbumDetailDataModel)this.model).Subtitle;
            else if(this.model instanceof InfomoduleGetArticleDetailDataModel)
                desc = ((InfomoduleGetArticleDetailDataModel)this.model).Subtitle;
            else if(this.model instanceof InfomoduleGetVideoDetailDataModel)
                desc = ((InfomoduleGetVideoDetailDataModel)this.model).Subtitle;
            return desc;
        }


        @Override
        public String getMessage() {
            // The text is "[ " + label + " ] ", then a fixed separator, then the title;
            // DetailReader reads both label and title from the model.
            return StringHelper.emptyIfBlank( "[ " + 
                                              InfomoduleHelper.DetailReader.getLabel(this.model) +
                                              " ] \uff0d " + 
                                              InfomoduleHelper.DetailReader.getTitle(this.model)
                    );
        }
    }
}
