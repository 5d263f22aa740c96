// Stand-in for the kding host lookup (com.kding.spider; no registry serves it): asks a lookup URL
// for the app's current server host. It sends GET url?key=KEY on a background thread and expects
// {"code":200,"data":{"host":"http://..."}}; the host goes to onSuccess, anything else (another
// code, no host, a network error, the timeout) to onFailure, both on the main thread.
package com.kding.spider;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class SpiderBuilder {
    private static final String TAG = "SpiderBuilder";

    private int timeout = 10000;
    private SpiderCallback callback;
    private String key;
    private boolean debug;
    private String url;

    /** Connect and read timeout, in milliseconds. */
    public SpiderBuilder timeout(int timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }

    public SpiderBuilder callback(SpiderCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Sent as the query parameter "key". */
    public SpiderBuilder key(String key) {
        this.key = key;
        return this;
    }

    /** Logs each lookup and its answer. */
    public SpiderBuilder debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public SpiderBuilder url(String url) {
        this.url = url;
        return this;
    }

    public void start() {
        final String target = url;
        final String keyValue = key;
        final int timeoutMillis = timeout;
        final SpiderCallback cb = callback;
        final boolean log = debug;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                SpiderDoc doc = lookUp(target, keyValue, timeoutMillis, log);
                main.post(() -> {
                    if (cb != null) cb.onSuccess(doc.getHost(), doc);
                });
            } catch (Exception e) {
                if (log) Log.d(TAG, "lookup failed: " + e);
                main.post(() -> {
                    if (cb != null) cb.onFailure(e);
                });
            }
        }, "spider").start();
    }

    private static SpiderDoc lookUp(String target, String key, int timeoutMillis, boolean log) throws Exception {
        if (target == null || target.isEmpty()) {
            throw new IllegalArgumentException("no lookup url");
        }
        String query = "key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8");
        URL address = new URL(target + (target.contains("?") ? "&" : "?") + query);
        if (log) Log.d(TAG, "GET " + address);
        HttpURLConnection conn = (HttpURLConnection) address.openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            String body = read(conn.getInputStream());
            if (log) Log.d(TAG, "answer " + body);
            JSONObject json = new JSONObject(body);
            if (json.optInt("code") != 200) {
                throw new IOException("lookup answered code " + json.optInt("code") + ": " + json.optString("msg"));
            }
            JSONObject data = json.optJSONObject("data");
            String host = data == null ? "" : data.optString("host");
            if (host.isEmpty()) {
                throw new IOException("lookup answered no host");
            }
            return new SpiderDoc(host, body);
        } finally {
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /** How a lookup ended. Called on the main thread. */
    public interface SpiderCallback {
        void onSuccess(String host, SpiderDoc doc);

        void onFailure(Exception e);
    }
}
