package com.garvitec.ielts.util.Acme.Crypto;

/**
 * Base of Cipher.
 */
public class CryptoUtils {
}
