/*
 * Joins name-value pairs into a query string that starts with "?", and lets Uri.Builder
 * percent-encode each name and value.
 */
package app.ui;

import android.net.Uri;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Builds a URL query string, "?a=1&b=2", from name-value pairs.
 */
final class QueryStringBuilder {
    static String build(List<BasicNameValuePair> params) {
        Uri.Builder builder = new Uri.Builder();
        for (BasicNameValuePair pair : params) {
            // Pairs keep the list's order, and a repeated name is appended again rather than
            // replaced.
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        return "?" + builder.build().getEncodedQuery();
    }
}
