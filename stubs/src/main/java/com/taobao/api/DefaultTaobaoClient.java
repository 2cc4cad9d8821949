package com.taobao.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Taobao open-platform SDK's client: posts the call as a form to the router URL
 * with the system parameters and an MD5 signature (upper-case hex of secret + each sorted name and
 * value + secret), and reads the JSON answer: "&lt;method&gt;_response" (method without its
 * "taobao." prefix, dots as underscores) into the response, or "error_response" into its error fields.
 */
public class DefaultTaobaoClient implements TaobaoClient {

    private final String serverUrl;
    private final String appKey;
    private final String appSecret;

    public DefaultTaobaoClient(String serverUrl, String appKey, String appSecret) {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request, String session) throws ApiException {
        Map<String, String> params = new TreeMap<>();
        for (Map.Entry<String, String> e : request.getTextParams().entrySet()) {
            if (e.getValue() != null) params.put(e.getKey(), e.getValue());
        }
        params.put("method", request.getApiMethodName());
        params.put("app_key", appKey);
        params.put("session", session);
        // The timestamp is formatted in the JVM's default time zone in this stub, unlike the
        // Taobao SDK, which formats it in GMT+8.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("format", "json");
        params.put("v", "2.0");
        params.put("sign_method", "md5");
        params.put("sign", sign(params, appSecret));
        String body;
        try {
            body = post(params);
        } catch (IOException e) {
            throw new ApiException("call of " + request.getApiMethodName() + " failed", e);
        }
        JSONObject json = JSON.parseObject(body);
        String key = request.getApiMethodName().replaceFirst("^taobao\\.", "").replace('.', '_') + "_response";
        JSONObject inner = json.getJSONObject(key);
        T response = inner == null ? JSON.parseObject("{}", request.getResponseClass()) : inner.toJavaObject(request.getResponseClass());
        response.setBody(body);
        JSONObject error = json.getJSONObject("error_response");
        if (error != null) {
            response.setErrorCode(error.getString("code"));
            response.setMsg(error.getString("msg"));
            response.setSubCode(error.getString("sub_code"));
            response.setSubMsg(error.getString("sub_msg"));
        }
        return response;
    }

    /** The signature of the sorted parameters (sign itself left out). */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        new TreeMap<>(params).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) text.append(k).append(v);
        });
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String post(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setConnectTimeout(5000);
        c.setReadTimeout(15000);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
