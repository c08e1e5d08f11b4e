// Working replacement for DataDroid's NetworkConnection (the library is not served; see README).
package com.foxykeep.datadroid.network;

import android.content.Context;

import com.foxykeep.datadroid.exception.ConnectionException;

import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * One HTTP call made with {@link HttpURLConnection}. Configure it with the setters, then call
 * {@link #execute()} (on a background thread).
 * <p>
 * GET and DELETE send the parameters in the query string. POST and PUT send the post text when
 * one is set (the parameters then go in the query string), or else the parameters as a URL-encoded
 * form body. All encoding is UTF-8. Headers from {@link #setHeaderList(Map)} are applied last, so
 * they can replace the default Content-Type.
 */
public final class NetworkConnection {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    /**
     * What a successful call returned: the result type of {@link #execute()}.
     */
    public static final class ConnectionResult {

        /** Response headers; a header that came several times has several values. */
        public final Map<String, List<String>> headerMap;
        /** Response body decoded with the charset of its Content-Type (UTF-8 by default). */
        public final String body;

        ConnectionResult(Map<String, List<String>> headerMap, String body) {
            this.headerMap = headerMap;
            this.body = body;
        }
    }

    private static final int CONNECT_TIMEOUT_MS = 20_000;
    private static final int READ_TIMEOUT_MS = 30_000;
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
    private static final String TEXT_CONTENT_TYPE = "text/plain; charset=UTF-8";

    private final Context context;
    private final String url;
    private Method method = Method.GET;
    private List<BasicNameValuePair> parameters = Collections.emptyList();
    private Map<String, String> headers = Collections.emptyMap();
    private String postText;
    private String userAgent;
    private boolean sslValidationEnabled = true;

    public NetworkConnection(Context context, String url) {
        if (url == null) {
            throw new IllegalArgumentException("url must not be null");
        }
        this.context = context;
        this.url = url;
    }

    public NetworkConnection setMethod(Method method) {
        this.method = method != null ? method : Method.GET;
        return this;
    }

    public NetworkConnection setParameters(List<BasicNameValuePair> parameters) {
        this.parameters = parameters != null
                ? new ArrayList<>(parameters)
                : Collections.<BasicNameValuePair>emptyList();
        return this;
    }

    /**
     * Sets extra request headers, applied after the defaults.
     */
    public NetworkConnection setHeaderList(Map<String, String> headers) {
        this.headers = headers != null
                ? new LinkedHashMap<>(headers)
                : Collections.<String, String>emptyMap();
        return this;
    }

    /**
     * Sets the text sent as the body of a POST or PUT, in place of the form parameters.
     */
    public NetworkConnection setPostText(String postText) {
        this.postText = postText;
        return this;
    }

    /**
     * Sets the User-Agent header. Without it the one from {@link UserAgentUtils#get(Context)} is
     * sent.
     */
    public NetworkConnection setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * With false, an HTTPS call accepts any certificate and any host name.
     */
    public NetworkConnection setSslValidationEnabled(boolean enabled) {
        this.sslValidationEnabled = enabled;
        return this;
    }

    /**
     * Makes the call.
     *
     * @throws ConnectionException if the call could not be made, or the status is not 2xx (then
     *         with that status code).
     */
    public ConnectionResult execute() throws ConnectionException {
        boolean sendsBody = method == Method.POST || method == Method.PUT;
        boolean bodyIsText = sendsBody && postText != null;

        String target = url;
        if (!sendsBody || bodyIsText) {
            String query = encodeParameters();
            if (!query.isEmpty()) {
                target = appendQuery(url, query);
            }
        }

        byte[] body = null;
        String contentType = null;
        if (bodyIsText) {
            body = postText.getBytes(StandardCharsets.UTF_8);
            contentType = TEXT_CONTENT_TYPE;
        } else if (sendsBody) {
            body = encodeParameters().getBytes(StandardCharsets.UTF_8);
            contentType = FORM_CONTENT_TYPE;
        }

        HttpURLConnection connection = null;
        try {
            URLConnection urlConnection = new URL(target).openConnection();
            if (!(urlConnection instanceof HttpURLConnection)) {
                throw new ConnectionException("Not an HTTP URL: " + url, ConnectionException.NO_STATUS_CODE);
            }
            connection = (HttpURLConnection) urlConnection;
            if (!sslValidationEnabled && connection instanceof HttpsURLConnection) {
                trustEverything((HttpsURLConnection) connection);
            }

            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod(method.name());
            connection.setRequestProperty("User-Agent",
                    userAgent != null ? userAgent : UserAgentUtils.get(context));
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }

            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                String reason = connection.getResponseMessage();
                throw new ConnectionException("HTTP " + status
                        + (reason != null ? " " + reason : "") + " for " + url, status);
            }

            String responseBody = readBody(connection);
            return new ConnectionResult(copyHeaders(connection.getHeaderFields()), responseBody);
        } catch (IOException e) {
            throw new ConnectionException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String encodeParameters() {
        StringBuilder sb = new StringBuilder();
        for (BasicNameValuePair pair : parameters) {
            if (pair == null || pair.getName() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(pair.getName()));
            sb.append('=');
            if (pair.getValue() != null) {
                sb.append(urlEncode(pair.getValue()));
            }
        }
        return sb.toString();
    }

    private static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("UTF-8 is not supported", e);
        }
    }

    private static String appendQuery(String url, String query) {
        int fragment = url.indexOf('#');
        String base = fragment >= 0 ? url.substring(0, fragment) : url;
        String tail = fragment >= 0 ? url.substring(fragment) : "";
        String separator;
        if (base.indexOf('?') < 0) {
            separator = "?";
        } else if (base.endsWith("?") || base.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return base + separator + query + tail;
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        if (in == null) {
            return "";
        }
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            in = new GZIPInputStream(in);
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return new String(bytes.toByteArray(), charsetOf(connection.getContentType()));
        }
    }

    /**
     * @return the charset named in a Content-Type value, or UTF-8 when there is none or it is
     *         unknown.
     */
    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String param = part.trim();
                if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                    String name = param.substring(8).trim().replace("\"", "");
                    try {
                        return Charset.forName(name);
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static Map<String, List<String>> copyHeaders(Map<String, List<String>> fields) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                // The null key holds the status line, which is not a header.
                if (field.getKey() != null) {
                    copy.put(field.getKey(), new ArrayList<>(field.getValue()));
                }
            }
        }
        return Collections.unmodifiableMap(copy);
    }

    private static void trustEverything(HttpsURLConnection connection) throws ConnectionException {
        TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {trustAll}, new SecureRandom());
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier((hostname, session) -> true);
        } catch (GeneralSecurityException e) {
            throw new ConnectionException(e);
        }
    }
}
