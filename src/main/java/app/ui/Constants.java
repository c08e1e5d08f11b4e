/*
 * Static values fixed when the class loads: the AES key and the logging switch are copied from
 * ShopConfig, and the rest are literals.
 */
package app.ui;

import java.util.HashMap;

/**
 * Build constants of the shop's config.
 */
final class Constants {
    static final byte[] AES_KEY = ShopConfig.keyBytes;
    static final byte[] AES_IV = new byte[16];
    /**
     * Cipher transformation string in Java's algorithm/mode/padding form.
     */
    static final String AES_MODE = "AES/CBC/PKCS5Padding";
    static final boolean ENABLE_LOG = ShopConfig.debugMode;
    static final boolean DISABLE_SSL = false;
    static final boolean OVERRIDE_HOST_NAME_VERIFY = false;
    static final HashMap<String, String> MODULES = new HashMap<>();
}
