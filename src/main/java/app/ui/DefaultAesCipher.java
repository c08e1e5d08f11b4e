/*
 * Each encrypt call builds its own Cipher and digest from the stored key, IV and transformation,
 * so no cipher state carries over from one call to the next.
 */
package app.ui;

import android.util.Base64;

import com.torlanix.data.aes.CipherData;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES key, IV and mode that the app's encrypted requests use.
 */
public final class DefaultAesCipher {
    /**
     * The arrays are stored as given, not copied, so later changes by the caller change what
     * encrypt uses.
     */
    final byte[] key;
    final byte[] iv;
    final String mode;

    public DefaultAesCipher(byte[] key, byte[] iv, String mode) {
        this.key = key;
        this.iv = iv;
        this.mode = mode;
    }

    /**
     * Encrypts the text with the key, IV and mode; the signature is the SHA-256 of the timestamp
     * and the cipher text, both Base64.
     */
    public final CipherData encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            CipherData data = new CipherData();
            data.timestamp = String.valueOf(System.currentTimeMillis());
            // NO_WRAP keeps the Base64 on a single line, so the digest input is exactly the
            // timestamp string and the cipher text joined with nothing between them.
            data.ciphertext = Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((data.timestamp + data.ciphertext).getBytes(StandardCharsets.UTF_8));
            data.signature = Base64.encodeToString(digest, Base64.NO_WRAP);
            return data;
        } catch (GeneralSecurityException e) {
            // A bad transformation, a wrong key length or a wrong IV size surfaces here as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
