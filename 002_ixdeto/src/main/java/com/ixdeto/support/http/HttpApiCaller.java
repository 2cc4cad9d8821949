/*
 * Calls a remote HTTP API with signed GET requests and unwraps the JSON envelope it returns.
 * callHttpApi serializes the optional payload with fastjson, signs the timestamp, the payload and
 * a fixed CODE with sign, and sends all four as query parameters to a fixed host and port. The
 * response body is read as a string and parsed by Jackson into Res, using the given classes. A
 * nonzero code becomes a WrongArgException; otherwise the data field is returned, cast to the
 * caller's type. I/O failures become NetworkException or UnknownException.
 */
package com.ixdeto.support.http;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.google.common.net.UrlEscapers;
import com.ixdeto.support.exception.NetworkException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.util.json.jackson.Jacksons;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.fileupload.util.Streams;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpApiCaller {
	
	private static final String IP = "203.0.113.10";
	private static final int PORT = 18080;
	private static final String PROTOCOL = "http";
	private static final int HTTP_API_CODE_OK = 0;
	private static final String HTTP_API_SECRET_KEY = "YOUR_HTTP_API_SECRET_KEY";
	
	private final Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * A single client is built in the constructor and reused by every call on this instance.
	 */
	private final HttpClient client;
	
	public HttpApiCaller() {
		client = HttpClients.custom().build();
	}
	
	public <T> T callHttpApi(String uri, Class<?>... classes) {
		return callHttpApi(uri, null, classes);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T callHttpApi(String uri, Object dataParam, Class<?>... classes) {
		long now = System.currentTimeMillis();
		String data = dataParam == null ? "" : JSON.toJSONString(dataParam);
		Map<String, Object> paramMap = Maps.newHashMap();
		paramMap.put("TIMESTAMP", now);
		paramMap.put("DATA", data);
		paramMap.put("CODE", "CHN2000");
		// Keys sort as CODE, DATA, TIMESTAMP, so the signed text has the form
		// CODE=…&DATA=…&TIMESTAMP=…; a null payload gives an empty DATA value. DATA is signed
		// unescaped but sent URL-escaped.
		String sign = sign(paramMap);
		System.out.println(sign);
		HttpGet request = new HttpGet(new StringBuilder().append(PROTOCOL).append("://").append(IP).append(':').append(PORT).append(uri)
				.append("?CODE=").append("CHN2000").append("&DATA=").append(UrlEscapers.urlFormParameterEscaper().escape(data))
				.append("&TIMESTAMP=").append(now).append("&SIGN=").append(sign).toString());
		HttpResponse response;
		try {
			response = client.execute(request);
		} catch (IOException e) {
			logger.error("请求" + uri + "时发生异常", e);
			throw new NetworkException(e);
		}
		HttpEntity entity = response.getEntity();
		InputStream inputStream;
		try {
		    inputStream = entity.getContent();
		} catch (IOException e) {
			logger.error("处理结果" + entity + "时发生异常，无法获取流", e);
			throw new UnknownException(e);
		}
		Class<?>[] classesToUse = classes == null ? new Class[0] : classes;
		String jsonString;
		try {
			jsonString = Streams.asString(inputStream);
		} catch (IOException e) {
			logger.error("处理结果" + entity + "时发生异常，无法解析为字符串", e);
			throw new UnknownException(e);
		}
		System.out.println(jsonString);
		Res<T> res = Jacksons.defaultJacksons().toObject(jsonString, Res.class, classesToUse);
		System.out.println(res);
		int code = res.getCode();
	    // Any code other than 0 is thrown with the server's message and the code itself.
	    if (code != HTTP_API_CODE_OK) {
	    	throw new WrongArgException(res.getMessage(), "code", code);
	    }
		Object actualResult = res.getData();
		// The cast is unchecked, so a mismatched T only fails with a ClassCastException where the
		// caller uses the result.
		return (T)actualResult;
	}
	
	// MD5 of the key-sorted "key=value" pairs joined by '&', followed by the secret key
	private static String sign(Map<String, ?> map) {
		SortedMap<String, Object> sorted = new TreeMap<>();
		sorted.putAll(map);
		StringBuilder sb = new StringBuilder(128);
        for (Map.Entry<String, ?> e : sorted.entrySet()) {
        	if ("SIGN".equals(e.getKey())) {
        		continue;
        	}
            // A null value would throw a NullPointerException here; callHttpApi never puts one in
            // the map.
            String k = e.getKey(), v = e.getValue().toString();
            sb.append(k).append('=').append(v).append('&');
        }
        // Drops the trailing '&'; an empty map signs the key alone.
        String unsign = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
        return DigestUtils.md5Hex(unsign + HTTP_API_SECRET_KEY);
    }

}
