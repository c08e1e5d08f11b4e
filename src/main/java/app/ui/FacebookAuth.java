/*
 * Groups the fan page's token holder. resolve builds a picture address by joining the Graph base
 * URL, the object id and the token, without any encoding.
 */
package app.ui;

/**
 * The fan page's access to the Facebook Graph API.
 */
public final class FacebookAuth {
    /**
     * Holds the fan page's access token and builds photo addresses with it.
     */
    public static final class TokenHolder implements ImageUrlResolver {
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String resolve(String objectId) {
            // Before setToken is called, the address ends in the text null.
            return ShopManager.getFacebookGraphUrl() + objectId + "/picture?access_token=" + token;
        }
    }
}
