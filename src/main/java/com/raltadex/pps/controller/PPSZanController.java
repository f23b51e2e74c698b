/*
 * Reads the stream to its end into a byte array through an 8192-byte buffer and closes the stream
 * in every case, even when reading throws.
 */
package com.raltadex.pps.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Helpers of the photo-say screens. */
public class PPSZanController {

    public static byte[] getBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
