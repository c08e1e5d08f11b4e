package app.ui;

import com.google.gson.Gson;

/**
 * Holds the shop's server config for the whole app. Every server address comes from it, and the
 * one setting "shop.server" (a system property, such as http://127.0.0.1:8428/) points all of
 * them at one server instead.
 */
public final class ShopManager {
    public static final String SERVER_SETTING = "shop.server";
    public static final Gson gson = new Gson();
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
        return getServerUrl(config.api2Server) + "api2/shop/" + shopId + "/announcement/" + platform;
    }

    public static String getShopIntroductionUrl() {
        return getServerUrl(config.webApiServer) + "webapi/shop/introduction";
    }

    public static String getHomeLayoutUrl() {
        return getServerUrl(config.webApiServer) + "webapi/layout/home";
    }

    public static String getInfoModuleUrl() {
        return getServerUrl(config.webApiServer) + "webapi/infomodule/official";
    }

    public static String getSaleRankingUrl() {
        return getServerUrl(config.webApiServer) + "webapi/salepage/ranking";
    }

    public static String getRecommendSalePageListUrl() {
        return getServerUrl(config.webApiServer) + "webapi/salepage/recommend";
    }

    public static String getPromoteAppUrl() {
        return getServerUrl(config.webApiServer) + "webapi/promoteapp/home";
    }

    public static String getAdUrl() {
        return getServerUrl(config.webApiServer) + "webapi/layout/ad";
    }

    public static String getCategorySalePagesUrl() {
        return getServerUrl(config.webApiServer) + "webapi/salepage/category";
    }

    /**
     * An e-coupon call of the e-coupon server, such as "member/list".
     */
    public static String getECouponUrl(String call) {
        return getServerUrl(config.ecouponServer) + "ecoupon/" + call;
    }

    /**
     * A call of the web API server, such as "login/sendcode".
     */
    public static String getWebApiUrl(String call) {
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
}
