// Stand-in for EasyHttp's EasyConfig: the server address, the headers every request carries and the one OkHttp client.
package com.hjq.http;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    private static final EasyConfig INSTANCE = new EasyConfig();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mServer;

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        mServer = server;
        return this;
    }

    public String getServer() {
        return mServer;
    }

    public EasyConfig addHeader(String key, String value) {
        // OkHttp rejects a null header value
        if (value != null) mHeaders.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
