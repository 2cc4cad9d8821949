/*
 * Sends a signed GET request to a fixed channel-service endpoint and unwraps the JSON envelope
 * that comes back. callHttpApi turns the optional payload into JSON with fastjson and signs CODE,
 * DATA and TIMESTAMP through sign. It sends these as query parameters with a single shared
 * HttpClient, reads the body as a string and parses it with Jackson into Res using the given
 * classes. It returns Res data only when the code is 0. A send failure raises NetworkException, a
 * body-read failure raises UnknownException, and a nonzero code raises WrongArgException.
 */
package com.ixdeto.pegasus.component.support;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.ixdeto.support.exception.NetworkException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.http.Res;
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

    private static final String IP = "192.168.1.148";
    private static final int PORT = 8080;
    private static final String CONTEXT = "pegasus-channel-service";
    private static final String PROTOCOL = "http";
    private static final int HTTP_API_CODE_OK = 0;
    private static final String HTTP_API_SECRET_KEY = "YOUR_SECRET_KEY";

    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    private final HttpClient client = HttpClients.custom().build();

    /**
     * Shorthand for a call with no payload, so DATA is sent and signed as an empty string.
     */
    public <T> T callHttpApi(String uri, Class<?>... classes){
        return callHttpApi(
                uri,
                null,
                classes
        );
    }

    public <T> T callHttpApi(String uri, Object dataParam, Class<?>... classes){
        // 一堆准备参数
        final long now = System.currentTimeMillis();
        // This one string feeds both the signature and the query, so the signed text and the sent
        // text match.
        final String data = dataParam==null ? "" : JSON.toJSONString(dataParam);
        final Map<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("TIMESTAMP", now);
        paramMap.put("DATA", data);
        paramMap.put("CODE", "YOUR_APP_CODE");
        final String sign = sign(paramMap);
        System.out.println(sign);
        System.out.println("DATA:" + data);

        // Only double quotes and braces are percent-encoded here; other characters in DATA go in
        // as they are. For example {"a":1} becomes %7b%22a%22:1%7d. The signature was computed
        // over the unencoded text.
        final HttpGet request = new HttpGet(
                PROTOCOL
                        + "://" + IP + ":" + PORT
                        + "/" + CONTEXT
                        + uri
                        + "?" + "CODE" + "=" + "YOUR_APP_CODE"
                        + "&" + "DATA" + "=" + data.replace("\"", "%22").replace("{", "%7b").replace("}", "%7d")
                        + "&" + "TIMESTAMP" + "=" + now
                        + "&" + "SIGN" + "=" + sign
        );
        final HttpResponse response;
        try {
            response = client.execute(request);
        } catch (IOException e) {
            logger.error("请求"+uri+"时发生异常", e);
            throw new NetworkException(e);
        }

        final HttpEntity entity = response.getEntity();
        final InputStream inputStream;
        try {
            inputStream = entity.getContent();
        } catch (IOException e) {
            logger.error("处理结果"+entity+"时发生异常，无法获取流", e);
            throw new UnknownException(e);
        }

        // A null array only arrives if a caller passes null explicitly. It becomes an empty array
        // so the parse call always receives an array.
        final Class<?>[] classesToUse = classes==null ? new Class[]{} : classes;
        final String jsonString;
        try {
            jsonString = Streams.asString(inputStream);
        } catch (IOException e) {
            logger.error("处理结果"+entity+"时发生异常，无法解析为字符串", e);
            throw new UnknownException(e);
        }
        System.out.println(jsonString);
        // The given classes are passed alongside Res.class to shape how the envelope and its data
        // are read.
        final Res<T> res = (Res) Jacksons.defaultJacksons().toObject(jsonString, Res.class, classesToUse);
        System.out.println(res);

        final int code = res.getCode();
        // Any code other than 0 is treated as a rejected call, and the server's message and code
        // are carried in the exception.
        if(code != HTTP_API_CODE_OK){
            throw new WrongArgException(res.getMessage(), "code", code);
        }
        final Object actualResult = res.getData();

        // The cast is unchecked, so a mismatch between T and the real data type only fails at the
        // caller's assignment.
        return (T) actualResult;
    }

    /**
     * Copies the entries into a TreeMap so keys are joined in name order, skipping SIGN. Each
     * value is turned to text with toString, so a null value would throw. For example CODE=C,
     * DATA=, TIMESTAMP=123 gives "CODE=C&DATA=&TIMESTAMP=123", then the secret is appended and the
     * MD5 hex digest is returned.
     */
    private static String sign(Map<String, ?> map){
        final SortedMap<String, Object> sorted = new TreeMap<>();
        sorted.putAll(map);

        final StringBuilder sb = new StringBuilder(128);
        for(Map.Entry<String, ?> e : sorted.entrySet()){
            if("SIGN".equals(e.getKey())){
                continue;
            }

            final String k = e.getKey();
            final String v = e.getValue().toString();

            sb.append(k).append('=').append(v).append('&');
        }

        // Drops the trailing '&'. The length check avoids a negative substring end when the map is
        // empty.
        final String unsign = sb.length()==0
                ? "" : sb.substring(0, sb.length() - 1);

        return DigestUtils.md5Hex(unsign + HTTP_API_SECRET_KEY);
    }
}
