/*
 * Holds the three string parts of an encrypted request body as public fields.
 */
package com.torlanix.data.aes;

/**
 * An encrypted request body: when it was made, the cipher text and its signature.
 */
public class CipherData {
    public String timestamp;
    public String ciphertext;
    public String signature;
}
