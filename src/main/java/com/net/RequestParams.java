/*
 * Collects text fields and files in insertion-ordered maps that AsyncHttpClient reads directly
 * from the same package. encode produces the urlencoded text used for GET queries and for POSTs
 * without files.
 */
package com.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：文字参数与上传文件
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps put order; putting an existing key replaces its value but keeps its
     * original position.
     */
    final Map<String, String> params = new LinkedHashMap<String, String>();
    final Map<String, File> files = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        // A null key or value is dropped without any error.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        // Files are only checked for existence at put time; a null or missing file throws with the
        // path in the message.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        files.put(key, file);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    /** application/x-www-form-urlencoded 形式 */
    String encode() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // Keys and values are form-encoded, e.g. put("q", "a b") then put("n", "1") gives
                // "q=a+b&n=1".
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            // Values appear unencoded and files only as key=FILE, so this text differs from what
            // encode sends.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append("=FILE");
        }
        return sb.toString();
    }
}
