/*
 * Decrypts hex-encoded AES ciphertext with a text password. The password bytes are forced into a
 * 32-byte key, the hex text becomes bytes, and the plaintext is decoded as UTF-8.
 */
package app.core.support;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    /**解密*/
    public static byte[] decrypt(byte[] rawKey, byte[] encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // Plain "AES" leaves the mode and padding to the provider default, so the encrypting side
        // must match that default.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static String decryptHex(String key, String encryptedHex) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // key.getBytes() uses the platform default charset, so non-ASCII passwords depend on it.
        byte[] rawKey = padKey(256, key.getBytes());
        byte[] encrypted = hexToBytes(encryptedHex);
        byte[] decrypted = decrypt(rawKey, encrypted);
        return new String(decrypted, "utf-8");
    }

    /**将密钥转换为32字节*/
    public static byte[] padKey(int size, byte[] key) {
        // Always returns exactly 32 bytes, whatever size is passed: longer keys are cut and
        // shorter ones are zero-padded. Example: a 5-byte password gives those 5 bytes followed by
        // 27 zero bytes.
        return java.util.Arrays.copyOf(key, 32);
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bts = new byte[hex.length() / 2];

        for (int i = 0; i < bts.length; ++i) {
            // Each pair of hex digits becomes one byte. Example: "ab12" gives 171, narrowed to
            // -85, then 18. An odd trailing digit is ignored, and a non-hex pair throws
            // NumberFormatException.
            bts[i] = Integer.valueOf(hex.substring(2 * i, 2 * i + 2), 16).byteValue();
        }
        return bts;
    }
}
