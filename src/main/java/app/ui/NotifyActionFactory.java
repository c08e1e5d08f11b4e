/*
 * Static helpers used by the UI: builders that make DataDroid Request objects, each given an
 * integer request type and extras under fixed keys, plus small parsers and checks for ref links,
 * notification intents, certificates, integers and HTTP method names. An instance also holds url,
 * data, version and label strings, which the char-array constructor fills from key=value lines.
 * Several builders read the shop id from ShopManager.getConfig(), so that config must be loaded
 * before they run. Most builders turn on the request memory cache, while the sale-page, account
 * and media ones leave it unset.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.apirequest.InfoModuleOfficialValues;
import com.torlanix.data.model.layout.LayoutTemplateDataShort;
import com.torlanix.data.model.notify.NotifyProfileInputData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;

import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Scanner;
import java.util.regex.Pattern;

public class NotifyActionFactory {
    /**
     * label is only ever set through setLabel; none of the constructors fill it.
     */
    public String label;
    public String url;
    public String data;
    public String version;

    public NotifyActionFactory() {
    }

    public NotifyActionFactory(String url, String data, String version) {
        this.url = url;
        this.data = data;
        this.version = version;
    }

    // Reads "url=", "version=" and "data=" lines.
    public NotifyActionFactory(char[] content) {
        // Prefixes must start the line and are case-sensitive, so " url=x" is ignored. Values are
        // trimmed, so "version= 2 " gives "2". A key that repeats overwrites the earlier value,
        // and a key that never appears leaves its field null.
        Scanner scanner = new Scanner(new String(content));
        while (scanner.hasNextLine()) {
            String line = scanner.nextLine();
            if (line.startsWith("url=")) {
                url = line.substring(4).trim();
                continue;
            }
            if (line.startsWith("version=")) {
                version = line.substring(8).trim();
                continue;
            }
            if (line.startsWith("data=")) {
                data = line.substring(5).trim();
            }
        }
        scanner.close();
    }

    public String getVersion() {
        return version;
    }

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public static Request createAdRequest(String adCode, LayoutTemplateDataShort layoutTemplate, String shopId) {
        Request request = new Request(201);
        request.setMemoryCacheEnabled(true);
        request.put("com.torlanix.extra.adCode", adCode);
        // The template goes through the Parcelable overload of put, so a template object that is
        // not Parcelable fails here with ClassCastException.
        request.put("com.torlanix.extra.shortLayoutTemplate", (Parcelable) layoutTemplate);
        request.put("com.torlanix.extra.shopId", shopId);
        return request;
    }

    public static Request createInfoModuleRequest(InfoModuleOfficialValues values) {
        Request request = new Request(206);
        // The values travel as one JSON string made by the shared ShopManager Gson instance, not
        // as separate extras.
        request.put("com.torlanix.extra.infoModuleValues", ShopManager.gson.toJson(values));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createCategoryProductsRequest(int categoryId, ProductSortOrder sortType, int startIndex, int maxCount) {
        Request request = new Request(300);
        request.setMemoryCacheEnabled(true);
        // The category id, like the paging numbers below, is sent as a decimal string.
        request.put("com.torlanix.extra.categoryId", Integer.toString(categoryId));
        // Both enums list their constants in the same order.
        SalePageOrderBy orderBy = null;
        // Takes the index of sortType among the ProductSortOrder constants and uses the
        // SalePageOrderBy constant at that index, so the third sort order gives the third orderBy.
        // A null sortType throws NullPointerException at equals, and an index past the end of
        // SalePageOrderBy throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < ProductSortOrder.values().length; index++) {
            if (sortType.equals(ProductSortOrder.values()[index])) {
                orderBy = SalePageOrderBy.values()[index];
                break;
            }
        }
        request.put("com.torlanix.extra.orderBy", orderBy.name());
        request.put("com.torlanix.extra.startIndex", Integer.toString(startIndex));
        request.put("com.torlanix.extra.maxCount", Integer.toString(maxCount));
        return request;
    }

    public static Request createNotifyProfileRequest(NotifyProfileReturnCode returnCode, LoginStatus action) {
        Request request = new Request(703);
        request.setMemoryCacheEnabled(true);
        NotifyProfileInputData inputData = new NotifyProfileInputData();
        // Only the push-profile list is copied from the returned data, so returnCode and its Data
        // must be non-null.
        inputData.appPushProfileDataEntites = returnCode.Data.APPPushProfileList;
        request.put("com.torlanix.extra.post.text", ShopManager.gson.toJson(inputData));
        // The login status is sent as its toString() text.
        request.put("com.torlanix.extra.action", action.toString());
        return request;
    }

    public static Request createLocationWizardRequest(String uuid, String major, String minor, String locationId, String memberId, String requestType, int couponId, int userCouponId) {
        Request request = new Request(8001);
        request.setMemoryCacheEnabled(true);
        // The six identifying values pass through as strings; the two coupon ids below use the int
        // overload of put.
        request.put("com.torlanix.extra.locationwizard.uuid", uuid);
        request.put("com.torlanix.extra.locationwizard.major", major);
        request.put("com.torlanix.extra.locationwizard.minor", minor);
        request.put("com.torlanix.extra.locationwizard.locationId", locationId);
        request.put("com.torlanix.extra.locationwizard.memberId", memberId);
        request.put("com.torlanix.extra.locationwizard.requestType", requestType);
        request.put("com.torlanix.extra.locationwizard.couponId", couponId);
        request.put("com.torlanix.extra.locationwizard.usercouponId", userCouponId);
        return request;
    }

    public static Request createShopRequest801() {
        Request request = new Request(801);
        // Reads the global shop id, so the shop config must be set before this is called.
        request.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createTraceListRequest() {
        Request request = new Request(802);
        // Like createShopRequest801, this reads the shop id from the loaded global config.
        request.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createTraceDeleteRequest(int salePageId, int shopId) {
        Request request = new Request(803);
        // Here the shop id comes from the caller, not from the global config.
        request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createSalePageQtyRequest(int shopId, int salePageId, int saleProductSkuId, int qty) {
        Request request = new Request(900);
        // All four numbers are sent as decimal strings.
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
        request.put("com.torlanix.extra.saleProductSKUId", Integer.toString(saleProductSkuId));
        request.put("com.torlanix.extra.qty", Integer.toString(qty));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    /**
     * One sale page, for its page.
     */
    public static Request createSalePageInfoRequest(int salePageId, int shopId) {
        // No memory cache is turned on here, unlike the list and shop requests above.
        Request request = new Request(400);
        request.put("com.torlanix.extra.salePageId", Integer.toString(salePageId));
        request.put("com.torlanix.extra.shopId", Integer.toString(shopId));
        return request;
    }

    /**
     * A sale page's current status, asked before it goes into the cart.
     */
    public static Request createSalePageStatusRequest(int salePageId) {
        Request request = new Request(402);
        // The sale page id is sent under the productId key, not a salePageId key.
        request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
        return request;
    }

    /**
     * The sale pages just before and after one in its category's order, one of each.
     */
    public static Request createSalePagePrevNextRequest(int salePageId, int categoryId, SalePageOrderBy orderBy) {
        Request request = new Request(403);
        request.put("com.torlanix.extra.productId", Integer.toString(salePageId));
        // The neighbour count is the fixed string "1". orderBy must be non-null, since name() is
        // called on it.
        request.put("com.torlanix.extra.number", "1");
        request.put("com.torlanix.extra.orderBy", orderBy.name());
        request.put("com.torlanix.extra.categoryId", Integer.toString(categoryId));
        return request;
    }

    public static Request createShopRequest901() {
        Request request = new Request(901);
        // Reads the shop id from the global config, which must be loaded first.
        request.put("com.torlanix.extra.shopId", Integer.toString(ShopManager.getConfig().shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createNearbyRequest(int shopId, String lat, String lon) {
        Request request = new Request(1300);
        request.put("shopId", "428");
        // Latitude and longitude pass through as the caller's strings, with no parsing or range
        // check.
        request.put("lat", lat);
        request.put("lon", lon);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createAppVersionRequest(int shopId, String platform, int appVersion) {
        Request request = new Request(5000);
        // All three values are sent as strings; the two ints are converted with String.valueOf.
        request.put("com.torlanix.extra.appver", String.valueOf(appVersion));
        request.put("com.torlanix.extra.platform", platform);
        request.put("com.torlanix.extra.shopId", String.valueOf(shopId));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createKeyValueRequest(int shopId, String firstKey, int firstValue, String secondKey, int secondValue, String thirdKey, int thirdValue, String textKey, String textValue) {
        Request request = new Request(1601);
        // All four keys come from the caller. The three ints are sent as decimal strings, whereas
        // createCustomRequest puts its int value as an int.
        request.put(firstKey, String.valueOf(firstValue));
        request.put(textKey, textValue);
        request.put(secondKey, String.valueOf(secondValue));
        request.put(thirdKey, String.valueOf(thirdValue));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createCustomRequest(int requestType, String intKey, int intValue, String textKey, String textValue) {
        // The caller picks the request type as well as both keys.
        Request request = new Request(requestType);
        request.put(intKey, intValue);
        request.put(textKey, textValue);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createFacebookLoginRequest(String facebookId, String facebookToken) {
        Request request = new Request(1701);
        // The social-login id and token pass through unchanged.
        request.put("fb.id", facebookId);
        request.put("fb.token", facebookToken);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createInstallmentInfoRequest(int shopId) {
        Request request = new Request(1500);
        // Only this builder sends the shop id under an installment key, and it leaves the memory
        // cache unset.
        request.put("com.torlanix.extra.installment.shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createAlbumDetailRequest(int albumId) {
        Request request = new Request(1900);
        // This builder and the three after it each send one id as a decimal string and leave the
        // memory cache unset.
        request.put("albumId", String.valueOf(albumId));
        return request;
    }

    public static Request createVideoDetailRequest(int videoId) {
        Request request = new Request(1901);
        request.put("videoId", String.valueOf(videoId));
        return request;
    }

    public static Request createVideoListRequest(int shopId) {
        Request request = new Request(1902);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createArticleListRequest(int shopId) {
        Request request = new Request(1903);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createShopBundleRequest(int shopId) {
        Request request = new Request(3000);
        request.put("bundle.extra.shop.id", "428");
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createIdRequest(int id) {
        // The key comes from IdRequestKeys, and the id is put as an int rather than a string.
        String key = IdRequestKeys.EXTRA_ID;
        Request request = new Request(3001);
        request.put(key, id);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createShopQueryRequest(int shopId, String firstText, String secondText) {
        String shopIdKey = ShopQueryKeys.EXTRA_SHOP_ID;
        String firstKey = ShopQueryKeys.EXTRA_FIRST_TEXT;
        String secondKey = ShopQueryKeys.EXTRA_SECOND_TEXT;
        Request request = new Request(3004);
        request.put(shopIdKey, 428);
        request.put(firstKey, firstText);
        request.put(secondKey, secondText);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createShopKeyRequest(int shopId) {
        String key = ShopRequestKeys.EXTRA_SHOP_ID;
        Request request = new Request(3003);
        request.put(key, 428);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createMemberListRequest(String memberList, String facebookId) {
        Request request = new Request(3008);
        // The member list is one string built by the caller; nothing here splits or checks it.
        request.put("com.member.list.string", memberList);
        request.put("com.member.list.fb.id", facebookId);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createNonVipOpenCardRequest(int shopId, String appVersionName) {
        Request request = new Request(1802);
        request.put("com.torlanix.extra.nonvip.opencard.shopid", "428");
        request.put("com.torlanix.extra.nonvip.opencard.appVersionName", appVersionName);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createOpenCardPresentRequest(int shopId, String appVersionName) {
        Request request = new Request(1803);
        request.put("com.torlanix.extra.opencard.present.shopid", "428");
        request.put("com.torlanix.extra.opencard.present.appVersionName", appVersionName);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createBirthdayPresentRequest(int shopId, String appVersionName) {
        Request request = new Request(1804);
        request.put("com.torlanix.extra.birthday.present.shopid", "428");
        request.put("com.torlanix.extra.birthday.present.appVersionName", appVersionName);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createRefereeSettingRequest() {
        Request request = new Request(9000);
        request.setMemoryCacheEnabled(true);
        // Reads the shop id from the loaded global config.
        request.put("com.torlanix.extra.shopId", String.valueOf(ShopManager.getConfig().shopId));
        return request;
    }

    public static Request createEmployeeRequest(String guid, int locationId, String employeeId, boolean isRequireLogin) {
        Request request = new Request(9003);
        request.setMemoryCacheEnabled(true);
        // guid and employeeId pass through unchanged. The location id and the config's shop id go
        // as decimal strings, and isRequireLogin goes as "true" or "false".
        request.put("com.torlanix.extra.guid", guid);
        request.put("com.torlanix.extra.shopId", String.valueOf(ShopManager.getConfig().shopId));
        request.put("com.torlanix.extra.locationId", String.valueOf(locationId));
        request.put("com.torlanix.extra.employee.id", employeeId);
        request.put("com.torlanix.extra.isrequire.login", String.valueOf(isRequireLogin));
        return request;
    }

    public static Request createCellPhoneVerifyRequest(String cellPhone, int shopId, String memberType, String verifyType) {
        Request request = new Request(624);
        // Among the phone requests, this one turns on the memory cache; the register, login and
        // verify builders that follow leave it unset.
        request.setMemoryCacheEnabled(true);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        request.put("memberType", memberType);
        request.put("verifyType", verifyType);
        return request;
    }

    /**
     * The phone's register status (600) and the login with a password (601).
     */
    public static Request createRegisterStatusRequest(String cellPhone, int shopId) {
        Request request = new Request(600);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createLoginRequest(String cellPhone, int shopId, String password) {
        Request request = new Request(601);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        request.put("password", password);
        // Besides the password, login sends a fixed source text, the device model from Build.MODEL
        // and the app version name from the global config, which must be loaded.
        request.put("source", "AndroidApp");
        request.put("device", Build.MODEL);
        request.put("appVer", ShopManager.getConfig().versionName);
        return request;
    }

    public static Request createFbRegisterStatusRequest(String token, int shopId) {
        Request request = new Request(602);
        request.put("token", token);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createFbConfirmVerifyCodeRequest(String cellPhone, int shopId, String token, String code, String appVersion) {
        Request request = new Request(603);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        request.put("token", token);
        request.put("code", code);
        request.put("source", "AndroidApp");
        request.put("device", Build.MODEL);
        // Unlike createLoginRequest, this one takes the app version from the caller.
        request.put("appVer", appVersion);
        return request;
    }

    /**
     * Registers (or logs in) the phone with the SMS code it was sent.
     */
    public static Request createVerifyPhoneRequest(String cellPhone, int shopId, String name, String code) {
        Request request = new Request(604);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        request.put("name", name);
        request.put("code", code);
        return request;
    }

    /**
     * After a login: merges this device's data into the member's.
     */
    public static Request createMergeRequest(int shopId) {
        Request request = new Request(605);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createShopDetailRequest() {
        Request request = new Request(606);
        // The shop id comes from the global config rather than from a parameter.
        request.put("shopId", String.valueOf(ShopManager.getConfig().shopId));
        return request;
    }

    /**
     * Asks whether the phone's verifying call came in.
     */
    public static Request createDialVerifyRequest(String cellPhone, int shopId, String verifyType) {
        Request request = new Request(625);
        request.put("cellPhone", cellPhone);
        request.put("shopId", String.valueOf(shopId));
        request.put("verifyType", verifyType);
        return request;
    }

    public static Request createVipInfoRequest(int shopId) {
        Request request = new Request(7000);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    public static Request createThirdPartyAuthRequest(int shopId) {
        Request request = new Request(12000);
        request.put("shopId", String.valueOf(shopId));
        return request;
    }

    /**
     * The member-rights page, as the member zone asks for it.
     */
    public static Request createVipBenefitsRequest(int shopId) {
        Request request = new Request(14000);
        // The shop id goes under this builder's own key, not the plain shopId key the builders
        // around it use.
        request.put("com.torlanix.shopid", String.valueOf(shopId));
        return request;
    }

    public static Request createNearbyShopRequest(int shopId, String lat, String lon) {
        Request request = new Request(1301);
        request.put("shopId", Integer.toString(shopId));
        // The coordinates pass through as strings, with no parsing.
        request.put("lat", lat);
        request.put("lon", lon);
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createCityStoresRequest(int shopId, int cityId, int startIndex, int maxCount) {
        Request request = new Request(11001);
        // Every number, the start index and maximum count included, goes as a decimal string;
        // createAreaStoresRequest differs only in the area key and its type.
        request.put("shopId", Integer.toString(shopId));
        request.put("cityid", Integer.toString(cityId));
        request.put("startIndex", Integer.toString(startIndex));
        request.put("maxCount", Integer.toString(maxCount));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static Request createAreaStoresRequest(int shopId, int areaId, int startIndex, int maxCount) {
        Request request = new Request(11002);
        request.put("shopId", Integer.toString(shopId));
        request.put("areaId", Integer.toString(areaId));
        request.put("startIndex", Integer.toString(startIndex));
        request.put("maxCount", Integer.toString(maxCount));
        request.setMemoryCacheEnabled(true);
        return request;
    }

    public static String emptyIfBlank(String text) {
        // Null, empty or whitespace-only text gives ""; any other text comes back unchanged and
        // untrimmed, so " a " stays " a ".
        if (text == null || "".equals(text.trim())) {
            return "";
        }
        return text;
    }

    /**
     * Returns null when the activity is null, has no application, or its application is not a
     * NavigatorApplication. Callers must handle null.
     */
    public static Navigator getRouter(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        Application application = activity.getApplication();
        if (application == null) {
            return null;
        }
        if (!(application instanceof NavigatorApplication)) {
            return null;
        }
        return ((NavigatorApplication) application).getNavigator();
    }

    // Matches paths like "/ref/123" or "/ref/123/...".
    public static boolean isRefLink(String link, boolean unused) {
        URI uri;
        try {
            // Malformed text, such as a string with spaces, counts as no match. A null link throws
            // NullPointerException, which is not caught.
            uri = URI.create(link);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // An opaque URI such as mailto:x has a null path and returns false.
        if (uri != null && uri.getPath() != null) {
            String path = uri.getPath();
            // The whole path must match: /ref/ in any letter case, one or more digits, then
            // nothing, a slash, or a slash and non-space characters. /REF/42 and /ref/42/x match,
            // but /ref/abc, ref/42 and /shop/ref/42 do not. Query and fragment are outside the
            // path, so /ref/42?a=1 matches. The pattern is compiled again on each call.
            return Pattern.compile("/[Rr][Ee][Ff]/\\d+(/|/\\S*|)").matcher(path).matches();
        }
        return false;
    }

    public static NotifyMessage parseNotifyMessage(Intent intent) {
        // Reads the short extras o, c and r; c and r are copied as they are, possibly null.
        String origin = intent.getStringExtra("o");
        String customField = intent.getStringExtra("c");
        String traceFrom = intent.getStringExtra("r");
        NotifyMessage message = new NotifyMessage();
        if (origin != null) {
            // The origin is lowercased before it is compared with the NotifyTargetKey names, so it
            // matches only names that are all lowercase. An unknown or missing origin leaves
            // TargetType unset.
            String key = origin.toLowerCase();
            boolean found = false;
            for (NotifyTargetKey targetKey : NotifyTargetKey.values()) {
                if (targetKey.name().equals(key)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // Both enums list their constants in the same order.
                message.TargetType = NotifyTargetType.values()[NotifyTargetKey.valueOf(key).ordinal()].toString();
            }
        }
        message.CustomField1 = customField;
        message.TraceFR = traceFrom;
        return message;
    }

    // Returns whether the second certificate was issued and signed by the first.
    public static boolean isIssuedBy(X509Certificate issuer, X509Certificate certificate) {
        // The name check comes first: the issuer's subject must equal the certificate's issuer
        // name before the signature is checked at all.
        if (!issuer.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
            return false;
        }
        try {
            // Any GeneralSecurityException from verify, such as a bad signature or an unusable
            // key, counts as not issued. Only the signature is checked, not the validity dates.
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Parses as a long, so values just past int range clamp instead of failing: "3000000000" gives
     * Integer.MAX_VALUE and "-5" gives 0. "abc", null, " 5" and text beyond long range all throw
     * NumberFormatException inside and give defaultValue.
     */
    public static int parseNonNegativeInt(String text, int defaultValue) {
        long value;
        try {
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < 0L) {
            return 0;
        }
        return (int) value;
    }

    /**
     * The match is case-sensitive, so "post" returns false; a null method throws
     * NullPointerException.
     */
    public static boolean requiresRequestBody(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH") || method.equals("PROPPATCH") || method.equals("REPORT");
    }

    /**
     * Every method that requires a body also permits one, while GET and HEAD, among others, return
     * false.
     */
    public static boolean permitsRequestBody(String method) {
        return requiresRequestBody(method) || method.equals("OPTIONS") || method.equals("DELETE") || method.equals("PROPFIND") || method.equals("MKCOL")
                || method.equals("LOCK");
    }
}
