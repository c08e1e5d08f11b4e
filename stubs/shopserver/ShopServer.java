// Stand-in for the shop's server, which this host can't reach: a JDK HTTP server on this machine
// that answers each call the app makes from one data file (shop.json beside this file) and from the
// request's own values. What the app writes changes the data, so the next read shows it.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

public final class ShopServer {
    public static final File DATA_FILE = new File("stubs/shopserver/shop.json");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    public final JsonObject data;
    /** The User-Agent and Cookie headers of the last call. */
    public volatile String lastUserAgent, lastCookie;
    /** The path of every call, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    private final File dataFile;

    public ShopServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        data = readData();
        routes.put("api2/app/notification", this::appNotification);
        routes.put("api2/notify/register", this::registerDevice);
        routes.put("api2/notify/updatetoken", this::updateToken);
        routes.put("ecoupon/shop/list", this::ecouponShopList);
        routes.put("ecoupon/member/list", this::ecouponMemberList);
        routes.put("ecoupon/member/status", this::ecouponMemberStatus);
        routes.put("ecoupon/detail", this::ecouponDetail);
        routes.put("ecoupon/pick", this::ecouponPick);
        routes.put("ecoupon/pickbycode", this::ecouponPickByCode);
        routes.put("coupon/list", this::couponList);
        routes.put("coupon/detail", this::couponDetail);
        routes.put("coupon/use", this::couponUse);
        routes.put("webapi/login", this::login);
        routes.put("webapi/login/sendcode", this::sendCode);
        routes.put("webapi/login/verifyphone", this::verifyPhone);
        routes.put("webapi/login/dialverify", this::dialVerify);
        routes.put("webapi/login/fbstatus", this::fbStatus);
        routes.put("webapi/login/fbverify", this::fbVerify);
        routes.put("webapi/member/merge", this::memberMerge);
        routes.put("webapi/shop/detail", this::shopDetail);
        routes.put("webapi/trace/list", this::traceList);
        routes.put("webapi/vip/info", this::vipInfo);
        routes.put("webapi/vip/benefits", this::vipBenefits);
        routes.put("webapi/thirdparty/authinfo", this::thirdPartyAuthInfo);
        routes.put("thirdparty/login", this::thirdPartyLogin);
        routes.put("webapi/shop/introduction", this::shopIntroduction);
        routes.put("webapi/layout/home", this::homeLayout);
        routes.put("webapi/infomodule/official", this::infoModules);
        routes.put("webapi/salepage/ranking", this::saleRanking);
        routes.put("webapi/salepage/recommend", this::recommendSalePages);
        routes.put("webapi/promoteapp/home", this::promoteApps);
        routes.put("webapi/category/list", this::categoryList);
        routes.put("webapi/layout/ad", this::categoryAd);
        routes.put("webapi/salepage/category", this::categorySalePages);
        routes.put("webapi/location/nearby", this::nearbyStores);
        routes.put("webapi/location/cityarea", this::storeCities);
        routes.put("webapi/location/city", this::cityStores);
        routes.put("webapi/location/area", this::areaStores);
        routes.put("webapi/location/oversea", this::overseaStores);
        routes.put("webapi/location/search", this::searchStores);
        routes.put("webapi/referee/locations", this::refereeStores);
        routes.put("webapi/referee/employees", this::refereeEmployees);
        routes.put("webapi/referee/insert", this::refereeInsert);
        routes.put("webapi/locationwizard/memberinfo", this::locationMemberInfo);
        routes.put("webapi/locationwizard/beacon", this::beaconCall);
        routes.put("webapi/o2o/geomodels", this::geoModels);
        routes.put("webapi/member/logout", this::memberLogout);
        routes.put("webapi/member/consume", this::memberConsume);
        routes.put("webapi/member/sync", this::memberSync);
        routes.put("webapi/membercard/nonvip/opencard", this::nonVipOpenCard);
        routes.put("webapi/membercard/opencard/present", this::openCardPresent);
        routes.put("webapi/membercard/birthday/present", this::birthdayPresent);
        routes.put("webapi/membercard/thirdparty/trade", this::thirdPartyTrade);
        routes.put("webapi/vip/update", params -> vipPost(params, false));
        routes.put("webapi/vip/register", params -> vipPost(params, true));
        routes.put("webapi/reward/list", this::rewardList);
        routes.put("webapi/reward/detail", this::rewardDetail);
        routes.put("webapi/notify/count", this::notifyCount);
        routes.put("webapi/notify/list", this::notifyList);
        routes.put("webapi/notify/profile", this::notifyProfile);
        routes.put("webapi/notify/profile/update", this::notifyProfileUpdate);
        routes.put("webapi/referee/setting", this::refereeSetting);
        routes.put("webapi/salepage/get", this::salePage);
        routes.put("webapi/salepage/status", this::salePageStatus);
        routes.put("webapi/salepage/prevnext", this::salePagePrevNext);
        routes.put("webapi/salepage/byids", this::salePagesByIds);
        routes.put("webapi/cart/add", this::cartAdd);
        routes.put("webapi/trace/delete", this::traceDelete);
        routes.put("webapi/search/salepages", this::searchSalePages);
        routes.put("webapi/search/categories", this::searchCategories);
        routes.put("webapi/search/hotkeywords", this::hotKeywords);
        routes.put("webapi/shop/payshipping", this::payShippingTypes);
        routes.put("webapi/infomodule/albumdetail", this::albumDetail);
        routes.put("webapi/infomodule/videodetail", this::videoDetail);
        routes.put("webapi/infomodule/videolist", this::videoList);
        routes.put("webapi/infomodule/articlelist", this::articleList);
        routes.put("webapi/installment/info", this::installmentInfo);
        routes.put("webapi/shoppingcart/get", this::shoppingCart);
        routes.put("webapi/shoppingcart/update", this::cartUpdate);
        routes.put("webapi/shoppingcart/remove", this::cartRemove);
        routes.put("webapi/shoppingcart/changesku", this::cartChangeSku);
        routes.put("webapi/shoppingcart/shopshipping", this::shopShipping);
        routes.put("webapi/shoppingcart/shipping", this::cartShipping);
        routes.put("webapi/shoppingcart/paytype", this::cartPayType);
        routes.put("webapi/shoppingcart/checkout", this::cartCheckout);
        routes.put("webapi/trace/insert", this::traceInsert);
        routes.put("webapi/favorite/insert", this::favoriteInsert);
        routes.put("webapi/favorite/insertsku", this::favoriteInsertSku);
        routes.put("webapi/promotion/detail", this::promotionDetail);
        routes.put("webapi/promotion/list", this::promotionList);
        routes.put("webapi/promotion/freegift", this::freeGift);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/images/", this::image);
        server.createContext("/v2.6/", this::graph);
        server.start();
    }

    /** The data file, parsed. */
    private JsonObject readData() throws IOException {
        return gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    }

