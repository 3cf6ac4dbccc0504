package i.a.util;

import net.jalvovan.ServerConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payload encodings shared with the server; keys come from server.properties. Results are Base64
 * text of the cipher bytes.
 */
public final class Crypto {

    private static final String DESEDE = "DESede/ECB/PKCS5Padding";

    private Crypto() {
    }

    /** DES-ede with key A: the "cycle" statistics payload. */
    public static String encryptDesEdeA(String text) {
        return encode(desEde("jalvovan.crypto.desedeKeyA", Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** DES-ede with key B: the "tck" statistics payload. */
    public static String encryptDesEdeB(String text) {
        return encode(desEde("jalvovan.crypto.desedeKeyB", Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Reverses DES-ede with key A on raw cipher bytes (DES-encrypted reply payloads). */
    public static byte[] decryptDesEdeA(byte[] cipherBytes) {
        return desEde("jalvovan.crypto.desedeKeyA", Cipher.DECRYPT_MODE, cipherBytes);
    }

    /** AES/CBC: upload form fields and the web user agent. */
    public static String encryptAes(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key("jalvovan.crypto.aesKey"), "AES"),
                    new IvParameterSpec(key("jalvovan.crypto.aesIv")));
            return encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static byte[] desEde(String keyName, int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(DESEDE);
            cipher.init(mode, new SecretKeySpec(key(keyName), "DESede"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static byte[] key(String name) {
        return Base64.getDecoder().decode(ServerConfig.get(name).trim());
    }

    private static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
