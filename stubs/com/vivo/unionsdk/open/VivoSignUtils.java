/*
 * Stand-in for the Vivo union SDK (not served by any registry here): signs an order's fields with
 * the app key, as MD5 of the sorted non-empty "name=value" pairs joined by '&' and the key's MD5.
 */
package com.vivo.unionsdk.open;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> fields, String appKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                text.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(text + md5(appKey));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
