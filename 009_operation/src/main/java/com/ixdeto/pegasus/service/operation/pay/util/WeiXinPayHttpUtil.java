/*
 * Posts a UTF-8 XML body to a WeChat Pay endpoint and returns the response body as a string.
 * sendPostWei fixes the endpoint to the order query address, the same one held in
 * WEI_XIN_PAY_URL.search_url. Each call builds its own HTTP client and closes it in the finally
 * block.
 */
package com.ixdeto.pegasus.service.operation.pay.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class WeiXinPayHttpUtil {

    public static String sendPostWei(String paramXml) {
        return sendPostWxPayApi(paramXml, "https://api.mch.weixin.qq.com/pay/orderquery");
    }

    public static String sendPostWxPayApi(String paramXml, String requestUrl) {
        // Stays "" when the request throws or the response has no entity, so callers cannot tell
        // failure from an empty body.
        String res = "";
        HttpClientBuilder httpClientBuilder = HttpClientBuilder.create();
        CloseableHttpClient closeableHttpClient = httpClientBuilder.build();
        try {
            // 发送post请求
            HttpPost httpPost = new HttpPost(requestUrl);
            StringEntity entity = new StringEntity(paramXml, "utf-8");
            httpPost.setEntity(entity);
            HttpResponse httpResponse = closeableHttpClient.execute(httpPost);

            //获取响应实体
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                //读取响应内容
                res = EntityUtils.toString(httpEntity, "UTF-8");
            }
            closeableHttpClient.close();

        } catch (Exception e) {
            // Exceptions are not rethrown; only the stack trace is printed and "" is returned.
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, releasing the per-call client; a close error is
            // only printed.
            try {
                closeableHttpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return res;
    }

}
