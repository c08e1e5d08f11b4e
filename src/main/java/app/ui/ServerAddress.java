/*
 * Every getter returns the same host, parsed from ShopManager.getServerUrl("localhost"). Without
 * the shop.server setting that host is "localhost"; with the setting, it is the setting's host.
 */
package app.ui;

import android.net.Uri;

/**
 * The host of the shop's web site and app pages: that of the server setting, else this device.
 */
public final class ServerAddress {
    public static String getHost() {
        return Uri.parse(ShopManager.getServerUrl("localhost")).getHost();
    }

    public static String getWebsiteDomain() {
        return getHost();
    }

    public static String getAppDomainServer() {
        return getHost();
    }

    public static String getDomain() {
        return getHost();
    }

    public static String getAlternateDomain() {
        return getHost();
    }
}
