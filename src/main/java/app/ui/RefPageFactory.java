/*
 * Abstract factory producing four related share contents for one kind of page. Each subclass
 * builds image, link, text and summary contents, and all but the default one pass them the object
 * given to setArgument. The static buildRefUrl joins a host, a fixed /ref/428/ path, the page name
 * and a shop id.
 */
package app.ui;

import com.torlanix.data.model.infomodule.InfomoduleCommonDetailDataModel;

public abstract class RefPageFactory {
    /**
     * Read when each create method runs, so setArgument has to come first; until then the
     * non-default factories pass null.
     */
    protected Object argument;

    public RefPageFactory() {
        super();
    }

    public final void setArgument(Object object) {
        this.argument = object;
    }

    public static String buildRefUrl(String page, int shopId) {
        String host;
        boolean customHostEnabled;
        customHostEnabled = ServerUrls.hasCustomHost();
        if(customHostEnabled) {
            host = ServerUrls.getCustomHost();
            // An empty custom host falls through to the default host instead of producing a URL
            // with no host.
            boolean hostEmpty = host.isEmpty();
            if(!(hostEmpty)) {
                host = ServerUrls.getCustomHost();
                // The host is joined into the format pattern itself, while page and shop id fill
                // the %s and %d slots.
                return String.format("http://" + host + "/ref/428/%s/%d", page, Integer.valueOf(shopId));
            }
        }

        host = ServerAddress.getHost();
        return String.format("http://" + host + "/ref/428/%s/%d", page, Integer.valueOf(shopId));
    }

    /**
     * Subclasses return a new object from each call; none of the factories here caches its result.
     */
    public abstract ShareImageContent createActionFactory();

    public abstract ShareLinkContent createDetailFactory();

    public abstract ShareTextContent createListFactory();

    public abstract ShareContent createSummaryFactory();

    /**
     * Ignores the argument: its contents are built with no-argument constructors.
     */
    public static final class DefaultRefPageFactory extends RefPageFactory {
        public DefaultRefPageFactory() {
            super();
        }

        @Override
        public final ShareImageContent createActionFactory() {
            return new ShareImageContent.Default();
        }

        @Override
        public final ShareLinkContent createDetailFactory() {
            return new ShareLinkContent.Default();
        }

        @Override
        public final ShareTextContent createListFactory() {
            return new ShareTextContent.Default();
        }

        @Override
        public final ShareContent createSummaryFactory() {
            return new ShareContent.AppShareContent();
        }
    }

    /**
     * Passes the argument to each sale page content.
     */
    public static final class SalePageRefPageFactory extends RefPageFactory {
        public SalePageRefPageFactory() {
            super();
        }

        @Override
        public final ShareImageContent createActionFactory() {
            return new ShareImageContent.SalePage(this.argument);
        }

        @Override
        public final ShareLinkContent createDetailFactory() {
            return new ShareLinkContent.SalePage(this.argument);
        }

        @Override
        public final ShareTextContent createListFactory() {
            return new ShareTextContent.SalePage(this.argument);
        }

        @Override
        public final ShareContent createSummaryFactory() {
            return new ShareContent.SalePageShareContent(this.argument);
        }
    }

    /**
     * Passes the argument to each info module content.
     */
    public static final class InfomoduleRefPageFactory extends RefPageFactory {
        public InfomoduleRefPageFactory() {
            super();
        }

        @Override
        public final ShareImageContent createActionFactory() {
            return new ShareImageContent.Infomodule(this.argument);
        }

        @Override
        public final ShareLinkContent createDetailFactory() {
            return new ShareLinkContent.Infomodule(this.argument);
        }

        @Override
        public final ShareTextContent createListFactory() {
            return new ShareTextContent.Infomodule(this.argument);
        }

        @Override
        public final ShareContent createSummaryFactory() {
            return new ShareContent.InfomoduleShareContent(this.argument);
        }

        /**
         * Pairs an info module detail model with a label in package-visible fields set by the
         * constructor.
         */
        public static final class ModelParams {
            InfomoduleCommonDetailDataModel model;
            String label;

            public ModelParams(InfomoduleCommonDetailDataModel model, String label) {
                super();
                this.model = model;
                this.label = label;
            }
        }
    }

    /**
     * Passes the argument to each e-coupon content.
     */
    public static final class ECouponRefPageFactory extends RefPageFactory {
        public ECouponRefPageFactory() {
            super();
        }

        @Override
        public final ShareImageContent createActionFactory() {
            return new ShareImageContent.ECoupon(this.argument);
        }

        @Override
        public final ShareLinkContent createDetailFactory() {
            return new ShareLinkContent.ECoupon(this.argument);
        }

        @Override
        public final ShareTextContent createListFactory() {
            return new ShareTextContent.ECoupon(this.argument);
        }

        @Override
        public final ShareContent createSummaryFactory() {
            return new ShareContent.ECouponShareContent(this.argument);
        }
    }
}
