// Stand-in for the Netease live-streaming SDK class com.netease.LSMediaCapture.util.string.MD5: the
// MD5 of a string's UTF-8 bytes as 32 lower-case hex digits (null if it cannot be computed).
package com.netease.LSMediaCapture.util.string;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {
    private MD5() {
    }

    public static String getStringMD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
