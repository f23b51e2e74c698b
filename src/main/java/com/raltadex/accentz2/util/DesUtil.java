/*
 * Encrypts preference values with DES in ECB mode with PKCS5 padding under a fixed key. The cipher
 * text is carried as unwrapped Base64, and dDesStr reverses eDesStr.
 */
package com.raltadex.accentz2.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES wrapping of the values kept in the preferences (Base64 text; null and "" pass through). */
public class DesUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * DESKeySpec uses only the first 8 bytes of this array.
     */
    private static final byte[] KEY = "raltadexAccentz".getBytes(UTF8);

    /**
     * On any cipher error the plain text comes back unchanged, so the result alone does not show
     * whether it was encrypted.
     */
    public static String eDesStr(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return plain;
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return plain;
        }
    }

    /**
     * On failure, such as bad Base64 or bad padding, this returns "" rather than the input, unlike
     * eDesStr.
     */
    public static String dDesStr(String secret) {
        if (TextUtils.isEmpty(secret)) {
            return secret;
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(secret, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A new Cipher is built per call, so calls from different threads share no cipher state.
     */
    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, factory.generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
