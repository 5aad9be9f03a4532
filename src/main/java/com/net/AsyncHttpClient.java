/*
 * The public get and post overloads only decide how the request body is carried, then all of them
 * call send, which runs the whole exchange on a four-thread pool. send opens the connection,
 * writes a multipart, entity or form body when one is given, reads the response as UTF-8 text and
 * passes it to deliver. deliver moves back to the main looper, so handler callbacks run there in
 * the order their responses finished. A status below 300 counts as success; any other status, or
 * an IOException, goes to onFailure.
 */
package com.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 http 请求：在线程池里用 HttpURLConnection 发出，结果回到主线程
 */
public class AsyncHttpClient {
    /**
     * Applied separately to connecting and to reading, so a request can wait up to 15 s for each
     * phase.
     */
    private static final int TIMEOUT = 15 * 1000;
    /**
     * At most four requests run at once; later ones queue until a thread is free.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, responseHandler);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        String query = params == null ? "" : params.encode();
        send(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, null, null, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Null params become an empty set, so the request is still a POST with an empty urlencoded
        // body, because an empty form string is not null.
        if (params == null) params = new RequestParams();
        // One or more files switch the request to multipart, which carries the text params as
        // well.
        if (params.files.isEmpty()) {
            send(url, "application/x-www-form-urlencoded", null, params.encode(), responseHandler);
        } else {
            send(url, null, params, null, responseHandler);
        }
    }

    public void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        // If entity is null, body and form are both null, so send issues a GET and contentType is
        // not applied.
        send(url, contentType, entity, null, responseHandler);
    }

    /** body 为 RequestParams（multipart）、HttpEntity 或表单字符串之一，三者皆空时为 GET */
    private void send(final String url, final String contentType, final Object body, final String form,
                      final AsyncHttpResponseHandler responseHandler) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    if (body != null || form != null) {
                        // setDoOutput and the method must be set before getOutputStream, which
                        // starts the request.
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        // The boundary comes from the nanosecond clock and is only placed in the
                        // header for multipart bodies.
                        String boundary = "----" + System.nanoTime();
                        conn.setRequestProperty("Content-Type", body instanceof RequestParams
                                ? "multipart/form-data; boundary=" + boundary : contentType);
                        OutputStream out = conn.getOutputStream();
                        try {
                            if (body instanceof RequestParams) {
                                writeMultipart(out, (RequestParams) body, boundary);
                            } else if (body != null) {
                                ((HttpEntity) body).writeTo(out);
                            } else {
                                out.write(form.getBytes("UTF-8"));
                            }
                        } catch (IOException ex) {
                            // On a write failure the connection is dropped and the error rethrown,
                            // so the outer catch reports "io error"; the finally block still
                            // closes the stream.
                            conn.disconnect();
                            throw ex;
                        } finally {
                            out.close();
                        }
                    }
                    // getResponseCode completes the request and reads the status line.
                    int code = conn.getResponseCode();
                    // For codes of 400 and above the body is in the error stream, which may be
                    // null; that case falls back to an empty string.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    final String content = in == null ? "" : read(in);
                    // 3xx codes that reach here are read from the normal stream but are reported
                    // as failures with an "HTTP <code>" IOException.
                    if (code < 300) {
                        deliver(responseHandler, null, content);
                    } else {
                        deliver(responseHandler, new IOException("HTTP " + code), content);
                    }
                } catch (IOException e) {
                    deliver(responseHandler, e, "io error");
                }
            }
        });
    }

    /**
     * Called on a pool thread; posting to the main-looper Handler moves the callback onto the UI
     * thread.
     */
    private void deliver(final AsyncHttpResponseHandler responseHandler, final Throwable error, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    responseHandler.onSuccess(content);
                } else {
                    responseHandler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * Writes each text field first, then each file streamed in 8 KB chunks, with every part opened
     * by --boundary, and ends with --boundary--. Parts follow put order because both maps are
     * LinkedHashMaps.
     */
    private static void writeMultipart(OutputStream out, RequestParams params, String boundary) throws IOException {
        for (Map.Entry<String, String> e : params.params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                    + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> e : params.files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    /**
     * Buffers the whole body in memory and closes the stream even if copying fails.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            copy(in, bos);
        } finally {
            in.close();
        }
        return bos.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
