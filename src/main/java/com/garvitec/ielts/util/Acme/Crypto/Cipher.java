/*
 * Abstract base for ciphers with a fixed key size: a string key is turned into key bytes by
 * makeKey and then passed to the subclass's byte-array setKey.
 */
package com.garvitec.ielts.util.Acme.Crypto;

public abstract class Cipher extends CryptoUtils {
    public int keySize;

    public Cipher(int keySize) {
        this.keySize = keySize;
    }

    public int keySize() {
        return this.keySize;
    }

    public abstract void setKey(byte[] key);

    public void setKey(String key) {
        setKey(makeKey(key));
    }

    public byte[] makeKey(String key) {
        int i;
        byte[] temp_key;
        // A keySize of 0 sizes the array to the string, so an empty string gives an empty array
        // and the loop never runs.
        if (this.keySize == 0) {
            temp_key = new byte[key.length()];
        } else {
            temp_key = new byte[this.keySize];
        }
        for (i = 0; i < temp_key.length; i++) {
            temp_key[i] = (byte) 0;
        }
        // fold the key string into the key bytes, wrapping around
        i = 0;
        int charIndex = 0;
        while (charIndex < key.length()) {
            // Only the low 8 bits of each char survive the cast. With keySize 4 and "abcdef", byte
            // 0 ends as 'a'^'e', byte 1 as 'b'^'f', and bytes 2 and 3 hold 'c' and 'd'.
            temp_key[i] = (byte) (temp_key[i] ^ key.charAt(charIndex));
            charIndex++;
            i = (i + 1) % temp_key.length;
        }
        return temp_key;
    }
}
