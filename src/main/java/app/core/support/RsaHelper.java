/*
 * RSA-encrypts text with a key stored encrypted in an asset. The asset's hex text is AES-decrypted
 * with keyPassword through AesCrypto, the result is Base64-decoded into key bytes, and
 * EncryptUtils returns Base64 ciphertext.
 */
package app.core.support;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ResourceUtils;

public class RsaHelper {

    /**rsa加密*/
    public static String encrypt(String assetName, String keyPassword, String plainText) {
        try {
            String encoded = ResourceUtils.readAssets2String(assetName);
            String key = AesCrypto.decryptHex(keyPassword, encoded);

            // Uses a 1024-bit key with RSA/ECB/PKCS1Padding. The plaintext is turned into bytes
            // with the platform default charset.
            byte[] encrypted = EncryptUtils.encryptRSA2Base64(
                    plainText.getBytes(), EncodeUtils.base64Decode(key),
                    1024, "RSA/ECB/PKCS1Padding");

            // Base64 output is ASCII, so the resulting String is the Base64 text itself.
            return new String(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as a missing asset, a wrong password or a bad key, yields "" instead
        // of throwing. Callers must therefore check for an empty result.
        return "";
    }

}