    /** Puts the data back as the data file has it and forgets the calls, so tests start alike. */
    public synchronized void restore() throws IOException {
        JsonObject fresh = readData();
        for (Map.Entry<String, JsonElement> entry : new ArrayList<>(data.entrySet())) {
            data.remove(entry.getKey());
        }
        for (Map.Entry<String, JsonElement> entry : fresh.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
        calls.clear();
    }

    /** The address the app's "shop.server" setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer shop = new ShopServer(DATA_FILE, args.length > 0 ? Integer.parseInt(args[0]) : 8428);
        System.out.println("shop server at " + shop.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastUserAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        lastCookie = exchange.getRequestHeaders().getFirst("Cookie");
        calls.add(exchange.getRequestURI().getPath().substring(1));
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        parse(requestBody, params);
        if (requestBody.startsWith("{")) {
            params.put("json", requestBody);
        }
        params.put("Host", exchange.getRequestHeaders().getFirst("Host"));
        // A call without an auth parameter is that of the member whose auth its AUTH cookie holds.
        for (String cookie : String.join(";", exchange.getRequestHeaders().getOrDefault("Cookie", List.of())).split(";")) {
            if (cookie.trim().startsWith("AUTH=")) {
                params.putIfAbsent("auth", cookie.trim().substring(5));
            }
        }
        Function<Map<String, String>, JsonElement> route = routes.get(exchange.getRequestURI().getPath().substring(1));
        byte[] body;
        synchronized (this) {
            body = route == null ? new byte[0] : gson.toJson(route.apply(params)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(route == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) {
        if (form == null || form.isEmpty() || form.startsWith("{")) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject answer(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", code);
        answer.addProperty("Message", message);
        return answer;
    }

    /** An API0001 answer with the data under "Data". */
    private static JsonObject ok(JsonElement data) {
        JsonObject answer = answer("API0001", "");
        answer.add("Data", data);
        return answer;
    }

    private JsonElement appNotification(Map<String, String> params) {
        return ok(data.get("app"));
    }

    /** Registers a device of this shop: keeps its push token and hands out its auth token. */
    private JsonElement registerDevice(Map<String, String> params) {
        if (!String.valueOf(data.getAsJsonObject("shop").get("ShopId").getAsInt()).equals(params.get("shopId"))) {
            return answer("API0004", "查無此商店");
        }
        JsonObject device = new JsonObject();
        device.addProperty("regId", params.get("regId"));
        device.addProperty("uAUTH", UUID.randomUUID().toString());
        data.getAsJsonObject("devices").add(params.get("guid"), device);
        JsonObject answer = answer("API0001", "");
        answer.addProperty("Data", params.get("guid"));
        answer.add("uAUTH", device.get("uAUTH"));
        return answer;
    }

    private JsonElement updateToken(Map<String, String> params) {
        JsonObject device = data.getAsJsonObject("devices").getAsJsonObject(params.get("guid"));
        if (device == null) {
            return answer("API0003", "裝置未註冊");
        }
        device.addProperty("regId", params.get("regId"));
        return answer("API0001", "");
    }

    /** An e-coupon as the app sees it: without its code and stock. */
    private JsonObject ecouponView(JsonObject ecoupon) {
        JsonObject view = gson.fromJson(ecoupon, JsonObject.class);
        view.remove("Code");
        view.remove("Remain");
        return view;
    }

    /** Whether the id is this shop's. */
    private boolean isShop(String id) {
        return data.getAsJsonObject("shop").get("ShopId").getAsString().equals(id);
    }

    private JsonObject findById(String list, String idField, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** An answer with the e-coupons as the one shop group of the list under the key. */
    private static JsonObject shopGroup(String key, JsonArray coupons) {
        JsonObject shop = new JsonObject();
        shop.add("ECouponList", coupons);
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject answer = answer("API0001", "");
        answer.add(key, shops);
        return answer;
    }

    /** The shop's e-coupons, as one shop group. */
    private JsonElement ecouponShopList(Map<String, String> params) {
        if (!isShop(params.get("shopId"))) {
            return answer("API0004", "查無此商店");
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement ecoupon : data.getAsJsonArray("ecoupons")) {
            coupons.add(ecouponView(ecoupon.getAsJsonObject()));
        }
        return shopGroup("ShopECouponList", coupons);
    }

    /** The e-coupons the member picked, as one shop group. */
    private JsonElement ecouponMemberList(Map<String, String> params) {
        JsonArray coupons = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("ecouponPicks")) {
            coupons.add(ecouponView(findById("ecoupons", "Id", id.getAsString())));
        }
        return shopGroup("ECouponList", coupons);
    }

    /** For each asked id: Picked when the member has it, SoldOut when none are left, else Available. */
    private JsonElement ecouponMemberStatus(Map<String, String> params) {
        JsonArray statuses = new JsonArray();
        for (String id : params.getOrDefault("ids", "").split(",")) {
            JsonObject ecoupon = findById("ecoupons", "Id", id);
            if (ecoupon == null) {
                continue;
            }
            JsonObject status = new JsonObject();
            status.add("ECouponId", ecoupon.get("Id"));
            status.addProperty("StatusDef", data.getAsJsonArray("ecouponPicks").contains(ecoupon.get("Id")) ? "Picked"
                    : ecoupon.get("Remain").getAsInt() <= 0 ? "SoldOut" : "Available");
            statuses.add(status);
        }
        JsonObject answer = answer("API0001", "");
        answer.add("MemberECouponStatusList", statuses);
        return answer;
    }

    private JsonElement ecouponDetail(Map<String, String> params) {
        JsonObject ecoupon = findById("ecoupons", "Id", params.getOrDefault("id", ""));
        return ecoupon == null ? JsonNull.INSTANCE : ecouponView(ecoupon);
    }

    /** Gives the member one of the e-coupon, once; the first-download coupon only by its own call. */
    private JsonElement ecouponPick(Map<String, String> params) {
        JsonObject ecoupon = findById("ecoupons", "Id", params.getOrDefault("ecouponId", ""));
        boolean firstDownload = "firstdownload".equals(params.get("type"));
        if (ecoupon == null || firstDownload != "FirstDownload".equals(ecoupon.get("TypeDef").getAsString())) {
            return answer("API0002", "查無此電子券");
        }
        return giveECoupon(ecoupon, firstDownload ? "API0003" : "API0002");
    }

    private JsonElement ecouponPickByCode(Map<String, String> params) {
        for (JsonElement item : data.getAsJsonArray("ecoupons")) {
            JsonObject ecoupon = item.getAsJsonObject();
            if (ecoupon.has("Code") && ecoupon.get("Code").getAsString().equals(params.get("code"))) {
                return giveECoupon(ecoupon, "API0002");
            }
        }
        return answer("API0002", "序號錯誤，請重新輸入");
    }

    private JsonElement giveECoupon(JsonObject ecoupon, String pickedCode) {
        JsonArray picks = data.getAsJsonArray("ecouponPicks");
        if (picks.contains(ecoupon.get("Id"))) {
            return answer(pickedCode, "您已領取過這張電子券");
        }
        if (ecoupon.get("Remain").getAsInt() <= 0) {
            return answer("API0002", "電子券已領完");
        }
        picks.add(ecoupon.get("Id"));
        ecoupon.addProperty("Remain", ecoupon.get("Remain").getAsInt() - 1);
        return answer("API0001", "已領取「" + ecoupon.get("Title").getAsString() + "」，結帳時可折抵");
    }

    /** The shop's coupons, or with source "my" those the member holds. */
    private JsonElement couponList(Map<String, String> params) {
        JsonArray coupons = new JsonArray();
        for (JsonElement coupon : data.getAsJsonArray("coupons")) {
            if (!"my".equals(params.get("source")) || coupon.getAsJsonObject().get("mine").getAsBoolean()) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private JsonElement couponDetail(Map<String, String> params) {
        JsonObject coupon = findById("coupons", "id", params.getOrDefault("id", ""));
        return coupon == null ? JsonNull.INSTANCE : coupon;
    }

    /** Uses a coupon the member can still use and that has some left; answers its serial number. */
    private JsonElement couponUse(Map<String, String> params) {
        JsonObject item = findById("coupons", "id", params.getOrDefault("id", ""));
        if (item == null) {
            return answer("API0002", "查無此優惠券");
        }
        JsonObject coupon = item.getAsJsonObject("coupon");
        if (!coupon.get("user_usage_status").getAsBoolean()) {
            return answer("API0002", "這張優惠券已使用");
        }
        if (coupon.get("usage_limit").getAsInt() >= coupon.get("count_limit").getAsInt()) {
            return answer("API0002", "優惠券已用完");
        }
        coupon.addProperty("user_usage_status", false);
        coupon.addProperty("usage_limit", coupon.get("usage_limit").getAsInt() + 1);
        JsonObject answer = answer("API0001", "使用成功");
        answer.add("Data", coupon.get("serial_number"));
        return answer;
    }

    // The login: members are kept by phone number; an SMS code is kept until it is used.

    private static JsonObject loginAnswer(String code, String message, String status, String auth) {
        JsonObject answer = answer(code, message);
        answer.addProperty("Data", status);
        answer.addProperty("Auth", auth);
        return answer;
    }

    private JsonObject members() {
        return data.getAsJsonObject("members");
    }

    /** The member with this phone number, made if there is none yet. */
    private JsonObject member(String cellPhone, String name) {
        if (!members().has(cellPhone)) {
            JsonObject member = new JsonObject();
            member.addProperty("Name", name);
            member.add("Trace", new JsonArray());
            members().add(cellPhone, member);
        }
        return members().getAsJsonObject(cellPhone);
    }

    /** The first member whose field has the value, or null. */
    private JsonObject memberBy(String field, String value) {
        for (Map.Entry<String, JsonElement> member : members().entrySet()) {
            JsonElement memberValue = member.getValue().getAsJsonObject().get(field);
            if (memberValue != null && memberValue.getAsString().equals(value)) {
                return member.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject memberByAuth(String auth) {
        return memberBy("Auth", auth);
    }

    /** The phone number the member is kept under. */
    private String cellPhoneOf(JsonObject member) {
        String cellPhone = null;
        for (Map.Entry<String, JsonElement> entry : members().entrySet()) {
            if (entry.getValue() == member) {
                cellPhone = entry.getKey();
            }
        }
        return cellPhone;
    }

    /** Logs the member in: a new auth token, which the member's calls carry. */
    private static String logIn(JsonObject member) {
        String auth = UUID.randomUUID().toString();
        member.addProperty("Auth", auth);
        return auth;
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    private boolean takeCode(Map<String, String> params) {
        JsonObject codes = data.getAsJsonObject("login").getAsJsonObject("Codes");
        JsonElement code = codes.get(params.getOrDefault("cellPhone", ""));
        if (code == null || !code.getAsString().equals(params.get("code"))) {
            return false;
        }
        codes.remove(params.get("cellPhone"));
        return true;
    }

    /**
     * Without a password: whether the phone logs in by password (Registered) or by SMS code. With
     * one: the login.
     */
    private JsonElement login(Map<String, String> params) {
        JsonObject member = members().getAsJsonObject(params.getOrDefault("cellPhone", ""));
        boolean hasPassword = member != null && member.has("Password");
        if (!params.containsKey("password")) {
            return loginAnswer("API0001", "", hasPassword ? "Registered" : "Unregistered", null);
        }
        if (!hasPassword || !member.get("Password").getAsString().equals(params.get("password"))) {
            return loginAnswer("API0002", "手機號碼或密碼錯誤", null, null);
        }
        return loginAnswer("API0001", "", null, logIn(member));
    }

    /** Sends a new SMS code to the phone, up to the day's limit. */
    private JsonElement sendCode(Map<String, String> params) {
        JsonObject login = data.getAsJsonObject("login");
        String cellPhone = params.getOrDefault("cellPhone", "");
        JsonObject sent = login.getAsJsonObject("SmsSent");
        int count = sent.has(cellPhone) ? sent.get(cellPhone).getAsInt() : 0;
        if (count >= login.get("SmsLimit").getAsInt()) {
            return loginAnswer("API0003", "今日簡訊發送次數已達上限", null, null);
        }
        sent.addProperty(cellPhone, count + 1);
        login.getAsJsonObject("Codes").addProperty(cellPhone, String.format("%06d", random.nextInt(1000000)));
        return loginAnswer("API0001", "", null, null);
    }

    private JsonElement verifyPhone(Map<String, String> params) {
        if (!takeCode(params)) {
            return loginAnswer("API0002", "驗證碼錯誤", null, null);
        }
        return loginAnswer("API0001", "", null, logIn(member(params.get("cellPhone"), params.get("name"))));
    }

    /** This stand-in takes no calls: it takes the phone's verifying call as made. */
    private JsonElement dialVerify(Map<String, String> params) {
        JsonObject member = member(params.getOrDefault("cellPhone", ""), "");
        member.addProperty("DialVerified", true);
        return loginAnswer("API0001", "", null, logIn(member));
    }

    private JsonElement fbStatus(Map<String, String> params) {
        JsonObject member = memberBy("FacebookToken", params.get("token"));
        if (member != null) {
            return loginAnswer("API0001", "", "Registered", logIn(member));
        }
        return loginAnswer("API0001", "", "Unregistered", null);
    }

    /** Registers the phone with the Facebook account, given the SMS code. */
    private JsonElement fbVerify(Map<String, String> params) {
        if (!takeCode(params)) {
            return loginAnswer("API0002", "驗證碼錯誤", null, null);
        }
        JsonObject member = member(params.get("cellPhone"), "");
        member.addProperty("FacebookToken", params.get("token"));
        return loginAnswer("API0001", "", null, logIn(member));
    }

    /** Takes this device's data into the member's. */
    private JsonElement memberMerge(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        member.addProperty("Merged", true);
        return answer("API0001", "");
    }

    private JsonElement shopDetail(Map<String, String> params) {
        return ok(data.getAsJsonObject("shop").get("Name"));
    }

    private JsonElement traceList(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", member == null ? "API0003" : "API0001");
        answer.add("data", member == null ? new JsonArray() : member.get("Trace"));
        return answer;
    }

    /** The member's card, VIP status (none before the card is opened) and personal data. */
    private JsonElement vipInfo(Map<String, String> params) {
        if (!isShop(params.get("shopId"))) {
            return answer("API0004", "查無此商店");
        }
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        JsonObject info = new JsonObject();
        info.add("FullName", member.get("Name"));
        info.addProperty("Gender", member.has("Gender") ? member.get("Gender").getAsInt() : 0);
        info.add("Birthday", member.get("Birthday"));
        info.add("Email", member.get("Email"));
        info.addProperty("CellPhone", cellPhoneOf(member));
        JsonObject vip = new JsonObject();
        vip.add("StatusTypeDef", member.get("StatusTypeDef"));
        vip.add("MemberCode", member.get("MemberCode"));
        JsonObject card = new JsonObject();
        card.add("Id", member.get("CardId"));
        card.add("Name", data.getAsJsonObject("memberzone").get("CardName"));
        JsonObject datum = new JsonObject();
        datum.add("VipMemberInfo", info);
        datum.add("VipMember", vip);
        datum.add("VipShopMemberCard", card);
        return ok(datum);
    }

    /** The member-rights page, on this server. */
    private JsonElement vipBenefits(Map<String, String> params) {
        return ok(new JsonPrimitive(url() + "member/rights"));
    }

    private JsonElement thirdPartyAuthInfo(Map<String, String> params) {
        JsonObject setting = data.getAsJsonObject("login").getAsJsonObject("ThirdPartyAuth");
        JsonObject info = new JsonObject();
        info.add("IsThirdPartyAuthNumber", setting.get("IsThirdPartyAuthNumber"));
        info.add("ThirdPartyBtnContent", setting.get("ThirdPartyBtnContent"));
        info.addProperty("ThirdPartyAuthUrl", url() + "thirdparty/login");
        return ok(info);
    }

    /**
     * The third party's login page, a sign-in service: nobody is signed in there unless a test
     * sets login.ThirdPartyAuth.SignedIn to a member's phone; that member is then logged in.
     */
    private JsonElement thirdPartyLogin(Map<String, String> params) {
        JsonElement cellPhone = data.getAsJsonObject("login").getAsJsonObject("ThirdPartyAuth").get("SignedIn");
        if (cellPhone == null) {
            return answer("API0003", "尚未登入門市會員");
        }
        JsonObject token = new JsonObject();
        token.addProperty("Token", logIn(members().getAsJsonObject(cellPhone.getAsString())));
        return ok(token);
    }

    /** A copy of the data's object, to change for one answer. */
    private JsonObject copy(JsonObject object) {
        return gson.fromJson(gson.toJson(object), JsonObject.class);
    }

    /** A picture the server names: a plain placeholder on this server, at the host the app asked. */
    private static String picture(Map<String, String> params, String name) {
        return "//" + params.get("Host") + "/images/" + name + ".png";
    }

    /** Answers /images/<name>.png with a plain one-colour PNG, its colour taken from the name. */
    private void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
        int color = exchange.getRequestURI().getPath().hashCode() & 0xffffff;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The indexes of one page of a list of the size: from startIndex, maxCount at most (countDefault when not asked). */
    private static IntStream pageIndexes(Map<String, String> params, int size, int countDefault) {
        int start = Integer.parseInt(params.getOrDefault("startIndex", "0"));
        int end = Math.min(size, start + Integer.parseInt(params.getOrDefault("maxCount", String.valueOf(countDefault))));
        return IntStream.range(start, end);
    }

    /** A product as lists show it, with its picture on this server. */
    private JsonObject salePageShort(Map<String, String> params, JsonObject product) {
        JsonObject page = new JsonObject();
        page.add("SalePageId", product.get("SalePageId"));
        page.add("Title", product.get("Title"));
        page.add("Price", product.get("Price"));
        page.addProperty("PicUrl", picture(params, product.get("Picture").getAsString()));
        for (String tag : new String[] {"IsHasPromotion", "IsFreeFee"}) {
            if (product.has(tag)) {
                page.add(tag, product.get(tag));
            }
        }
        return page;
    }

    /** Home's promotions, each with its banner on this server. */
    private JsonArray promotionBanners(Map<String, String> params) {
        JsonArray promotions = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("promotions")) {
            JsonObject promotion = copy(element.getAsJsonObject());
            promotion.addProperty("BannerUrl", picture(params, promotion.remove("Picture").getAsString()));
            promotions.add(promotion);
        }
        return promotions;
    }

    /** The shop's introduction: its note, root category, CRM code, and the coupons and promotions of Home. */
    private JsonElement shopIntroduction(Map<String, String> params) {
        if (!isShop(params.get("shopId"))) {
            return JsonNull.INSTANCE;
        }
        JsonObject home = data.getAsJsonObject("home");
        JsonObject entity = new JsonObject();
        entity.add("CategoryId", home.get("CategoryId"));
        entity.add("ShopNote", home.get("ShopNote"));
        entity.add("OnlineCRMCode", home.get("OnlineCRMCode"));
        JsonArray coupons = new JsonArray();
        for (JsonElement id : home.getAsJsonArray("featuredECoupons")) {
            JsonObject ecoupon = findById("ecoupons", "Id", id.getAsString());
            JsonObject coupon = new JsonObject();
            for (String field : new String[] {"Id", "TypeDef", "Title", "DiscountPrice", "EndDateTime"}) {
                coupon.add(field, ecoupon.get(field));
            }
            coupon.addProperty("PicUrl", picture(params, "ecoupon_" + id.getAsString()));
            coupons.add(coupon);
        }
        entity.add("ECouponList", coupons);
        entity.add("PromotionList", promotionBanners(params));
        JsonObject introduction = new JsonObject();
        // A home without its root category gives an introduction without its shop part.
        introduction.add("ShopIntroduceEntity_2", home.has("CategoryId") ? entity : null);
        return introduction;
    }

    /** Replaces the entry's Picture by its PicturePath: its FullUrl on this server. */
    private static void putPicturePath(Map<String, String> params, JsonObject entry) {
        JsonObject picture = new JsonObject();
        picture.addProperty("FullUrl", picture(params, entry.remove("Picture").getAsString()));
        entry.add("PicturePath", picture);
    }

    /** The home layout templates, each entry's picture on this server. */
    private JsonElement homeLayout(Map<String, String> params) {
        JsonArray layouts = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("layouts")) {
            JsonObject layout = copy(element.getAsJsonObject());
            for (JsonElement entry : layout.getAsJsonArray("Data")) {
                putPicturePath(params, entry.getAsJsonObject());
            }
            layouts.add(layout);
        }
        return layouts;
    }

    /** The info modules named in the posted values, in their order; all of them when none is named. */
    private JsonElement infoModules(Map<String, String> params) {
        JsonArray clients = gson.fromJson(params.get("values"), JsonObject.class).getAsJsonArray("infoModuleClients");
        JsonArray modules = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("infoModules")) {
            JsonObject module = element.getAsJsonObject();
            boolean named = clients.size() == 0;
            for (JsonElement client : clients) {
                named |= client.getAsJsonObject().get("InfoModuleId").getAsString().equals(module.get("ModuleId").getAsString());
            }
            if (named) {
                JsonObject answer = copy(module);
                answer.addProperty("MainPicURL", picture(params, answer.remove("Picture").getAsString()));
                modules.add(answer);
            }
        }
        return modules;
    }

    /** The best-selling sale pages, best first, as many as asked for. */
    private JsonElement saleRanking(Map<String, String> params) {
        JsonArray ranking = new JsonArray();
        int count = Integer.parseInt(params.getOrDefault("count", "0"));
        for (JsonElement id : data.getAsJsonObject("home").getAsJsonArray("ranking")) {
            if (ranking.size() < count) {
                JsonObject product = product(id.getAsString());
                JsonObject row = new JsonObject();
                row.add("HotSaleRanking_SalePageId", product.get("SalePageId"));
                row.add("HotSaleRanking_Title", product.get("Title"));
                row.add("HotSaleRanking_Price", product.get("Price"));
                row.addProperty("HotSaleRanking_PicUrl", picture(params, product.get("Picture").getAsString()));
                ranking.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", ranking);
        return answer;
    }

    /** One page of the products of the asked categories (all when none is asked), newest first. */
    private JsonElement recommendSalePages(Map<String, String> params) {
        java.util.List<JsonObject> products = new java.util.ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            boolean asked = !params.containsKey("cidList[0]");
            for (int i = 0; params.containsKey("cidList[" + i + "]"); i++) {
                asked |= params.get("cidList[" + i + "]").equals(product.get("CategoryId").getAsString());
            }
            if (asked) {
                products.add(product);
            }
        }
        products.sort((a, b) -> b.get("SalePageId").getAsInt() - a.get("SalePageId").getAsInt());
        JsonArray pages = new JsonArray();
        pageIndexes(params, products.size(), 0).forEach(i -> pages.add(salePageShort(params, products.get(i))));
        return ok(pages);
    }

    /** The apps promoted on Home, for Android devices. */
    private JsonElement promoteApps(Map<String, String> params) {
        JsonArray apps = new JsonArray();
        if ("Android".equals(params.get("OSType"))) {
            for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("promoteApps")) {
                JsonObject app = copy(element.getAsJsonObject());
                app.addProperty("IconUrl", picture(params, app.remove("Picture").getAsString()));
                apps.add(app);
            }
        }
        return ok(apps);
    }

    // Stores: the store lists, the referee store and employee, the beacon calls and the geofence
    // campaigns.

    private JsonArray stores() {
        return data.getAsJsonArray("stores");
    }

    private JsonObject store(String id) {
        return findById("stores", "Id", id);
    }

    /** The stores whose field has the value, as list rows, from startIndex, maxCount at most. */
    private JsonObject storePage(Map<String, String> params, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement store : stores()) {
            if (store.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(store);
            }
        }
        JsonArray page = new JsonArray();
        pageIndexes(params, rows.size(), rows.size()).forEach(i -> page.add(rows.get(i)));
        JsonObject list = new JsonObject();
        list.add("List", page);
        list.addProperty("LocationCount", rows.size());
        return ok(list);
    }

    /** The stores at home, in the data's order; the app sorts them by its own distance. */
    private JsonElement nearbyStores(Map<String, String> params) {
        JsonObject answer = storePage(params, "Oversea", "false");
        answer.getAsJsonObject("Data").addProperty("StoreSort", false);
        return answer;
    }

    private JsonElement cityStores(Map<String, String> params) {
        return storePage(params, "CityId", params.get("cityid"));
    }

    private JsonElement areaStores(Map<String, String> params) {
        return storePage(params, "AreaId", params.get("areaId"));
    }

    private JsonElement overseaStores(Map<String, String> params) {
        return storePage(params, "Oversea", "true");
    }

    /** The cities that have stores at home, each with its areas. */
    private JsonElement storeCities(Map<String, String> params) {
        Map<String, JsonObject> cities = new java.util.LinkedHashMap<>();
        for (JsonElement element : stores()) {
            JsonObject store = element.getAsJsonObject();
            if (store.get("Oversea").getAsBoolean()) {
                continue;
            }
            JsonObject city = cities.computeIfAbsent(store.get("CityId").getAsString(), id -> {
                JsonObject newCity = new JsonObject();
                newCity.add("Id", store.get("CityId"));
                newCity.add("Name", store.get("CityName"));
                newCity.add("AreaList", new JsonArray());
                return newCity;
            });
            JsonObject area = new JsonObject();
            area.add("Id", store.get("AreaId"));
            area.add("Name", store.get("AreaName"));
            if (!city.getAsJsonArray("AreaList").contains(area)) {
                city.getAsJsonArray("AreaList").add(area);
            }
        }
        JsonArray cityList = new JsonArray();
        cities.values().forEach(cityList::add);
        JsonObject list = new JsonObject();
        list.add("CityList", cityList);
        return ok(list);
    }

    /** The stores whose name has the keyword. */
    private JsonElement searchStores(Map<String, String> params) {
        JsonArray found = new JsonArray();
        for (JsonElement store : stores()) {
            if (store.getAsJsonObject().get("Name").getAsString().contains(params.getOrDefault("keyword", ""))) {
                found.add(store);
            }
        }
        return found;
    }

    private JsonElement refereeStores(Map<String, String> params) {
        JsonArray locations = new JsonArray();
        for (JsonElement element : stores()) {
            JsonObject store = element.getAsJsonObject();
            if (!store.get("Oversea").getAsBoolean()) {
                JsonObject location = new JsonObject();
                for (String field : new String[] {"Id", "Name", "Latitude", "Longitude"}) {
                    location.add(field, store.get(field));
                }
                locations.add(location);
            }
        }
        JsonObject list = new JsonObject();
        list.add("LocationList", locations);
        return ok(list);
    }

    private JsonElement refereeEmployees(Map<String, String> params) {
        JsonObject store = store(params.get("locationId"));
        if (store == null) {
            return answer("API0002", "查無門市");
        }
        JsonObject list = new JsonObject();
        list.add("EmployeeList", store.get("Employees"));
        return ok(list);
    }

    /** Stores the device's referee store and employee; a device names its referee once. */
    private JsonElement refereeInsert(Map<String, String> params) {
        JsonObject referees = data.getAsJsonObject("referees");
        String guid = params.getOrDefault("guid", "");
        JsonObject store = store(params.get("locationId"));
        if (store == null) {
            return answer("API0002", "查無門市");
        }
        JsonObject answer = answer("API0001", "");
        if (referees.has(guid)) {
            answer = answer("API2001", "您已設定過推薦人");
        } else {
            JsonObject referee = new JsonObject();
            referee.add("LocationName", store.get("Name"));
            for (JsonElement employee : store.getAsJsonArray("Employees")) {
                if (employee.getAsJsonObject().get("Id").getAsString().equals(params.get("id"))) {
                    referee.add("Name", employee.getAsJsonObject().get("FullName"));
                }
            }
            referees.add(guid, referee);
        }
        answer.add("Data", referees.get(guid));
        return answer;
    }

    /** The member's code and phone. */
    private JsonElement locationMemberInfo(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        JsonObject info = new JsonObject();
        info.add("MemberCode", member.get("MemberCode"));
        info.addProperty("MemberCellPhone", cellPhoneOf(member));
        return ok(info);
    }

    /** A call at a store's beacon (BindMember: check-in, CouponRedeem: coupon use); it is kept. */
    private JsonElement beaconCall(Map<String, String> params) {
        for (JsonElement element : stores()) {
            JsonObject beacon = element.getAsJsonObject().getAsJsonObject("Beacon");
            if (beacon != null && beacon.get("Major").getAsString().equals(params.get("major"))
                    && beacon.get("Minor").getAsString().equals(params.get("minor"))) {
                JsonObject call = new JsonObject();
                call.add("StoreId", element.getAsJsonObject().get("Id"));
                for (String field : new String[] {"requestType", "memberid", "couponId", "usercouponId"}) {
                    call.addProperty(field, params.get(field));
                }
                data.getAsJsonArray("beaconCalls").add(call);
                return answer("API0001", "BindMember".equals(params.get("requestType")) ? "報到成功" : "使用成功");
            }
        }
        return answer("API0002", "查無門市");
    }

    private JsonElement geoModels(Map<String, String> params) {
        return data.get("geoModels");
    }

    /** The shop's categories: each one's id and name. */
    private JsonElement categoryList(Map<String, String> params) {
        JsonArray categories = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.add("Id", element.getAsJsonObject().get("Id"));
            category.add("Name", element.getAsJsonObject().get("Name"));
            if (element.getAsJsonObject().has("Parent")) {
                category.add("Parent", element.getAsJsonObject().get("Parent"));
            }
            categories.add(category);
        }
        return categories;
    }

    /** The entries of a category's ad template ("SpCatAd_ShopCategory_" and its id); none when it has no ad. */
    private JsonElement categoryAd(Map<String, String> params) {
        JsonArray entries = new JsonArray();
        String adCode = params.getOrDefault("adCode", "");
        JsonObject category = findById("categories", "Id", adCode.substring(adCode.lastIndexOf('_') + 1));
        if (category != null && category.has("Ad")) {
            JsonObject entry = copy(category.getAsJsonObject("Ad"));
            putPicturePath(params, entry);
            entries.add(entry);
        }
        return entries;
    }

    /** One page of a category's products (the root category has them all) in the asked order: c as listed, n newest, h and l by price. */
    private JsonElement categorySalePages(Map<String, String> params) {
        JsonObject category = findById("categories", "Id", params.getOrDefault("categoryId", ""));
        if (category == null) {
            return JsonNull.INSTANCE;
        }
        java.util.List<JsonObject> products = categoryProducts(category, params.getOrDefault("orderBy", "c"));
        JsonArray pages = new JsonArray();
        pageIndexes(params, products.size(), 0).forEach(i -> pages.add(salePageShort(params, products.get(i))));
        JsonObject list = new JsonObject();
        list.add("name", category.get("Name"));
        list.addProperty("count", products.size());
        list.addProperty("statusdef", "Show");
        list.addProperty("listmode", "s");
        list.add("promotionDetailList", promotionBanners(params));
        list.add("data", pages);
        return list;
    }

    // The product pages: a sale page, its status and neighbours, pages by id, add to cart.

    private JsonObject product(String salePageId) {
        return findById("products", "SalePageId", salePageId);
    }

    /** One sale page with its pictures and SKUs; the pictures' URLs have no file ending. */
    private JsonElement salePage(Map<String, String> params) {
        JsonObject product = product(params.getOrDefault("salePageId", ""));
        if (product == null) {
            return answer("API0002", "查無此商品");
        }
        JsonObject page = new JsonObject();
        page.add("Id", product.get("SalePageId"));
        page.add("ShopId", data.getAsJsonObject("shop").get("ShopId"));
        page.add("ShopName", data.getAsJsonObject("shop").get("Name"));
        page.add("Title", product.get("Title"));
        page.add("Price", product.get("Price"));
        page.add("StatusDef", product.get("Status"));
        page.add("SellingStartDateTime", product.get("SellingStart"));
        JsonArray pictures = new JsonArray();
        for (JsonElement name : product.getAsJsonArray("Pictures")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("PicUrl", "//" + params.get("Host") + "/images/" + name.getAsString());
            pictures.add(picture);
        }
        page.add("ImageList", pictures);
        page.add("SKUPropertySetList", product.get("Skus"));
        JsonObject trades = new JsonObject();
        trades.addProperty("Path", "salepage/tradesorder/" + product.get("SalePageId").getAsString());
        page.add("TradesOrderListUri", trades);
        page.add("IsInstallment", product.get("IsInstallment"));
        JsonObject answer = answer("API0001", "");
        answer.add("data", page);
        return answer;
    }

    /** The sale page's status, a plain JSON string such as "Normal". */
    private JsonElement salePageStatus(Map<String, String> params) {
        JsonObject product = product(params.getOrDefault("id", ""));
        return product == null ? JsonNull.INSTANCE : product.get("Status");
    }

    /** A category's products in the list's order: c (as listed), n (newest), h or l (price). */
    private java.util.List<JsonObject> categoryProducts(JsonObject category, String order) {
        java.util.List<JsonObject> products = new java.util.ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (!category.has("Parent") || product.get("CategoryId").getAsString().equals(category.get("Id").getAsString())) {
                products.add(product);
            }
        }
        if (order.equals("n")) {
            products.sort((a, b) -> b.get("SalePageId").getAsInt() - a.get("SalePageId").getAsInt());
        } else if (order.equals("h")) {
            products.sort((a, b) -> Double.compare(b.get("Price").getAsDouble(), a.get("Price").getAsDouble()));
        } else if (order.equals("l")) {
            products.sort((a, b) -> Double.compare(a.get("Price").getAsDouble(), b.get("Price").getAsDouble()));
        }
        return products;
    }

    /** The products whose title holds the keyword, within the price range, pay and shipping types and category given. */
    private java.util.List<JsonObject> searchProducts(Map<String, String> params, boolean byCategory) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        String minPrice = params.getOrDefault("minPrice", "");
        String maxPrice = params.getOrDefault("maxPrice", "");
        String categoryId = params.getOrDefault("shopCategoryId", "-1");
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            double price = product.get("Price").getAsDouble();
            if (product.get("Title").getAsString().contains(params.getOrDefault("keyword", ""))
                    && (minPrice.isEmpty() || price >= Double.parseDouble(minPrice))
                    && (maxPrice.isEmpty() || price <= Double.parseDouble(maxPrice))
                    && offers(product, "PayTypes", params.getOrDefault("payType", ""))
                    && offers(product, "ShippingTypes", params.getOrDefault("shippingType", ""))
                    && (!byCategory || categoryId.equals("-1") || product.get("CategoryId").getAsString().equals(categoryId))) {
                found.add(product);
            }
        }
        return found;
    }

    /** Whether the product's list under the field holds the type; no type asked for: any product. */
    private static boolean offers(JsonObject product, String field, String type) {
        return type.isEmpty() || product.has(field) && product.getAsJsonArray(field).contains(new JsonPrimitive(type));
    }

    /** A page of the search's results, with their count, price range and the score threshold used. */
    private JsonElement searchSalePages(Map<String, String> params) {
        JsonObject all = new JsonObject();
        all.addProperty("Id", 0);
        java.util.List<JsonObject> found = categoryProducts(all, params.getOrDefault("orderBy", "c"));
        found.retainAll(searchProducts(params, true));
        JsonArray pages = new JsonArray();
        pageIndexes(params, found.size(), 0).forEach(i -> {
            JsonObject page = salePageShort(params, found.get(i));
            page.add("Id", page.remove("SalePageId"));
            page.addProperty("ShopId", data.getAsJsonObject("shop").get("ShopId").getAsInt());
            pages.add(page);
        });
        JsonObject result = new JsonObject();
        result.add("SalePageList", pages);
        result.addProperty("TotalSize", found.size());
        result.addProperty("CurrentScoreThreshold", Double.parseDouble(params.getOrDefault("scoreThreshold", "0.8")));
        if (!found.isEmpty()) {
            JsonObject range = new JsonObject();
            range.addProperty("Min", found.stream().mapToDouble(p -> p.get("Price").getAsDouble()).min().getAsDouble());
            range.addProperty("Max", found.stream().mapToDouble(p -> p.get("Price").getAsDouble()).max().getAsDouble());
            result.add("PriceRange", range);
        }
        return ok(result);
    }

    /** The categories of the search's results, each with how many it holds. */
    private JsonElement searchCategories(Map<String, String> params) {
        JsonArray categories = new JsonArray();
        java.util.List<JsonObject> found = searchProducts(params, false);
        for (JsonElement element : data.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            long count = found.stream().filter(p -> p.get("CategoryId").equals(category.get("Id"))).count();
            if (count > 0) {
                JsonObject entry = new JsonObject();
                entry.add("Id", category.get("Id"));
                entry.add("Name", category.get("Name"));
                entry.addProperty("Count", count);
                categories.add(entry);
            }
        }
        JsonObject list = new JsonObject();
        list.add("ShopCategories", categories);
        return ok(list);
    }

    /** The shop's most searched words, at most "count" of them. */
    private JsonElement hotKeywords(Map<String, String> params) {
        JsonArray words = new JsonArray();
        for (JsonElement word : data.getAsJsonObject("search").getAsJsonArray("hotKeywords")) {
            if (words.size() < Integer.parseInt(params.getOrDefault("count", "12"))) {
                words.add(word);
            }
        }
        return ok(words);
    }

    private JsonElement payShippingTypes(Map<String, String> params) {
        JsonObject types = new JsonObject();
        types.add("PayTypes", data.getAsJsonObject("search").get("payTypes"));
        types.add("ShippingTypes", data.getAsJsonObject("search").get("shippingTypes"));
        return ok(types);
    }

    /** Up to "number" ids before and after the sale page in its category's order, nearest first. */
    private JsonElement salePagePrevNext(Map<String, String> params) {
        JsonObject category = findById("categories", "Id", params.getOrDefault("cid", ""));
        JsonObject list = new JsonObject();
        JsonArray prev = new JsonArray();
        JsonArray next = new JsonArray();
        list.add("PrevList", prev);
        list.add("NextList", next);
        if (category == null) {
            return list;
        }
        java.util.List<JsonObject> products = categoryProducts(category, params.getOrDefault("orderby", "c"));
        int at = products.indexOf(product(params.getOrDefault("id", "")));
        int number = Integer.parseInt(params.getOrDefault("number", "1"));
        for (int i = 1; at >= 0 && i <= number; i++) {
            if (at - i >= 0) {
                prev.add(products.get(at - i).get("SalePageId"));
            }
            if (at + i < products.size()) {
                next.add(products.get(at + i).get("SalePageId"));
            }
        }
        return list;
    }

    /** The sale pages of the comma-separated ids, in that order; unknown ids are left out. */
    private JsonElement salePagesByIds(Map<String, String> params) {
        JsonArray pages = new JsonArray();
        for (String id : params.getOrDefault("ids", "").split(",")) {
            JsonObject product = product(id);
            if (product != null) {
                pages.add(salePageShort(params, product));
            }
        }
        return pages;
    }

    /** Puts a quantity of one SKU in the cart, up to what is left of it. */
    private JsonElement cartAdd(Map<String, String> params) {
        JsonObject product = product(params.getOrDefault("salePageId", ""));
        JsonObject sku = product == null ? null : sku(product, params.get("saleProductSKUId"));
        if (sku == null || !"Normal".equals(product.get("Status").getAsString())) {
            return answer("API0002", "商品無法購買");
        }
        int qty = Integer.parseInt(params.getOrDefault("qty", "0"));
        JsonObject item = null;
        for (JsonElement element : cart().getAsJsonArray("items")) {
            JsonObject each = element.getAsJsonObject();
            if (each.get("salePageId").equals(product.get("SalePageId")) && each.get("skuId").equals(sku.get("SaleProductSKUId"))) {
                item = each;
            }
        }
        int inCart = item == null ? 0 : item.get("qty").getAsInt();
        if (qty <= 0 || inCart + qty > sku.get("SellingQty").getAsInt()) {
            return answer("API0002", "數量超過可購買數量");
        }
        if (item == null) {
            item = new JsonObject();
            item.add("salePageId", product.get("SalePageId"));
            item.add("skuId", sku.get("SaleProductSKUId"));
            item.addProperty("qty", 0);
            cart().getAsJsonArray("items").add(item);
        }
        item.addProperty("qty", inCart + qty);
        return answer("API0001", "已加入購物車");
    }

    /** Takes a sale page off the logged-in member's trace list. */
    private JsonElement traceDelete(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        JsonArray trace = member.getAsJsonArray("Trace");
        for (int i = trace.size() - 1; i >= 0; i--) {
            if (trace.get(i).getAsJsonObject().get("SalePageId").getAsString().equals(params.get("salePageId"))) {
                trace.remove(i);
            }
        }
        return answer("API0001", "");
    }

    // The content: info module entries (albums, videos, articles), installment plans and the fan
    // page's Graph API.

    /** An info module entry as the app sees it: with its shop and its pictures' addresses. */
    private JsonObject infoEntryView(Map<String, String> params, JsonObject entry) {
        JsonObject view = copy(entry);
        JsonObject shop = new JsonObject();
        shop.add("ShopId", data.getAsJsonObject("shop").get("ShopId"));
        shop.add("ShopName", data.getAsJsonObject("shop").get("Name"));
        view.add("Shop", shop);
        if (view.has("Gallery")) {
            JsonArray gallery = new JsonArray();
            for (JsonElement name : view.remove("Gallery").getAsJsonArray()) {
                gallery.add("http:" + picture(params, name.getAsString()));
            }
            view.add("GalleryList", gallery);
        }
        if (view.has("Image")) {
            view.addProperty("ImageUrl", "http:" + picture(params, view.remove("Image").getAsString()));
        }
        return view;
    }

    /** The entry of the list with the id; answers API0002 when there is none. */
    private JsonElement infoEntry(Map<String, String> params, String list, String id) {
        for (JsonElement entry : data.getAsJsonObject("infomodule").getAsJsonArray(list)) {
            if (entry.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return ok(infoEntryView(params, entry.getAsJsonObject()));
            }
        }
        return answer("API0002", "查無此內容");
    }

    /** All entries of the list, for this shop only. */
    private JsonElement infoEntries(Map<String, String> params, String list) {
        if (!isShop(params.get("shopId"))) {
            return answer("API0004", "查無此商店");
        }
        JsonArray entries = new JsonArray();
        for (JsonElement entry : data.getAsJsonObject("infomodule").getAsJsonArray(list)) {
            entries.add(infoEntryView(params, entry.getAsJsonObject()));
        }
        return ok(entries);
    }

    private JsonElement albumDetail(Map<String, String> params) {
        return infoEntry(params, "albums", params.getOrDefault("albumId", ""));
    }

    private JsonElement videoDetail(Map<String, String> params) {
        return infoEntry(params, "videos", params.getOrDefault("videoId", ""));
    }

    private JsonElement videoList(Map<String, String> params) {
        return infoEntries(params, "videos");
    }

    private JsonElement articleList(Map<String, String> params) {
        return infoEntries(params, "articles");
    }

    /** The shop's installment plans. */
    private JsonElement installmentInfo(Map<String, String> params) {
        if (!isShop(params.get("shopid"))) {
            return answer("API0004", "查無此商店");
        }
        JsonObject answer = answer("API0001", "");
        answer.add("ShopInstallmentList", data.get("installments"));
        return answer;
    }

    /**
     * Facebook's errors also carry a numeric code, such as 190 for a bad token; these carry only
     * message and type.
     */
    private static JsonObject graphError(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    /**
     * Facebook's Graph API as the fan page uses it: an app token for an app id and secret, and
     * with that token the page's feed ("<page>/feed"), a post's attachments ("<post>/attachments")
     * and a photo's picture ("<photo>/picture"). The page's id is not checked; "{Host}" in the
     * feed's data becomes the host the app asked.
     */
    private void graph(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/picture")) {
            image(exchange);
            return;
        }
        calls.add(path.substring(1));
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        JsonObject fanPage = data.getAsJsonObject("fanPage");
        JsonObject answer = new JsonObject();
        int status = 200;
        synchronized (this) {
            if (path.endsWith("/oauth/access_token")) {
                // Any non-empty id and secret get a token here; Facebook checks the secret against
                // the app and refuses a wrong one.
                if (params.getOrDefault("client_id", "").isEmpty() || params.getOrDefault("client_secret", "").isEmpty()) {
                    answer = graphError("Missing client_id or client_secret");
                    status = 400;
                } else {
                    String token = params.get("client_id") + "|" + UUID.randomUUID();
                    fanPage.getAsJsonArray("Tokens").add(token);
                    answer.addProperty("access_token", token);
                    answer.addProperty("token_type", "bearer");
                }
            } else if (!fanPage.getAsJsonArray("Tokens").contains(new com.google.gson.JsonPrimitive(params.getOrDefault("access_token", "")))) {
                answer = graphError("Invalid OAuth access token.");
                status = 400;
            } else if (path.endsWith("/feed")) {
                // The whole feed comes in one answer with no paging; Facebook pages a feed and
                // adds paging links.
                String posts = gson.toJson(fanPage.get("Posts")).replace("{Host}", exchange.getRequestHeaders().getFirst("Host"));
                answer.add("data", gson.fromJson(posts, JsonArray.class));
            } else if (path.endsWith("/attachments")) {
                String postId = path.split("/")[2];
                JsonArray attachments = new JsonArray();
                for (JsonElement element : fanPage.getAsJsonArray("Posts")) {
                    JsonObject post = element.getAsJsonObject();
                    if (post.get("id").getAsString().equals(postId) && post.has("photos")) {
                        JsonArray photos = new JsonArray();
                        for (JsonElement photo : post.getAsJsonArray("photos")) {
                            JsonObject target = new JsonObject();
                            target.addProperty("id", photo.getAsString());
                            JsonObject subattachment = new JsonObject();
                            subattachment.add("target", target);
                            photos.add(subattachment);
                        }
                        JsonObject subattachments = new JsonObject();
                        subattachments.add("data", photos);
                        JsonObject attachment = new JsonObject();
                        attachment.add("subattachments", subattachments);
                        attachments.add(attachment);
                    }
                }
                answer.add("data", attachments);
            } else {
                answer = graphError("Unknown path components: " + path);
                status = 400;
            }
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The cart: the member's items (salePageId, skuId, qty) in the data's "cart", shown as the app's
    // ShoppingCartV4 with its groups, sold-out and not-checkoutable pages, promotions, gifts,
    // delivery and pay types; the calls that change it; and the orders it is sent as.

    private JsonObject cart() {
        return data.getAsJsonObject("cart");
    }

    /** The cart item of this sale page and SKU, or null. */
    private JsonObject cartItem(String salePageId, String skuId) {
        for (JsonElement element : cart().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("salePageId").getAsString().equals(salePageId) && item.get("skuId").getAsString().equals(skuId)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject sku(JsonObject product, String skuId) {
        for (JsonElement element : product.getAsJsonArray("Skus")) {
            if (element.getAsJsonObject().get("SaleProductSKUId").getAsString().equals(skuId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the cart item's sale page can be checked out now. */
    private boolean checkoutable(JsonObject item) {
        JsonObject product = product(item.get("salePageId").getAsString());
        return "Normal".equals(product.get("Status").getAsString())
                && sku(product, item.get("skuId").getAsString()).get("SellingQty").getAsInt() > 0;
    }

    /** One cart item as the app's SalePageList, with the sale page's SKUs to change to. */
    private JsonObject cartLine(Map<String, String> params, JsonObject item, int groupSeq) {
        JsonObject product = product(item.get("salePageId").getAsString());
        JsonObject sku = sku(product, item.get("skuId").getAsString());
        int qty = item.get("qty").getAsInt();
        JsonObject line = new JsonObject();
        line.add("SalePageId", product.get("SalePageId"));
        line.add("SaleProductSKUId", sku.get("SaleProductSKUId"));
        line.add("Title", product.get("Title"));
        line.addProperty("PicUrl", picture(params, product.get("Picture").getAsString()));
        line.add("SKUPropertyDisplay", sku.get("PropertyNameSet"));
        line.addProperty("Qty", qty);
        line.add("QtyLimit", sku.get("SellingQty"));
        line.addProperty("TotalPayment", product.get("Price").getAsDouble() * qty);
        line.addProperty("TotalDiscount", 0);
        line.addProperty("SalePageGroupSeq", groupSeq);
        JsonArray skus = new JsonArray();
        for (JsonElement each : product.getAsJsonArray("Skus")) {
            JsonObject option = new JsonObject();
            option.add("SaleProductSKUId", each.getAsJsonObject().get("SaleProductSKUId"));
            option.add("Name", each.getAsJsonObject().get("PropertyNameSet"));
            skus.add(option);
        }
        line.add("SkuList", skus);
        return line;
    }

    /**
     * The cart as the app shows it, its amounts worked out from the products and promotions; a
     * "status" in the cart's data is answered as its return code.
     */
    private JsonElement shoppingCart(Map<String, String> params) {
        JsonObject cart = cart();
        JsonObject temperatures = cart.getAsJsonObject("temperatures");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonArray soldOut = new JsonArray();
        JsonArray unMapping = new JsonArray();
        Map<String, Integer> qtyById = new HashMap<>();
        Map<String, Double> paymentById = new HashMap<>();
        double totalPrice = 0;
        int count = 0;
        for (JsonElement element : cart.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = product(item.get("salePageId").getAsString());
            count += item.get("qty").getAsInt();
            if (!checkoutable(item)) {
                boolean isSoldOut = "SoldOut".equals(product.get("Status").getAsString())
                        || sku(product, item.get("skuId").getAsString()).get("SellingQty").getAsInt() == 0;
                (isSoldOut ? soldOut : unMapping).add(cartLine(params, item, 0));
                continue;
            }
            String id = item.get("salePageId").getAsString();
            String temperature = temperatures.has(id) ? temperatures.get(id).getAsString() : "Normal";
            if (!groups.containsKey(temperature)) {
                JsonObject group = new JsonObject();
                group.addProperty("TemperatureTypeDef", temperature);
                group.add("SalePageList", new JsonArray());
                groups.put(temperature, group);
            }
            JsonObject line = cartLine(params, item, groups.size());
            groups.get(temperature).getAsJsonArray("SalePageList").add(line);
            double payment = line.get("TotalPayment").getAsDouble();
            totalPrice += payment;
            qtyById.merge(id, item.get("qty").getAsInt(), Integer::sum);
            paymentById.merge(id, payment, Double::sum);
        }
        double reachQtyDiscount = 0;
        double promotionDiscount = 0;
        JsonArray reachQtyList = new JsonArray();
        JsonArray promotionList = new JsonArray();
        for (JsonElement element : cart.getAsJsonArray("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            int qty = 0;
            double payment = 0;
            for (JsonElement id : promotion.getAsJsonArray("SalePageIds")) {
                qty += qtyById.getOrDefault(id.getAsString(), 0);
                payment += paymentById.getOrDefault(id.getAsString(), 0.0);
            }
            boolean matched;
            String type = promotion.get("TypeDef").getAsString();
            if ("ReachQty".equals(type)) {
                JsonObject best = null;
                for (JsonElement condition : promotion.getAsJsonArray("Conditions")) {
                    if (condition.getAsJsonObject().get("Qty").getAsInt() <= qty) {
                        best = condition.getAsJsonObject();
                    }
                }
                matched = best != null;
                JsonObject calculated = new JsonObject();
                calculated.addProperty("Id", matched ? best.get("Id").getAsInt() : 0);
                calculated.addProperty("IsMatched", matched);
                calculated.addProperty("SalePageTotalQty", qty);
                double pay = matched ? Math.round(payment * best.get("Rate").getAsDouble()) : payment;
                calculated.addProperty("TotalPayment", pay);
                reachQtyDiscount -= payment - pay;
                JsonArray conditions = new JsonArray();
                conditions.add(calculated);
                JsonObject reachQty = new JsonObject();
                reachQty.add("PromotionId", promotion.get("PromotionId"));
                reachQty.add("Title", promotion.get("Title"));
                reachQty.add("SalePageIdList", promotion.get("SalePageIds"));
                reachQty.add("CalculatedConditions", conditions);
                reachQty.addProperty("TotalQty", qty);
                reachQty.addProperty("TotalPayment", pay);
                reachQtyList.add(reachQty);
            } else {
                matched = ("Bonus".equals(type) ? totalPrice : payment) >= promotion.get("Reach").getAsDouble();
                if (matched && promotion.has("Discount")) {
                    promotionDiscount -= promotion.get("Discount").getAsDouble();
                }
            }
            JsonObject row = new JsonObject();
            row.add("PromotionId", promotion.get("PromotionId"));
            row.add("TypeDef", promotion.get("TypeDef"));
            row.add("Title", promotion.get("Title"));
            row.addProperty("IsMatched", matched);
            promotionList.add(row);
        }
        double subTotal = totalPrice + reachQtyDiscount + promotionDiscount;
        JsonArray gifts = new JsonArray();
        for (JsonElement element : cart.getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (!groups.isEmpty() && subTotal >= gift.get("Reach").getAsDouble()) {
                JsonObject row = new JsonObject();
                row.add("FreeGiftSalePageId", gift.get("FreeGiftSalePageId"));
                row.add("Title", gift.get("Title"));
                row.addProperty("PicUrl", picture(params, gift.getAsJsonArray("Pictures").get(0).getAsString()));
                gifts.add(row);
            }
        }
        String shipping = cart.get("shipping").getAsString();
        JsonArray deliveryTypes = new JsonArray();
        for (JsonElement element : cart.getAsJsonArray("shippingTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject delivery = new JsonObject();
            delivery.add("ShippingProfileTypeDef", type.get("ShippingProfileTypeDef"));
            delivery.addProperty("TemperatureTypeDef", "Normal");
            delivery.addProperty("FeeTypeDef", "OverPrice");
            delivery.addProperty("IsSelected", shipping.equals(type.get("ShippingProfileTypeDef").getAsString()));
            delivery.addProperty("IsReachFreeFee", subTotal >= type.get("FreeOver").getAsDouble());
            delivery.addProperty("FreeShippingGap", Math.max(0, type.get("FreeOver").getAsDouble() - subTotal));
            deliveryTypes.add(delivery);
        }
        JsonArray payTypes = new JsonArray();
        for (JsonElement element : cart.getAsJsonArray("payTypes")) {
            JsonObject type = element.getAsJsonObject();
            JsonObject payType = new JsonObject();
            payType.add("StatisticsTypeDef", type.get("StatisticsTypeDef"));
            payType.add("DisplayName", type.get("DisplayName"));
            boolean selected = type.get("StatisticsTypeDef").getAsString().equals(cart.get("payType").getAsString());
            payType.addProperty("IsSelected", selected);
            if (selected) {
                payType.add("SelectedBank", cart.get("bank"));
            }
            if (type.has("Banks")) {
                JsonObject installment = new JsonObject();
                installment.addProperty("EachInstallmentPrice", Math.ceil(subTotal / type.get("Installments").getAsInt()));
                installment.add("BankList", type.get("Banks"));
                payType.add("InstallmentType", installment);
            }
            payTypes.add(payType);
        }
        JsonObject shippingGroup = new JsonObject();
        shippingGroup.addProperty("ShippingProfileTypeDef", shipping);
        JsonObject checkoutType = new JsonObject();
        checkoutType.addProperty("IsTotalPriceOverShippingLimit", totalPrice > cart.get("shippingLimit").getAsDouble());
        checkoutType.add("ShippingMaxPriceLimit", cart.get("shippingLimit"));
        JsonArray groupList = new JsonArray();
        groups.values().forEach(groupList::add);
        JsonObject content = new JsonObject();
        content.add("SalePageGroupList", groupList);
        content.add("SoldoutSalePageList", soldOut);
        content.add("UnMappingCheckoutSalePageList", unMapping);
        content.add("ReachQtyPromotionList", reachQtyList);
        content.add("PromotionList", promotionList);
        content.add("GiftList", gifts);
        content.add("DeliveryTypeList", deliveryTypes);
        content.add("DisplayPayTypeList", payTypes);
        content.add("ECouponCouponDetailList", new JsonArray());
        content.add("CheckoutType", checkoutType);
        content.add("SelectedCheckoutShippingTypeGroup", shippingGroup);
        content.addProperty("TotalPrice", totalPrice);
        content.addProperty("ReachQtyPromotionDiscount", reachQtyDiscount);
        content.addProperty("PromotionDiscount", promotionDiscount);
        content.addProperty("ECouponDiscount", 0);
        content.addProperty("HasActiveEcouponCode", false);
        content.addProperty("SalePageCount", count);
        content.addProperty("SubTotalPayment", subTotal);
        // A notice in the data (such as API5003 while the shop is closed) goes with the cart.
        JsonObject status = cart.has("status") && cart.get("status").isJsonObject() ? cart.getAsJsonObject("status") : null;
        JsonObject answer = status == null ? answer("API5001", "")
                : answer(status.get("ReturnCode").getAsString(), status.get("Message").getAsString());
        answer.add("Data", content);
        return answer;
    }

    /** Sets an item's quantity, from 1 up to what is left of its SKU. */
    private JsonElement cartUpdate(Map<String, String> params) {
        JsonObject item = cartItem(params.getOrDefault("salePageId", ""), params.getOrDefault("saleProductSKUId", ""));
        if (item == null) {
            return answer("API0002", "購物車內沒有這項商品");
        }
        int qty = Integer.parseInt(params.getOrDefault("qty", "0"));
        JsonObject sku = sku(product(params.get("salePageId")), params.get("saleProductSKUId"));
        if (qty < 1 || qty > sku.get("SellingQty").getAsInt()) {
            return answer("API0002", "數量超過可購買數量");
        }
        item.addProperty("qty", qty);
        return answer("API0001", "");
    }

    private JsonElement cartRemove(Map<String, String> params) {
        JsonObject item = cartItem(params.getOrDefault("salePageId", ""), params.getOrDefault("saleProductSKUId", ""));
        if (item == null) {
            return answer("API0002", "購物車內沒有這項商品");
        }
        cart().getAsJsonArray("items").remove(item);
        return answer("API0001", "");
    }

    /** Changes an item to another SKU of its sale page; an item of that SKU already there takes its quantity. */
    private JsonElement cartChangeSku(Map<String, String> params) {
        JsonObject item = cartItem(params.getOrDefault("salePageId", ""), params.getOrDefault("saleProductSKUId", ""));
        JsonObject sku = item == null ? null : sku(product(params.get("salePageId")), params.getOrDefault("newSkuId", ""));
        if (sku == null) {
            return answer("API0002", "查無此規格");
        }
        JsonObject other = cartItem(params.get("salePageId"), params.get("newSkuId"));
        if (other != null) {
            other.addProperty("qty", other.get("qty").getAsInt() + item.get("qty").getAsInt());
            cart().getAsJsonArray("items").remove(item);
        } else {
            item.add("skuId", sku.get("SaleProductSKUId"));
        }
        return answer("API0001", "");
    }

    private JsonElement shopShipping(Map<String, String> params) {
        JsonObject answer = new JsonObject();
        answer.add("ShippingTypeList", cart().get("shippingTypes"));
        return answer;
    }

    private JsonElement cartShipping(Map<String, String> params) {
        for (JsonElement type : cart().getAsJsonArray("shippingTypes")) {
            if (type.getAsJsonObject().get("ShippingProfileTypeDef").getAsString().equals(params.get("shippingProfileTypeDef"))) {
                cart().addProperty("shipping", params.get("shippingProfileTypeDef"));
                return answer("API0001", "");
            }
        }
        return answer("API0002", "查無此配送方式");
    }

    /** Picks a pay type, and for installments one of its banks. */
    private JsonElement cartPayType(Map<String, String> params) {
        for (JsonElement element : cart().getAsJsonArray("payTypes")) {
            JsonObject type = element.getAsJsonObject();
            if (type.get("StatisticsTypeDef").getAsString().equals(params.get("statisticsTypeDef"))) {
                String bank = params.get("bank");
                if (bank != null && !(type.has("Banks") && type.getAsJsonArray("Banks").contains(new JsonPrimitive(bank)))) {
                    return answer("API0002", "此付款方式不接受這家銀行");
                }
                cart().addProperty("payType", params.get("statisticsTypeDef"));
                cart().addProperty("bank", bank);
                return answer("API0001", "");
            }
        }
        return answer("API0002", "查無此付款方式");
    }

    /** Sends the checkoutable items as an order, which leave the cart; answers the order's code. */
    private JsonElement cartCheckout(Map<String, String> params) {
        JsonObject cartAnswer = shoppingCart(params).getAsJsonObject().getAsJsonObject("Data");
        JsonArray items = new JsonArray();
        for (JsonElement element : cart().getAsJsonArray("items")) {
            if (checkoutable(element.getAsJsonObject())) {
                items.add(element);
            }
        }
        if (items.size() == 0) {
            return answer("API0002", "購物車內沒有可結帳的商品");
        }
        JsonArray orders = cart().getAsJsonArray("orders");
        JsonObject order = new JsonObject();
        order.addProperty("Code", String.format("TG%06d", orders.size() + 1));
        order.add("Items", items);
        order.add("Shipping", cart().get("shipping"));
        order.add("PayType", cart().get("payType"));
        order.add("Bank", cart().get("bank"));
        order.add("Total", cartAnswer.get("SubTotalPayment"));
        orders.add(order);
        for (JsonElement item : items) {
            cart().getAsJsonArray("items").remove(item);
        }
        return ok(order.get("Code"));
    }

    /** Adds the sale page to the trace list of the cart's member. */
    private JsonElement traceInsert(Map<String, String> params) {
        JsonObject product = product(params.getOrDefault("salePageId", ""));
        if (product == null) {
            return answer("API0002", "查無此商品");
        }
        JsonArray trace = members().getAsJsonObject(cart().get("member").getAsString()).getAsJsonArray("Trace");
        for (JsonElement entry : trace) {
            if (entry.getAsJsonObject().get("SalePageId").equals(product.get("SalePageId"))) {
                return answer("API0001", "");
            }
        }
        JsonObject entry = new JsonObject();
        entry.add("SalePageId", product.get("SalePageId"));
        entry.add("ShopId", data.getAsJsonObject("shop").get("ShopId"));
        trace.add(entry);
        return answer("API0001", "");
    }

    /** Adds the sale page to the favourites; answers an empty text, as the favourites calls do. */
    private JsonElement favoriteInsert(Map<String, String> params) {
        traceInsert(params);
        return new JsonPrimitive("");
    }

    /** Keeps the favourite's SKU: the sold-out item leaves the cart. */
    private JsonElement favoriteInsertSku(Map<String, String> params) {
        JsonObject item = cartItem(params.getOrDefault("salePageId", ""), params.getOrDefault("saleProductSKUId", ""));
        if (item != null) {
            cart().getAsJsonArray("items").remove(item);
        }
        return new JsonPrimitive("");
    }

    /** A promotion of the cart's (by PromotionId) or of the category lists' (by Id). */
    private JsonObject cartPromotion(String id) {
        for (JsonElement element : cart().getAsJsonArray("promotions")) {
            if (element.getAsJsonObject().get("PromotionId").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("promotions")) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** A promotion with its rule and one page of its sale pages, from startIndex, maxCount at most. */
    private JsonElement promotionDetail(Map<String, String> params) {
        JsonObject promotion = cartPromotion(params.getOrDefault("promotionId", ""));
        if (promotion == null) {
            return JsonNull.INSTANCE;
        }
        JsonArray ids = promotion.getAsJsonArray("SalePageIds");
        JsonArray pages = new JsonArray();
        pageIndexes(params, ids.size(), 50).forEach(i -> pages.add(salePageShort(params, product(ids.get(i).getAsString()))));
        JsonObject detail = new JsonObject();
        detail.add("PromotionId", promotion.get("PromotionId"));
        detail.add("TypeDef", promotion.get("TypeDef"));
        detail.add("Title", promotion.get("Title"));
        detail.add("Rule", promotion.get("Rule"));
        detail.add("TargetSalePageList", pages);
        return detail;
    }

    private JsonElement promotionList(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : cart().getAsJsonArray("promotions")) {
            JsonObject row = new JsonObject();
            row.add("PromotionId", element.getAsJsonObject().get("PromotionId"));
            row.add("TypeDef", element.getAsJsonObject().get("TypeDef"));
            row.add("Title", element.getAsJsonObject().get("Title"));
            list.add(row);
        }
        return list;
    }

    /** A free-gift sale page: its title, description and pictures. */
    private JsonElement freeGift(Map<String, String> params) {
        for (JsonElement element : cart().getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("FreeGiftSalePageId").getAsString().equals(params.get("salePageId"))) {
                JsonArray images = new JsonArray();
                for (JsonElement name : gift.getAsJsonArray("Pictures")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("PicUrl", picture(params, name.getAsString()));
                    images.add(image);
                }
                JsonObject page = new JsonObject();
                page.add("Title", gift.get("Title"));
                page.add("ShortDescription", gift.get("ShortDescription"));
                page.add("ImageList", images);
                return ok(page);
            }
        }
        return JsonNull.INSTANCE;
    }

    // The member zone: log out, the member card's presents and records, the VIP form, reward points,
    // the push inbox and the push profile.

    /** Ends the member's login: the auth token no longer counts. */
    private JsonElement memberLogout(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        member.remove("Auth");
        return answer("API0001", "已登出");
    }

    private JsonElement memberConsume(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        return ok(member.has("Consume") ? member.get("Consume") : new JsonArray());
    }

    /** Keeps the member's name with the registered device. */
    private JsonElement memberSync(Map<String, String> params) {
        JsonObject device = data.getAsJsonObject("devices").getAsJsonObject(params.getOrDefault("guid", ""));
        if (device == null) {
            return answer("API0003", "裝置未註冊");
        }
        device.addProperty("Name", params.get("name"));
        return answer("API0001", "已同步會員名稱");
    }

    private static boolean isVip(JsonObject member) {
        return member != null && member.has("StatusTypeDef") && !"Normal".equals(member.get("StatusTypeDef").getAsString());
    }

    /** A present's status: the button shows when enabled; the source is what the present is. */
    private JsonObject present(boolean enabled, JsonObject source) {
        JsonObject present = answer("API0001", "Success");
        JsonObject status = source == null ? new JsonObject() : copy(source);
        status.addProperty("EnablePresentBtn", enabled);
        present.add("Data", status);
        return present;
    }

    /** The open-card present of a member who is not a VIP yet: the VIP form opens the card. */
    private JsonElement nonVipOpenCard(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        return present(member != null && !isVip(member), null);
    }

    private JsonElement openCardPresent(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        return present(isVip(member), data.getAsJsonObject("memberzone").getAsJsonObject("OpenCardPresent"));
    }

    /** The birthday present of a VIP: its coupon once the birthday is known, else a source asking for it. */
    private JsonElement birthdayPresent(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        JsonObject source = copy(data.getAsJsonObject("memberzone").getAsJsonObject("BirthdayPresent"));
        if (member == null || !member.has("Birthday")) {
            source.addProperty("SourceType", "BirthdayUnset");
        }
        return present(isVip(member), source);
    }

    /** The member's orders at the store chain's own system, when the member has some. */
    private JsonElement thirdPartyTrade(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("IsThirdPartyTrade", member.has("ThirdPartyTrade") && member.get("ThirdPartyTrade").getAsBoolean());
        trade.add("ThirdPartyQueryOrderDisplayName", data.getAsJsonObject("memberzone").get("ThirdPartyName"));
        trade.addProperty("ThirdPartyQueryOrderUrl", url() + "thirdparty/orders");
        return ok(trade);
    }

    /** The VIP form of the member with the phone; name and birthday are required. Registering opens the card. */
    private JsonElement vipPost(Map<String, String> params, boolean register) {
        JsonObject form = gson.fromJson(params.getOrDefault("json", "{}"), JsonObject.class);
        JsonObject member = members().getAsJsonObject(form.has("CellPhone") ? form.get("CellPhone").getAsString() : "");
        if (member == null) {
            return answer("API0003", "查無此會員");
        }
        if (!form.has("FullName") || form.get("FullName").getAsString().isEmpty() || !form.has("Birthday") || form.get("Birthday").getAsString().isEmpty()) {
            return answer("API0002", "姓名與生日為必填");
        }
        member.add("Name", form.get("FullName"));
        member.add("Gender", form.get("Gender"));
        member.add("Birthday", form.get("Birthday"));
        member.add("Email", form.get("Email"));
        if (register) {
            member.addProperty("StatusTypeDef", "LocationVip");
            member.addProperty("CardId", 42800 + members().size());
        }
        return answer("API0001", register ? "開卡成功" : "會員資料已更新");
    }

    private JsonElement rewardList(Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("rewards")) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {"Id", "Name", "Period"}) {
                row.add(field, element.getAsJsonObject().get(field));
            }
            list.add(row);
        }
        JsonObject lists = new JsonObject();
        lists.add("RewardPointLists", list);
        return ok(lists);
    }

    /** One reward-point activity with its gifts (pictures on this server) and the member's points in it. */
    private JsonElement rewardDetail(Map<String, String> params) {
        JsonObject reward = findById("rewards", "Id", params.getOrDefault("id", ""));
        if (reward == null) {
            return answer("API0002", "查無此活動");
        }
        JsonObject detail = copy(reward);
        for (JsonElement gift : detail.getAsJsonArray("RewardPointGiftLists")) {
            gift.getAsJsonObject().addProperty("ImageUrl", "http:" + picture(params, gift.getAsJsonObject().remove("Picture").getAsString()));
        }
        JsonObject member = memberByAuth(params.get("auth"));
        JsonObject points = new JsonObject();
        JsonElement memberPoints = member == null || !member.has("Points") ? null : member.getAsJsonObject("Points").get(reward.get("Id").getAsString());
        points.addProperty("MemberRewardPoint", memberPoints == null ? 0 : memberPoints.getAsInt());
        JsonObject answer = answer("API0001", "");
        answer.add("MemberData", points);
        answer.add("Data", detail);
        return answer;
    }

    private JsonElement notifyCount(Map<String, String> params) {
        JsonObject count = new JsonObject();
        count.addProperty("Count", data.getAsJsonArray("notifyMessages").size());
        return count;
    }

    /** The shop's push messages, newest first, from startIndex, maxCount at most. */
    private JsonElement notifyList(Map<String, String> params) {
        JsonArray messages = data.getAsJsonArray("notifyMessages");
        JsonArray page = new JsonArray();
        pageIndexes(params, messages.size(), 0).forEach(i -> page.add(messages.get(i)));
        return page;
    }

    private JsonElement notifyProfile(Map<String, String> params) {
        JsonObject profile = new JsonObject();
        profile.add("APPPushProfileList", data.get("pushProfile"));
        return ok(profile);
    }

    /** Takes the posted switches as the push profile. */
    private JsonElement notifyProfileUpdate(Map<String, String> params) {
        JsonObject profile = gson.fromJson(params.getOrDefault("json", "{}"), JsonObject.class);
        if (!profile.has("appPushProfileDataEntites")) {
            return answer("API0002", "推播設定錯誤");
        }
        data.add("pushProfile", profile.get("appPushProfileDataEntites"));
        return answer("API0001", "");
    }

    private JsonElement refereeSetting(Map<String, String> params) {
        return ok(data.get("refereeSetting"));
    }
}
