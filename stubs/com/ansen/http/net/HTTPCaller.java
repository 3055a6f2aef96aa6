/*
 * Stand-in for the com.ansen.http client library, which no registry serves: a small working
 * replacement. post sends a form-encoded POST of the params plus the config's common fields off
 * the main thread, reads the JSON answer into the given class with Gson and hands it to the
 * callback on the main thread; no answer, or one that can't be read, gives null.
 */
package com.ansen.http.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ansen.http.entity.HttpConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HTTPCaller {
    private static final HTTPCaller instance = new HTTPCaller();
    private HttpConfig httpConfig = new HttpConfig();

    public static HTTPCaller getInstance() {
        return instance;
    }

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    public <T> void post(Class<T> clazz, String url, List<NameValuePair> params, RequestDataCallback<T> callback) {
        post(clazz, url, null, params, callback);
    }

    public <T> void post(final Class<T> clazz, final String url, final List<NameValuePair> headers,
                         final List<NameValuePair> params, final RequestDataCallback<T> callback) {
        final HttpConfig config = httpConfig;
        new Thread(() -> {
            T data = null;
            try {
                data = new Gson().fromJson(send(config, url, headers, params), clazz);
            } catch (IOException | RuntimeException e) {
                Log.e(config.getTagName(), "post " + url + " failed: " + e);
            }
            final T answer = data;
            new Handler(Looper.getMainLooper()).post(() -> callback.dataCallback(answer));
        }).start();
    }

    private static String send(HttpConfig config, String url, List<NameValuePair> headers,
                               List<NameValuePair> params) throws IOException {
        List<NameValuePair> fields = new ArrayList<NameValuePair>(params);
        fields.addAll(config.getCommonFields());
        StringBuilder body = new StringBuilder();
        for (NameValuePair field : fields) {
            if (body.length() > 0) body.append('&');
            String value = field.getValue() == null ? "" : field.getValue();
            body.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        if (config.isDebug()) Log.d(config.getTagName(), "POST " + url + " " + body);

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            String agent = System.getProperty("http.agent");
            if (config.isAgent() && agent != null) con.setRequestProperty("User-Agent", agent);
            if (headers != null) {
                for (NameValuePair header : headers) con.setRequestProperty(header.getName(), header.getValue());
            }
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = con.getInputStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (config.isDebug()) Log.d(config.getTagName(), "answer " + answer);
                return answer;
            }
        } finally {
            con.disconnect();
        }
    }
}
