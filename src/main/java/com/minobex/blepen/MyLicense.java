/*
 * Exposes a fixed UTF-8 byte array through a static getter.
 */
package com.minobex.blepen;

import java.nio.charset.StandardCharsets;

public final class MyLicense {
    // 点读笔 SDK 的授权文件内容
    private static final byte[] BYTES = "LICENSE_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);

    /**
     * Returns the same array instance on every call.
     */
    public static final byte[] getBytes() {
        return BYTES;
    }
}
