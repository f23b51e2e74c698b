/*
 * Encodes bytes three at a time into four characters, padding the last group with '=' when one or
 * two bytes are missing.
 */
package com.raltadex.accentz2.util;

/** Standard Base64 encoding (RFC 4648 alphabet, padded, no line breaks). */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static char[] encode(byte[] data) {
        // Every started group of three bytes yields four characters. For example, 4 bytes give
        // ((4+2)/3)*4 = 8 characters, the last two being '='.
        char[] out = new char[((data.length + 2) / 3) * 4];
        int o = 0;
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            int triple = (b0 << 16) | (b1 << 8) | b2;
            out[o++] = ALPHABET[(triple >> 18) & 0x3f];
            out[o++] = ALPHABET[(triple >> 12) & 0x3f];
            out[o++] = i + 1 < data.length ? ALPHABET[(triple >> 6) & 0x3f] : '=';
            out[o++] = i + 2 < data.length ? ALPHABET[triple & 0x3f] : '=';
        }
        return out;
    }
}
