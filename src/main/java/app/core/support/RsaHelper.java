package app.core.support;

import app.common.lib.util.CipherUtil;
import app.common.lib.util.KeyUtil;
import app.common.lib.util.RsaKeyUtil;

public class RsaHelper {

    /**rsa解密*/
    public static String decrypt(String wrappedKey, String clientId, String encryptedData) {
        try {
            String encoded = KeyUtil.unwrap(wrappedKey);
            String key = AesCrypto.decryptHex(clientId, encoded);

            byte[] decrypted = CipherUtil.rsaCrypt(
                    encryptedData.getBytes(), RsaKeyUtil.parseKey(key),
                    1024, "RSA/ECB/PKCS1Padding");

            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
