/*
 * Percent-encodes a token through Uri.encode before it is used as a cookie value.
 */
package app.ui;

import android.net.Uri;

/**
 * Makes a third party's token fit to be the member's auth cookie value.
 */
final class TokenHelper {
    static String wrapToken(String token) {
        return Uri.encode(token);
    }
}
