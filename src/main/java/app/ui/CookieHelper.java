/*
 * Writes, reads and clears session cookies in two separate stores: the java.net.CookieManager
 * installed as the default CookieHandler and the WebView's android.webkit.CookieManager.
 * restoreAuthCookies reads saved auth values from the user session preferences and hands each to
 * setCookieForAllDomains, which writes one cookie per shop URL, the primary and secondary URLs
 * into the WebView store and the cookie, tertiary and quaternary URLs into the java.net store.
 * After each such fan-out the application's cookieHeader is rebuilt from the java.net store. Most
 * accessors install the handlers themselves when none is set, but getCookieHeader does not, so it
 * needs initCookieManager or an earlier accessor call first.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieSyncManager;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;

public final class CookieHelper {
    // Table the cookie domains are decoded from
    private static final byte[] ENCODED_STRINGS = new byte[]{(byte) 127, (byte) -83, (byte) -9, (byte) -63, (byte) 0, (byte) -14, (byte) -8, (byte) 3, (byte) -1, (byte) -1, (byte) 62, (byte) -13, (byte) 6, (byte) -62, (byte) 10, (byte) -10, (byte) 57, (byte) -55, (byte) -14, (byte) 0, (byte) 2, (byte) -5, (byte) -4, (byte) 3, (byte) -4, (byte) -17, (byte) 5, (byte) 53, (byte) 2, (byte) -13, (byte) 6, (byte) -62, (byte) 10, (byte) -10, (byte) 57, (byte) -55, (byte) -14, (byte) 0, (byte) 16, (byte) 1, (byte) -1, (byte) -17, (byte) 5, (byte) 57, (byte) -13, (byte) 6, (byte) -62, (byte) 10, (byte) -10, (byte) 57, (byte) -55, (byte) -14, (byte) 0};
    /**
     * Read as a mask input for decode arguments; nothing in this class assigns it.
     */
    private static int stringSeed = 231;
    private static int flowState = 0;
    private static int flowStep = 1;

    /**
     * Returns false without writing anything when no uAuth value is saved; otherwise writes uAUTH,
     * then AUTH only if it is saved, then appVer, each through setCookieForAllDomains, and returns
     * true.
     */
    public static boolean restoreAuthCookies(Context context) {
        String uAuth = UserSession.getInstance(context).prefs.getString("com.torlanix.cookie.uauth", null);
        if (uAuth == null) {
            return false;
        }
        int step = flowStep + 7;
        flowState = step % 128;
        setCookieForAllDomains("uAUTH", uAuth);
        String auth = UserSession.getInstance(context).prefs.getString("com.torlanix.cookie.auth", null);
        if (auth != null) {
            step = flowState + 69;
            flowStep = step % 128;
            setCookieForAllDomains("AUTH", auth);
            step = flowState + 37;
            flowStep = step % 128;
        }
        // appVer is written whenever uAuth exists, even when AUTH is absent.
        setCookieForAllDomains("appVer", decode((byte) (stringSeed & 0x15d), (byte) ENCODED_STRINGS[4], (byte) ENCODED_STRINGS[38]).intern());
        return true;
    }

    /**
     * Each call writes the same name and value five times; every write uses path "/" and a domain
     * chosen for its URL.
     */
    public static void setCookieForAllDomains(String name, String value) {
        String url = ShopManager.getPrimaryUrl();
        String domain = ServerAddress.getDomain();
        // The primary and secondary URLs go through setCookie, so these two cookies land in the
        // WebView store only, with the ServerAddress domains.
        setCookie(url, name, value, domain, "/");
        setCookie(ShopManager.getSecondaryUrl(), name, value, ServerAddress.getAlternateDomain(), "/");
        url = ShopManager.getCookieUrl();
        domain = decode((byte) ENCODED_STRINGS[4], (byte) ENCODED_STRINGS[14], (byte) (stringSeed & 0x3a)).intern();
        // The remaining three URLs get HttpCookie objects added to the java.net store, each with a
        // domain produced by decode.
        HttpCookie httpCookie = new HttpCookie(name, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(domain);
        httpCookie.setPath("/");
        addCookie(url, httpCookie);
        url = ShopManager.getTertiaryUrl();
        domain = decode((short) 22, (byte) -ENCODED_STRINGS[6], (short) 21).intern();
        httpCookie = new HttpCookie(name, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(domain);
        httpCookie.setPath("/");
        addCookie(url, httpCookie);
        url = ShopManager.getQuaternaryUrl();
        domain = decode((short) 18, (byte) (ENCODED_STRINGS[14] + 1), (byte) ENCODED_STRINGS[4]).intern();
        httpCookie = new HttpCookie(name, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(domain);
        httpCookie.setPath("/");
        addCookie(url, httpCookie);
        // Rebuilt after the writes so the cached header matches the java.net store's cookies for
        // the cookie URL.
        ShopApplication.getAppInstance().cookieHeader = getCookieHeader();
    }

    /**
     * Clones the given cookie once per URL so each copy carries its own domain while the caller's
     * cookie keeps its domain; name, value and path are taken from it. Unlike
     * setCookieForAllDomains, the cookie URL gets no copy, yet the header is still rebuilt from
     * it.
     */
    public static void addCookieToAllDomains(HttpCookie httpCookie) {
        HttpCookie copy = (HttpCookie) httpCookie.clone();
        copy.setDomain(ServerAddress.getDomain());
        setCookie(ShopManager.getPrimaryUrl(), copy.getName(), copy.getValue(), copy.getDomain(), copy.getPath());
        copy = (HttpCookie) httpCookie.clone();
        copy.setDomain(decode((short) 22, (byte) -ENCODED_STRINGS[6], (short) 21).intern());
        addCookie(ShopManager.getTertiaryUrl(), copy);
        copy = (HttpCookie) httpCookie.clone();
        copy.setDomain(decode((short) 18, (byte) (ENCODED_STRINGS[14] + 1), (byte) ENCODED_STRINGS[4]).intern());
        addCookie(ShopManager.getQuaternaryUrl(), copy);
        copy = (HttpCookie) httpCookie.clone();
        copy.setDomain(ServerAddress.getAlternateDomain());
        setCookie(ShopManager.getSecondaryUrl(), copy.getName(), copy.getValue(), copy.getDomain(), copy.getPath());
        ShopApplication.getAppInstance().cookieHeader = getCookieHeader();
    }

    /**
     * Installs a fresh java.net CookieManager with an empty store as the default handler,
     * replacing any installed one, and sets up WebView cookie syncing with cookies accepted.
     */
    public static void initCookieManager(Context context) {
        CookieHandler.setDefault(new CookieManager());
        CookieSyncManager.createInstance(context);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    private static String buildCookieString(String url, String name, String value, String domain, String path) {
        HttpCookie httpCookie = new HttpCookie(name, value);
        httpCookie.setVersion(0);
        httpCookie.setDomain(domain);
        httpCookie.setPath(path);
        return httpCookie.toString();
    }

    /**
     * Any method that checks CookieHandler.getDefault() first repeats the initCookieManager setup
     * when no handler is installed, using the application context. The default handler must be
     * a java.net.CookieManager; any other CookieHandler type makes the cast throw
     * ClassCastException.
     */
    public static void setCookie(String url, String name, String value, String domain, String path) {
        boolean initialized;
        if ((CookieManager) CookieHandler.getDefault() != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        if (!initialized) {
            // The application context is used because callers here pass no context of their own.
            Context appContext = ShopApplication.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        android.webkit.CookieManager instance = android.webkit.CookieManager.getInstance();
        String cookieString = buildCookieString(url, name, value, domain, path);
        // Only the WebView store is written here, so getCookie and getCookieHeader, which read the
        // java.net store, do not see this cookie.
        instance.setCookie(url.toString(), cookieString);
    }

    public static HttpCookie getCookie(String url, String name) {
        boolean initialized;
        if ((CookieManager) CookieHandler.getDefault() != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        if (!initialized) {
            Context appContext = ShopApplication.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        // The name match ignores case and the first match wins; null is returned when the java.net
        // store holds no such cookie for the URL, and URI.create throws IllegalArgumentException
        // on a malformed url.
        for (HttpCookie httpCookie : ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(URI.create(url))) {
            if (httpCookie.getName().equalsIgnoreCase(name)) {
                return httpCookie;
            }
        }
        return null;
    }

    /**
     * Writes only the java.net store, keyed by the URL's URI.
     */
    private static void addCookie(String url, HttpCookie httpCookie) {
        boolean initialized;
        if ((CookieManager) CookieHandler.getDefault() != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        if (!initialized) {
            Context appContext = ShopApplication.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().add(URI.create(url), httpCookie);
    }

    public static void clearCookies(FragmentActivity fragmentActivity) {
        boolean initialized;
        if ((CookieManager) CookieHandler.getDefault() != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        if (!initialized) {
            Context appContext = ShopApplication.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        ((CookieManager) CookieHandler.getDefault()).getCookieStore().removeAll();
        // Both stores are emptied, then the saved auth cookies are written back, so a signed-in
        // session's cookies return unless their preferences were removed first.
        android.webkit.CookieManager.getInstance().removeAllCookie();
        restoreAuthCookies(fragmentActivity);
    }

    /**
     * Only checks for an installed handler; unlike the accessors, it never creates one.
     */
    public static boolean isInitialized() {
        return (CookieManager) CookieHandler.getDefault() != null;
    }

    /**
     * Joins cookies as name=value with a trailing semicolon and no spaces, e.g. cookies a=1 and
     * b=2 give "a=1;b=2;", and an empty store gives "".
     */
    public static String getCookieHeader() {
        List<HttpCookie> list = ((CookieManager) CookieHandler.getDefault()).getCookieStore().get(URI.create(ShopManager.getCookieUrl()));
        StringBuilder stringBuilder = new StringBuilder();
        for (HttpCookie httpCookie : list) {
            stringBuilder.append(httpCookie.getName() + "=" + httpCookie.getValue() + ";");
        }
        return stringBuilder.toString();
    }

    public static HashMap<String, String> getCookieMap(String url) {
        boolean initialized;
        if ((CookieManager) CookieHandler.getDefault() != null) {
            initialized = true;
        } else {
            initialized = false;
        }
        if (!initialized) {
            Context appContext = ShopApplication.getInstance();
            CookieHandler.setDefault(new CookieManager());
            CookieSyncManager.createInstance(appContext);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        // Reads the WebView store, whose cookie string separates pairs with "; ", e.g. "a=1;
        // b=x=y" maps a to "1" and b to "x=y"; a repeated name keeps its later value.
        String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
        HashMap<String, String> map = new HashMap<>();
        if (cookie != null && !cookie.isEmpty()) {
            String[] entries = cookie.split("; ");
            for (String entry : entries) {
                // split only at the first '=' so values may contain '=' or be empty
                String[] pair = entry.split("=", 2);
                map.put(pair[0], pair.length > 1 ? pair[1] : "");
            }
        }
        return map;
    }

    // Decodes a string from ENCODED_STRINGS
    private static String decode(short base, int length, short offset) {
        // Produces length + 6 bytes: the first is 119 - base, and each later one is the previous
        // minus the table byte at offset + 4 onward, minus 2 more; the table must hold at least
        // offset + length + 9 bytes or the read throws ArrayIndexOutOfBoundsException.
        int value = 119 - base;
        byte[] table = ENCODED_STRINGS;
        int index = -1;
        int position = offset + 4;
        byte[] out = new byte[length + 6];
        int last = out.length - 1;
        while (true) {
            index++;
            out[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor with high byte 0 turns each byte into one
                // char of that value.
                return new String(out, 0);
            }
            value = value - table[position] - 2;
            position++;
            int step = flowStep + 77;
            flowState = step % 128;
        }
    }
}
