/*
 * Wraps one ShareContent, chosen by the nested subclass's constructor, and gives it out as three
 * parts: subject, body and link. Each subclass passes its raw object on to the matching
 * ShareContent kind without touching it.
 */
package app.ui;

/**
 * An e-mail share: the page's message as the subject, its description and its link. One kind
 * per page type: the app, a sale page, an info module entry, an e-coupon.
 */
public abstract class ShareLinkContent {
    protected final ShareContent content;

    ShareLinkContent(ShareContent content) {
        this.content = content;
    }

    public String getTitle() {
        return content.getMessage();
    }

    public String getContent() {
        // Only the body goes through StringHelper.emptyIfBlank. The title and the url come back
        // exactly as ShareContent gives them.
        return StringHelper.emptyIfBlank(content.getDescription());
    }

    public String getUrl() {
        return content.getUrl();
    }

    public static final class Default extends ShareLinkContent {
        public Default() {
            super(new ShareContent.AppShareContent());
        }
    }

    public static final class SalePage extends ShareLinkContent {
        public SalePage(Object salePage) {
            super(new ShareContent.SalePageShareContent(salePage));
        }
    }

    public static final class Infomodule extends ShareLinkContent {
        public Infomodule(Object modelParams) {
            super(new ShareContent.InfomoduleShareContent(modelParams));
        }
    }

    public static final class ECoupon extends ShareLinkContent {
        public ECoupon(Object ecoupon) {
            super(new ShareContent.ECouponShareContent(ecoupon));
        }
    }
}
