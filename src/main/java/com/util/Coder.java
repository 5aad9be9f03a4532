/*
 * Hashes bytes to a lowercase hex MD5 string and encodes bytes as standard Base64.
 */
package com.util;

import java.security.MessageDigest;

/**
 * MD5（十六进制小写）与 BASE64
 */
public class Coder {

    public static String encryptMD5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            // b & 0xff maps each signed byte to 0 to 255, so -1 prints as "ff"; the 16 digest
            // bytes give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String encryptBASE64(byte[] data) throws Exception {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
