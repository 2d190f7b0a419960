/* Stand-in for the ACRCloud recognition client (not served by any registry): records no audio, just POSTs
 * the access key to <base>/v1/identify, base = system property "acrcloud.url" or https://<host>, and hands
 * the body (or an error JSON) to the listener on the main thread. Call it from the main thread. */
package com.acrcloud.rec;

import android.os.Handler;
import android.os.Looper;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ACRCloudClient {
    private static final long AUTO_DELAY_MS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ACRCloudConfig config;
    private boolean recognizing;
    private boolean auto;
    /** Token of the request whose answer may be delivered; null drops any answer in flight. */
    private Object pending;
    private final Runnable nextAutoAsk = () -> {
        if (auto) ask(true);
    };

    public boolean initWithConfig(ACRCloudConfig config) {
        if (config == null || config.acrcloudListener == null) return false;
        this.config = config;
        return true;
    }

    public boolean startRecognize() {
        if (config == null || recognizing || auto) return false;
        recognizing = true;
        ask(false);
        return true;
    }

    public void cancel() {
        if (!recognizing) return;
        recognizing = false;
        pending = null;
    }

    public boolean runAutoRecognize() {
        if (config == null || recognizing || auto) return false;
        auto = true;
        ask(true);
        return true;
    }

    public void cancelAutoRecognize() {
        if (!auto) return;
        auto = false;
        pending = null;
        main.removeCallbacks(nextAutoAsk);
    }

    public void release() {
        recognizing = false;
        auto = false;
        pending = null;
        main.removeCallbacks(nextAutoAsk);
        config = null;
    }

    private void ask(boolean autoMode) {
        final Object token = new Object();
        pending = token;
        final IACRCloudListener listener = config.acrcloudListener;
        String base = System.getProperty("acrcloud.url");
        if (base == null) base = "https://" + (autoMode ? config.hostAuto : config.host);
        final String url = base + "/v1/identify";
        final String key = autoMode ? config.accessKeyAuto : config.accessKey;
        new Thread(() -> {
            String body = post(url, key);
            main.post(() -> {
                if (pending != token) return;
                pending = null;
                recognizing = false;
                if (auto) main.postDelayed(nextAutoAsk, AUTO_DELAY_MS);
                // Only onResult is ever called here. onVolumeChanged never fires, whereas the real
                // client reports the recording volume through it while it listens.
                listener.onResult(new ACRCloudResult(body));
            });
        }).start();
    }

    private static String post(String url, String key) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String form = "access_key=" + URLEncoder.encode(key == null ? "" : key, "UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) return error("HTTP " + code, code);
            try (InputStream in = conn.getInputStream()) {
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            return error(e.toString(), -1);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String error(String msg, int code) {
        try {
            JSONObject status = new JSONObject().put("msg", msg).put("code", code);
            return new JSONObject().put("status", status).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
