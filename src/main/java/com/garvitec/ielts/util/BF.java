/*
 * decrypt works in three steps: it decodes the Base64, decrypts the bytes with the fixed key, and
 * decodes the plaintext as UTF-8. Cipher failures such as bad padding are rethrown as IOException.
 * Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not wrapped.
 */
package com.garvitec.ielts.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Undoes the server's encoding of question text: Base64 of Blowfish/ECB/PKCS5Padding over UTF-8.
 */
public class BF {
	private static final byte[] KEY = "garvitec-ielts".getBytes(StandardCharsets.UTF_8);

	public static String decrypt(String text) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "Blowfish"));
			return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
