package app.ui;

/**
 * Held by ShopConfig.configHolder.
 */
final class ConfigHolder {
}
