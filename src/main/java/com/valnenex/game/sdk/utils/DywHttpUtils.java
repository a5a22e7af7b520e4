package com.valnenex.game.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valnenex.game.sdk.DywSDK;
import com.valnenex.sdk.net.DywRequestCallback;
import com.valnenex.statistics.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The one HTTP helper of the services: posts form values to the SDK's server, whose address
 * DywSDK read from the meta-data DYW_SERVER_URL.
 */
public class DywHttpUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int getIntFromMateData(Context context, String key) {
        return Util.getIntFromMateData(context, key);
    }

    /**
     * Blocks until the server replies, so it runs off the main thread. A failed request gives "".
     */
    public static String post(String path, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode("" + entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(DywSDK.getInstance().getServerUrl() + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            conn.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("valnenex", "request " + path + " failed", e);
            return "";
        }
    }

    /**
     * Posts, then hands the reply text with the tag to the callback on the main thread.
     */
    public static void post(String path, Map<String, String> params, final String tag, final DywRequestCallback callback) {
        final String result = post(path, params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDywRequestFinished(tag, result);
            }
        });
    }
}
