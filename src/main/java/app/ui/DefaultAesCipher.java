package app.ui;

/**
 * The AES key, IV and mode that the app's encrypted requests use.
 */
public final class DefaultAesCipher {
    final byte[] key;
    final byte[] iv;
    final String mode;

    public DefaultAesCipher(byte[] key, byte[] iv, String mode) {
        this.key = key;
        this.iv = iv;
        this.mode = mode;
    }
}
