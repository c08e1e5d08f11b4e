// Stand-in for the shop's server, which this host can't reach: a JDK HTTP server on this machine
// that answers each call the app makes from one data file (shop.json beside this file) and from the
// request's own values. What the app writes changes the data, so the next read shows it.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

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

    public ShopServer(File dataFile, int port) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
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
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/images/", this::image);
        server.start();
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
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        params.put("Host", exchange.getRequestHeaders().getFirst("Host"));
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

    private JsonElement appNotification(Map<String, String> params) {
        JsonObject answer = answer("API0001", "");
        answer.add("Data", data.get("app"));
        return answer;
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

    private JsonObject findById(String list, String idField, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop's e-coupons, as one shop group. */
    private JsonElement ecouponShopList(Map<String, String> params) {
        if (!data.getAsJsonObject("shop").get("ShopId").getAsString().equals(params.get("shopId"))) {
            return answer("API0004", "查無此商店");
        }
        JsonArray coupons = new JsonArray();
        for (JsonElement ecoupon : data.getAsJsonArray("ecoupons")) {
            coupons.add(ecouponView(ecoupon.getAsJsonObject()));
        }
        JsonObject shop = new JsonObject();
        shop.add("ECouponList", coupons);
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject answer = answer("API0001", "");
        answer.add("ShopECouponList", shops);
        return answer;
    }

    /** The e-coupons the member picked, as one shop group. */
    private JsonElement ecouponMemberList(Map<String, String> params) {
        JsonArray coupons = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("ecouponPicks")) {
            coupons.add(ecouponView(findById("ecoupons", "Id", id.getAsString())));
        }
        JsonObject shop = new JsonObject();
        shop.add("ECouponList", coupons);
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject answer = answer("API0001", "");
        answer.add("ECouponList", shops);
        return answer;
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

    private JsonObject memberByAuth(String auth) {
        for (Map.Entry<String, JsonElement> member : members().entrySet()) {
            JsonElement memberAuth = member.getValue().getAsJsonObject().get("Auth");
            if (memberAuth != null && memberAuth.getAsString().equals(auth)) {
                return member.getValue().getAsJsonObject();
            }
        }
        return null;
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
        for (Map.Entry<String, JsonElement> member : members().entrySet()) {
            JsonElement token = member.getValue().getAsJsonObject().get("FacebookToken");
            if (token != null && token.getAsString().equals(params.get("token"))) {
                return loginAnswer("API0001", "", "Registered", logIn(member.getValue().getAsJsonObject()));
            }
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
        JsonObject answer = answer("API0001", "");
        answer.add("Data", data.getAsJsonObject("shop").get("Name"));
        return answer;
    }

    private JsonElement traceList(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        JsonObject answer = new JsonObject();
        answer.addProperty("ReturnCode", member == null ? "API0003" : "API0001");
        answer.add("data", member == null ? new JsonArray() : member.get("Trace"));
        return answer;
    }

    private JsonElement vipInfo(Map<String, String> params) {
        JsonObject member = memberByAuth(params.get("auth"));
        if (member == null) {
            return answer("API0003", "請先登入");
        }
        JsonObject answer = answer("API0001", "");
        JsonObject info = new JsonObject();
        info.add("FullName", member.get("Name"));
        answer.add("Data", info);
        return answer;
    }

    /** The member-rights page, on this server. */
    private JsonElement vipBenefits(Map<String, String> params) {
        JsonObject answer = answer("API0001", "");
        answer.addProperty("Data", url() + "member/rights");
        return answer;
    }

    private JsonElement thirdPartyAuthInfo(Map<String, String> params) {
        JsonObject setting = data.getAsJsonObject("login").getAsJsonObject("ThirdPartyAuth");
        JsonObject info = new JsonObject();
        info.add("IsThirdPartyAuthNumber", setting.get("IsThirdPartyAuthNumber"));
        info.add("ThirdPartyBtnContent", setting.get("ThirdPartyBtnContent"));
        info.addProperty("ThirdPartyAuthUrl", url() + "thirdparty/login");
        JsonObject answer = answer("API0001", "");
        answer.add("Data", info);
        return answer;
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

    /** A product as lists show it, with its picture on this server. */
    private JsonObject salePageShort(Map<String, String> params, JsonObject product) {
        JsonObject page = new JsonObject();
        page.add("SalePageId", product.get("SalePageId"));
        page.add("Title", product.get("Title"));
        page.add("Price", product.get("Price"));
        page.addProperty("PicUrl", picture(params, product.get("Picture").getAsString()));
        return page;
    }

    /** The shop's introduction: its note, root category, CRM code, and the coupons and promotions of Home. */
    private JsonElement shopIntroduction(Map<String, String> params) {
        if (!data.getAsJsonObject("shop").get("ShopId").getAsString().equals(params.get("shopId"))) {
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
        JsonArray promotions = new JsonArray();
        for (JsonElement element : home.getAsJsonArray("promotions")) {
            JsonObject promotion = copy(element.getAsJsonObject());
            promotion.addProperty("BannerUrl", picture(params, promotion.remove("Picture").getAsString()));
            promotions.add(promotion);
        }
        entity.add("PromotionList", promotions);
        JsonObject introduction = new JsonObject();
        introduction.add("ShopIntroduceEntity_2", entity);
        return introduction;
    }

    /** The home layout templates, each entry's picture on this server. */
    private JsonElement homeLayout(Map<String, String> params) {
        JsonArray layouts = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("layouts")) {
            JsonObject layout = copy(element.getAsJsonObject());
            for (JsonElement entry : layout.getAsJsonArray("Data")) {
                JsonObject picture = new JsonObject();
                picture.addProperty("FullUrl", picture(params, entry.getAsJsonObject().remove("Picture").getAsString()));
                entry.getAsJsonObject().add("PicturePath", picture);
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
                JsonObject product = findById("products", "SalePageId", id.getAsString());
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
        int start = Integer.parseInt(params.getOrDefault("startIndex", "0"));
        int end = Math.min(products.size(), start + Integer.parseInt(params.getOrDefault("maxCount", "0")));
        JsonArray pages = new JsonArray();
        for (int i = start; i < end; i++) {
            pages.add(salePageShort(params, products.get(i)));
        }
        JsonObject answer = answer("API0001", "");
        answer.add("Data", pages);
        return answer;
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
        JsonObject answer = answer("API0001", "");
        answer.add("Data", apps);
        return answer;
    }

    // Stores: the store lists, the referee store and employee, the beacon calls and the geofence
    // campaigns.

    private JsonArray stores() {
        return data.getAsJsonArray("stores");
    }

    private JsonObject store(String id) {
        for (JsonElement store : stores()) {
            if (store.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stores whose field has the value, as list rows, from startIndex, maxCount at most. */
    private JsonObject storePage(Map<String, String> params, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement store : stores()) {
            if (store.getAsJsonObject().get(field).getAsString().equals(value)) {
                rows.add(store);
            }
        }
        int start = Integer.parseInt(params.getOrDefault("startIndex", "0"));
        int count = Integer.parseInt(params.getOrDefault("maxCount", String.valueOf(rows.size())));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + count); i++) {
            page.add(rows.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("List", page);
        list.addProperty("LocationCount", rows.size());
        JsonObject answer = answer("API0001", "");
        answer.add("Data", list);
        return answer;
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
        JsonObject answer = answer("API0001", "");
        answer.add("Data", list);
        return answer;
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
        JsonObject answer = answer("API0001", "");
        answer.add("Data", list);
        return answer;
    }

    private JsonElement refereeEmployees(Map<String, String> params) {
        JsonObject store = store(params.get("locationId"));
        if (store == null) {
            return answer("API0002", "查無門市");
        }
        JsonObject list = new JsonObject();
        list.add("EmployeeList", store.get("Employees"));
        JsonObject answer = answer("API0001", "");
        answer.add("Data", list);
        return answer;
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

    /** The member's code and phone: the member logged in last, else the first one. */
    private JsonElement locationMemberInfo(Map<String, String> params) {
        Map.Entry<String, JsonElement> found = members().entrySet().iterator().next();
        for (Map.Entry<String, JsonElement> member : members().entrySet()) {
            if (member.getValue().getAsJsonObject().has("Auth")) {
                found = member;
            }
        }
        JsonObject info = new JsonObject();
        info.add("MemberCode", found.getValue().getAsJsonObject().get("MemberCode"));
        info.addProperty("MemberCellPhone", found.getKey());
        JsonObject answer = answer("API0001", "");
        answer.add("Data", info);
        return answer;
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
            JsonObject picture = new JsonObject();
            picture.addProperty("FullUrl", picture(params, entry.remove("Picture").getAsString()));
            entry.add("PicturePath", picture);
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
        java.util.List<JsonObject> products = new java.util.ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("products")) {
            JsonObject product = element.getAsJsonObject();
            if (!category.has("Parent") || product.get("CategoryId").getAsString().equals(category.get("Id").getAsString())) {
                products.add(product);
            }
        }
        String order = params.getOrDefault("orderBy", "c");
        if (order.equals("n")) {
            products.sort((a, b) -> b.get("SalePageId").getAsInt() - a.get("SalePageId").getAsInt());
        } else if (order.equals("h")) {
            products.sort((a, b) -> Double.compare(b.get("Price").getAsDouble(), a.get("Price").getAsDouble()));
        } else if (order.equals("l")) {
            products.sort((a, b) -> Double.compare(a.get("Price").getAsDouble(), b.get("Price").getAsDouble()));
        }
        int start = Integer.parseInt(params.getOrDefault("startIndex", "0"));
        int end = Math.min(products.size(), start + Integer.parseInt(params.getOrDefault("maxCount", "0")));
        JsonArray pages = new JsonArray();
        for (int i = start; i < end; i++) {
            pages.add(salePageShort(params, products.get(i)));
        }
        JsonObject list = new JsonObject();
        list.add("name", category.get("Name"));
        list.addProperty("count", products.size());
        list.addProperty("statusdef", "Show");
        list.addProperty("listmode", "s");
        JsonArray promotions = new JsonArray();
        for (JsonElement element : data.getAsJsonObject("home").getAsJsonArray("promotions")) {
            JsonObject promotion = copy(element.getAsJsonObject());
            promotion.addProperty("BannerUrl", picture(params, promotion.remove("Picture").getAsString()));
            promotions.add(promotion);
        }
        list.add("promotionDetailList", promotions);
        list.add("data", pages);
        return list;
    }
}
