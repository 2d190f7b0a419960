/* Stand-in for the Deezer SDK (not served by any registry): written for this app from its callers only. */
package com.deezer.sdk.network.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.deezer.sdk.network.request.DeezerRequest;
import com.deezer.sdk.network.request.event.JsonRequestListener;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sends DeezerRequests to the Deezer web API with plain HTTP GETs. The base URL comes from the
 * system property "deezer.api.url", defaulting to https://api.deezer.com/.
 */
public class DeezerConnect {
    public static final String API_URL_PROPERTY = "deezer.api.url";
    private static final String DEFAULT_API_URL = "https://api.deezer.com/";

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "deezer-request");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * The public API needs no app id or context; both are accepted only to match the app's call.
     */
    public DeezerConnect(Context context, String appId) {
    }

    /**
     * Fetches and parses the request on a background thread, then calls the listener on the main
     * thread with the result or the failure, passing the request's id.
     */
    public void requestAsync(DeezerRequest request, JsonRequestListener listener) {
        Object requestId = request.getId();
        EXECUTOR.execute(() -> {
            Runnable callback;
            try {
                Object result = request.parse(fetch(request));
                callback = () -> listener.onResult(result, requestId);
            } catch (Exception e) {
                callback = () -> listener.onException(e, requestId);
            }
            new Handler(Looper.getMainLooper()).post(callback);
        });
    }

    private static String fetch(DeezerRequest request) throws IOException {
        String base = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", ""))
                .append('/').append(request.getPath().replaceAll("^/+", ""));
        char separator = '?';
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            url.append(separator)
                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = '&';
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return IOUtils.toString(in, StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
