/*
 * Hashes bytes, or a string as UTF-8, with MD5 and renders the 16-byte digest as 32 lower-case hex
 * characters, returning null on any failure. equalsVerifyCode compares a stored digest with the
 * digest of the trimmed input.
 */
package net.sourceforge.simcpux;

import java.security.MessageDigest;

/** MD5 digests as lower-case hex text. */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            char[] str = new char[md.length * 2];
            int k = 0;
            for (byte b : md) {
                // The shift promotes the signed byte to int first, so the 0xf mask is needed to
                // keep only the high nibble; for example, byte 0xAB gives 'a' and then 'b'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMessageDigestForString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return getMessageDigest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean equalsVerifyCode(String codeDigest, String input) {
        // A null or empty stored digest never matches.
        if (codeDigest == null || codeDigest.length() == 0 || input == null) {
            return false;
        }
        // Case is ignored, so an upper-case hex digest also matches.
        return codeDigest.equalsIgnoreCase(getMessageDigestForString(input.trim()));
    }
}
