package com.ixdeto.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for the shop's common library: posts a form and reads the JSON answer. */
public class HttpRequestUtil {

    private static final Logger LOG = LoggerFactory.getLogger(HttpRequestUtil.class);

    /** The JSON object answered (empty for an empty answer); logs the answer when logAnswer. */
    public static JSONObject httpPost(String url, List<NameValuePair> params, boolean logAnswer) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(params, java.nio.charset.StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            String text = EntityUtils.toString(client.execute(post).getEntity(), "UTF-8");
            if (logAnswer) {
                LOG.info("{} answered {}", url, text);
            }
            JSONObject json = text == null || text.isEmpty() ? null : JSONObject.parseObject(text);
            return json == null ? new JSONObject() : json;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
