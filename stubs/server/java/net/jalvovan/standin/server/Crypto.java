/* Stand-in server (stubs/server): the payload encodings it shares with the app, with the keys of the
 * app's net/jalvovan/server.properties (read through net.jalvovan.ServerConfig): DESede/ECB with key
 * A (cycle statistics, encrypted reply payloads) or B (tck statistics), AES/CBC (upload fields).
 * Not part of the app. */
package net.jalvovan.standin.server;

import net.jalvovan.ServerConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    static final String KEY_A = "jalvovan.crypto.desedeKeyA";
    static final String KEY_B = "jalvovan.crypto.desedeKeyB";

    /** Raw DESede cipher bytes of plain with key A. */
    byte[] encryptA(byte[] plain) throws Exception {
        return desEde(KEY_A, Cipher.ENCRYPT_MODE, plain);
    }

    /** Base64 DESede text (the app's Crypto output) decrypted with the named key. */
    String decryptText(String keyName, String base64) throws Exception {
        return new String(desEde(keyName, Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    /** Base64 AES/CBC text (the app's Crypto.encryptAes output) decrypted. */
    String decryptAes(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key("jalvovan.crypto.aesKey"), "AES"),
                new IvParameterSpec(key("jalvovan.crypto.aesIv")));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    private static byte[] desEde(String keyName, int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key(keyName), "DESede"));
        return cipher.doFinal(input);
    }

    private static byte[] key(String name) {
        return Base64.getDecoder().decode(ServerConfig.get(name).trim());
    }
}
