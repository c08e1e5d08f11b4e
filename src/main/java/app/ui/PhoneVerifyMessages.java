/*
 * Builds the phone verification text from the app's resources, putting the cell phone number into
 * the chosen string's format argument.
 */
package app.ui;

/**
 * The texts of the phone verification.
 */
final class PhoneVerifyMessages {
    /**
     * The code-sent message; a reset flow says the code is for the reset.
     */
    static String getSentMessage(String cellPhone, boolean fromReset) {
        return ShopApplication.getAppResources().getString(
                fromReset ? R.string.login_checksum_sent_reset : R.string.login_checksum_sent, cellPhone);
    }
}
