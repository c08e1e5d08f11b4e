/*
 * Read-only holder that Gson fills by matching the capitalised JSON keys to its private fields. It
 * has no parcel support.
 */
package com.torlanix.data.model.login;

/**
 * The third party's login answer: its code, message and the token it gives (Data.Token).
 */
public class LoginThirdPartyReturnCode {
    private String ReturnCode;
    private String Message;
    private TokenData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Null when the answer had no Data object, so reading the token needs a null check first.
     */
    public TokenData getData() {
        return Data;
    }

    /**
     * The token of the member at the third party.
     */
    public static class TokenData {
        private String Token;

        public String getToken() {
            return Token;
        }
    }
}
