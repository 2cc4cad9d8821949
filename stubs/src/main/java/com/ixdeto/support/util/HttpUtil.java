package com.ixdeto.support.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** Stand-in for the shop's support library: plain HTTP calls that answer the body as text. */
public class HttpUtil {

    public static String doGet(String url, Map<String, ?> params, String charset) throws IOException {
        String query = params == null || params.isEmpty() ? "" : buildQuery(params, new ArrayList<>(), charset);
        return execute(new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query), charset);
    }

    public static String doFormPost(String url, Map<String, ?> params, String charset) throws IOException {
        List<NameValuePair> form = new ArrayList<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(new BasicNameValuePair(e.getKey(), e.getValue().toString()));
            }
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(form, Charset.forName(charset)));
        return execute(post, charset);
    }

    public static String doJsonPost(String url, String json, String charset) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(json, ContentType.create("application/json", Charset.forName(charset))));
        return execute(post, charset);
    }

    /** "k1=v1&k2=v2" of the non-empty parameters, keys sorted, values URL-encoded, the excluded keys left out. */
    public static String buildQuery(Map<String, ?> params, List<String> excludedKeys, String charset) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> e : paraFilter(params, excludedKeys).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().toString(), charset));
        }
        return query.toString();
    }

    /** The parameters, keys sorted, without the excluded keys and without null or empty values. */
    public static Map<String, Object> paraFilter(Map<String, ?> params, List<String> excludedKeys) {
        Map<String, Object> kept = new TreeMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            Object v = e.getValue();
            if (v != null && !v.toString().isEmpty() && !excludedKeys.contains(e.getKey())) {
                kept.put(e.getKey(), v);
            }
        }
        return kept;
    }

    private static String execute(HttpUriRequest request, String charset) throws IOException {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            return EntityUtils.toString(client.execute(request).getEntity(), charset);
        }
    }
}
