/*
 * Fluent builder that writes each setting straight into one ShopConfig created with the builder;
 * build() hands back that same object. A setter that is never called leaves ShopConfig's own
 * default, and a setter called twice keeps the last value.
 */
package com.torlanix.data;

import app.ui.AndroidLogger;
import app.ui.DefaultAesCipher;
import app.ui.ShopConfig;

/**
 * Builds the shop's server config.
 */
public final class Builder {
    /**
     * Shared by every setter and not copied by build(), so setting values after build() also
     * changes the config already returned.
     */
    private final ShopConfig config = new ShopConfig();

    public Builder(int shopId) {
        // The shop id is the only value required up front.
        config.shopId = shopId;
    }

    public Builder webApiServer(String host) {
        config.webApiServer = host;
        return this;
    }

    public Builder appDomainServer(String host) {
        config.appDomainServer = host;
        return this;
    }

    public Builder api2Server(String host) {
        config.api2Server = host;
        return this;
    }

    public Builder cdnServer(String host) {
        config.cdnServer = host;
        return this;
    }

    public Builder ecouponServer(String host) {
        config.ecouponServer = host;
        return this;
    }

    public Builder websiteDomain(String host) {
        config.websiteDomain = host;
        return this;
    }

    public Builder aesCipher(DefaultAesCipher aes) {
        config.aes = aes;
        return this;
    }

    public Builder logger(AndroidLogger logger) {
        config.logger = logger;
        return this;
    }

    public Builder appVer(String versionName) {
        config.versionName = versionName;
        return this;
    }

    public Builder enableDataDroidLog(boolean enabled) {
        config.dataDroidLog = enabled;
        return this;
    }

    public Builder enableSSL(boolean enabled) {
        config.ssl = enabled;
        return this;
    }

    public Builder isOverrideHostNameVerify(boolean override) {
        config.overrideHostNameVerify = override;
        return this;
    }

    public Builder locationMemberModule(boolean enabled) {
        config.locationMemberModule = enabled;
        return this;
    }

    /**
     * Every call returns the same instance, so two build() calls give one shared config.
     */
    public ShopConfig build() {
        return config;
    }
}
