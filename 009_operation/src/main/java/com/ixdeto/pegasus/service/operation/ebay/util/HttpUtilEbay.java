/*
 * Sends one HTTP POST per call and returns the response body as UTF-8 text. Both public methods
 * delegate to a private post and differ only in the content type they pass.
 */
package com.ixdeto.pegasus.service.operation.ebay.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Posts to the E-wharf (JSON body) and WeiSheng (form body) cross-border APIs and returns the
 * response body.
 */
public class HttpUtilEbay {

    public static String post(String url, String json) {
        return post(url, json, ContentType.APPLICATION_JSON);
    }

    public static String postForWeiSheng(String url, String formParams) {
        return post(url, formParams, ContentType.create("application/x-www-form-urlencoded", StandardCharsets.UTF_8));
    }

    /**
     * A new default client is created for each call and closed together with the response, so no
     * connections are reused between posts.
     */
    private static String post(String url, String body, ContentType contentType) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(body, contentType));
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            // The body is returned whatever the HTTP status, so an error page comes back the same
            // way as a success.
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // IO failures become an unchecked IllegalStateException that names the URL.
            throw new IllegalStateException("post to " + url + " failed", e);
        }
    }
}
