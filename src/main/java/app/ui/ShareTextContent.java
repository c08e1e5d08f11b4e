/*
 * Wraps one ShareContent, chosen by the nested subclass's constructor, and joins its message and
 * link on one line. Each subclass passes its raw object on to the matching ShareContent kind
 * without touching it.
 */
package app.ui;

/**
 * The text of a share by SMS: the page's message and its link. One kind per page type:
 * the app, a sale page, an info module entry, an e-coupon.
 */
public abstract class ShareTextContent {
    protected final ShareContent content;

    ShareTextContent(ShareContent content) {
        this.content = content;
    }

    public String getText() {
        // A message "New in" with link L gives "New in L". A null part prints as "null".
        return content.getMessage() + " " + content.getUrl();
    }

    public static final class Default extends ShareTextContent {
        public Default() {
            super(new ShareContent.AppShareContent());
        }
    }

    public static final class SalePage extends ShareTextContent {
        public SalePage(Object salePage) {
            super(new ShareContent.SalePageShareContent(salePage));
        }
    }

    public static final class Infomodule extends ShareTextContent {
        public Infomodule(Object modelParams) {
            super(new ShareContent.InfomoduleShareContent(modelParams));
        }
    }

    public static final class ECoupon extends ShareTextContent {
        public ECoupon(Object ecoupon) {
            super(new ShareContent.ECouponShareContent(ecoupon));
        }
    }
}
