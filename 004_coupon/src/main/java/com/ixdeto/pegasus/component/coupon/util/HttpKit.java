/*
 * Posts a map of string parameters as a URL-encoded form with Apache HttpClient and returns the
 * reply body as text, using one charset both to encode the request and to decode the reply.
 */
package com.ixdeto.pegasus.component.coupon.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Form posts to outside services.
 */
public class HttpKit {

	/**
	 * Posts the params as a form and returns the reply body; charset defaults to UTF-8 when blank.
	 */
	public static String post(String url, Map<String, String> params, String charset) throws Exception {
		// Blank covers null, empty and whitespace-only, so all three fall back to UTF-8.
		String cs = StringUtils.isBlank(charset) ? StandardCharsets.UTF_8.name() : charset;
		List<NameValuePair> pairs = new ArrayList<>();
		// Pairs follow the map's iteration order, which becomes the field order in the form body.
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(pairs, cs));
		// A new client is made for each call. try-with-resources closes the response and then the
		// client, even when reading the body throws, and I/O errors reach the caller through the
		// declared Exception.
		try (CloseableHttpClient client = HttpClients.createDefault();
				CloseableHttpResponse response = client.execute(post)) {
			return EntityUtils.toString(response.getEntity(), cs);
		}
	}
}
