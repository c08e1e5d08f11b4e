/*
 * Wraps one ShareContent, chosen by the nested subclass's constructor, and joins its message and
 * link on two lines. Each subclass passes its raw object on to the matching ShareContent kind
 * without touching it. getText is the only output.
 */
package app.ui;

/**
 * The text of a share through LINE: the page's message and its link. One kind per page type:
 * the app, a sale page, an info module entry, an e-coupon.
 */
public abstract class ShareImageContent {
    protected final ShareContent content;

    ShareImageContent(ShareContent content) {
        this.content = content;
    }

    public String getText() {
        // A message "New in" with link L gives "New in", a line break, then L. A null part prints
        // as "null".
        return content.getMessage() + "\n" + content.getUrl();
    }

    public static final class Default extends ShareImageContent {
        public Default() {
            super(new ShareContent.AppShareContent());
        }
    }

    public static final class SalePage extends ShareImageContent {
        public SalePage(Object salePage) {
            super(new ShareContent.SalePageShareContent(salePage));
        }
    }

    public static final class Infomodule extends ShareImageContent {
        public Infomodule(Object modelParams) {
            super(new ShareContent.InfomoduleShareContent(modelParams));
        }
    }

    public static final class ECoupon extends ShareImageContent {
        public ECoupon(Object ecoupon) {
            super(new ShareContent.ECouponShareContent(ecoupon));
        }
    }
}
