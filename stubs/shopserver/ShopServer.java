// Stand-in for the shop's server, which this host can't reach: a JDK HTTP server on this machine
// that answers each call the app makes from one data file (shop.json beside this file) and from the
// request's own values. What the app writes changes the data, so the next read shows it.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class ShopServer {
    public static final File DATA_FILE = new File("stubs/shopserver/shop.json");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    public final JsonObject data;
    /** The User-Agent and Cookie headers of the last call. */
    public volatile String lastUserAgent, lastCookie;

    public ShopServer(File dataFile, int port) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        routes.put("api2/app/notification", this::appNotification);
        routes.put("api2/notify/register", this::registerDevice);
        routes.put("api2/notify/updatetoken", this::updateToken);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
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
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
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
}
