package com.miretro.fish_detector_android.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the "check" field of the account requests: the request's main value encrypted with a key
 * taken from the request's millisecond timestamp, so the server can verify both together.
 */
public class Util3DES {

    /**
     * The rule, which the server repeats to verify:
     * <ul>
     * <li>key: the UTF-8 bytes of the key string (the 13-digit millisecond time), repeated from
     * its start until 24 bytes are filled, e.g. "1700000000000" gives
     * "1700000000000" + "17000000000";</li>
     * <li>cipher: DESede/ECB/PKCS5Padding over the UTF-8 bytes of data;</li>
     * <li>result: standard Base64 (RFC 4648, with padding, no line breaks).</li>
     * </ul>
     *
     * @throws Exception when the key string is empty or the cipher is unavailable
     */
    public static String encode(String data, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] desKey = new byte[24];
        for (int i = 0; i < desKey.length; i++) {
            desKey[i] = keyBytes[i % keyBytes.length];
        }
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey, "DESede"));
        byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
}
