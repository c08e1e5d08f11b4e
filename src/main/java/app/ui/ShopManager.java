/*
 * Static holder of the shop's ShopConfig and a shared Gson. Every address getter goes through
 * getServerUrl, which returns either the shop.server system property or an https root built from
 * one config host. setConfig must run before any getter that reads config; otherwise those getters
 * throw a NullPointerException. Call addresses append "webapi/", "ecoupon/" or "api2/" plus a path
 * to the root, so the property must end in a slash.
 */
package app.ui;

import com.google.gson.Gson;

/**
 * Holds the shop's server config for the whole app. Every server address comes from it, and the
 * one setting "shop.server" (a system property, such as http://127.0.0.1:8428/) points all of
 * them at one server instead.
 */
public final class ShopManager {
    public static final String SERVER_SETTING = "shop.server";
    /**
     * One shared instance serves callers such as the cart and the tracking code, so they all
     * serialise the same way.
     */
    public static final Gson gson = new Gson();
    /**
     * Stays null until setConfig runs.
     */
    private static ShopConfig config;

    public static void setConfig(ShopConfig shopConfig) {
        config = shopConfig;
    }

    public static ShopConfig getConfig() {
        return config;
    }

    /**
     * The server setting when it is given, otherwise the https URL of the host.
     */
    public static String getServerUrl(String host) {
        String server = System.getProperty(SERVER_SETTING);
        return server != null ? server : "https://" + host + "/";
    }

    /**
     * These five roots each use a different config host. With the setting present, they all return
     * the same value.
     */
    public static String getPrimaryUrl() {
        return getServerUrl(config.websiteDomain);
    }

    public static String getSecondaryUrl() {
        return getServerUrl(config.appDomainServer);
    }

    public static String getCookieUrl() {
        return getServerUrl(config.webApiServer);
    }

    public static String getTertiaryUrl() {
        return getServerUrl(config.api2Server);
    }

    public static String getQuaternaryUrl() {
        return getServerUrl(config.ecouponServer);
    }

    public static String getNotifyRegisterUrl() {
        return getServerUrl(config.api2Server) + "api2/notify/register";
    }

    public static String getShopUrl(String shopId, String platform) {
        // For example, shopId "12" and platform "android" give the api2 root followed by
        // "api2/shop/12/announcement/android".
        return getServerUrl(config.api2Server) + "api2/shop/" + shopId + "/announcement/" + platform;
    }

    public static String getShopIntroductionUrl() {
        // Built through getWebApiUrl, so it sits on webApiServer under "webapi/", as do all the
        // getters below that call it.
        return getWebApiUrl("shop/introduction");
    }

    public static String getHomeLayoutUrl() {
        return getWebApiUrl("layout/home");
    }

    public static String getInfoModuleUrl() {
        return getWebApiUrl("infomodule/official");
    }

    public static String getSaleRankingUrl() {
        return getWebApiUrl("salepage/ranking");
    }

    public static String getRecommendSalePageListUrl() {
        return getWebApiUrl("salepage/recommend");
    }

    public static String getPromoteAppUrl() {
        return getWebApiUrl("promoteapp/home");
    }

    public static String getAdUrl() {
        return getWebApiUrl("layout/ad");
    }

    public static String getCategorySalePagesUrl() {
        return getWebApiUrl("salepage/category");
    }

    public static String getSalePagePrevNextUrl() {
        return getWebApiUrl("salepage/prevnext");
    }

    /**
     * Ends in "?id=" so that the sale page's id can follow.
     */
    public static String getSalePageStatusUrl() {
        // Appending 55 gives the web API root followed by "webapi/salepage/status?id=55".
        return getWebApiUrl("salepage/status") + "?id=";
    }

    /**
     * An e-coupon call of the e-coupon server, such as "member/list".
     */
    public static String getECouponUrl(String call) {
        // For example, getECouponUrl("x") is the ecouponServer root followed by "ecoupon/x". No
        // slash is inserted before call.
        return getServerUrl(config.ecouponServer) + "ecoupon/" + call;
    }

    /**
     * A call of the web API server, such as "login/sendcode".
     */
    public static String getWebApiUrl(String call) {
        // No slash is inserted, so call must not start with one, or the path gets a double slash.
        return getServerUrl(config.webApiServer) + "webapi/" + call;
    }

    /**
     * The phone login: the register status without a password, the login with one.
     */
    public static String getLoginUrl() {
        return getWebApiUrl("login");
    }

    public static String getResendVerifyCodeUrl() {
        return getWebApiUrl("login/sendcode");
    }

    public static String getCellPhoneVerifyCodeUrl() {
        return getWebApiUrl("login/dialverify");
    }

    public static String getFbRegisterStatusUrl() {
        return getWebApiUrl("login/fbstatus");
    }

    public static String getFbConfirmVerifyCodeUrl() {
        return getWebApiUrl("login/fbverify");
    }

    /**
     * Where the push profile's switches are posted.
     */
    public static String getApiUrl() {
        return getWebApiUrl("notify/profile/update");
    }

    /**
     * Where the VIP form of a VIP member is posted.
     */
    public static String getVipMemberUrl() {
        return getWebApiUrl("vip/update");
    }

    /**
     * Where the VIP form of a member who opens the card is posted.
     */
    public static String getVipMemberAltUrl() {
        return getWebApiUrl("vip/register");
    }

    /**
     * Where the device's member name is synced.
     */
    public static String getMemberUrl() {
        return getWebApiUrl("member/sync");
    }

    /**
     * The Graph API of Facebook, which the fan page reads.
     */
    public static String getFacebookGraphUrl() {
        // This also goes through getServerUrl, so the setting redirects calls to the Graph host
        // too.
        return getServerUrl("graph.facebook.com") + "v2.6/";
    }

    public static String getArticleListUrl() {
        return getWebApiUrl("infomodule/articlelist");
    }

    public static String getAlbumDetailUrl() {
        return getWebApiUrl("infomodule/albumdetail");
    }

    public static String getVideoDetailUrl() {
        return getWebApiUrl("infomodule/videodetail");
    }

    public static String getVideoListUrl() {
        return getWebApiUrl("infomodule/videolist");
    }

    /**
     * Ends in "?" so that the query can follow.
     */
    public static String getInstallmentInfoUrl() {
        // Appending "a=1" gives the installment info address with "?a=1" on the end.
        return getWebApiUrl("installment/info") + "?";
    }

    /**
     * The path of the shop's app page on its web site, which shares of the app link to.
     */
    public static String getSharePath() {
        // This is only a path with no host, so callers must join it to a host.
        return "/ref/428/app";
    }

    /**
     * Ends in "=" so that the free-gift sale page id can follow.
     */
    public static String getFreeGiftUrl() {
        // Appending 77 gives the address ending in "?salePageId=77".
        return getWebApiUrl("promotion/freegift") + "?salePageId=";
    }

    /** Adds a sale page to the member's favourites. */
    public static String getMoveToFavUrl() {
        return getWebApiUrl("favorite/insert");
    }

    /** Keeps the SKU of a favourite, which leaves the cart's sold-out list. */
    public static String getMoveToFavSkuUrl() {
        return getWebApiUrl("favorite/insertsku");
    }
}
