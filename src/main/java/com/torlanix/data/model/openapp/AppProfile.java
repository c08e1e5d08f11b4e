/*
 * Holds the open-app answer: a return code, a message and a data part whose only value is the CDN
 * domain, each read through a getter.
 */
package com.torlanix.data.model.openapp;

/**
 * The app profile that the server gives when the app opens.
 */
public class AppProfile {
    public String ReturnCode;
    public String Message;
    public AppProfileData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public AppProfileData getAppProfileData() {
        return Data;
    }

    public static class AppProfileData {
        public String CDNDomain;

        public String getCDNDomain() {
            return CDNDomain;
        }
    }
}
