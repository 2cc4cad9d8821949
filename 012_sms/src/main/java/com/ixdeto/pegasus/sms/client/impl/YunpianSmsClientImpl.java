/*
 * Sends an SMS as a form-encoded POST to the platform URL, with the platform's username as the
 * apikey and the numbers joined by commas. The shorter overloads wrap a single phone into a list
 * and default to IDENTIFYING_CODE with no country number. A JSON reply whose code is 0 counts as
 * success, and any other code returns an error carrying the reply's msg. The client is closed by
 * try-with-resources on every return, and any exception inside the block becomes a single HTTP
 * error result.
 */
package com.ixdeto.pegasus.sms.client.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.sms.client.AbstractSmsClient;
import com.ixdeto.pegasus.sms.client.SmsClient;
import com.ixdeto.pegasus.sms.enums.SmsTypeEnum;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.utils.SmsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YunpianSmsClientImpl extends AbstractSmsClient implements SmsClient {

    private final Logger log = LoggerFactory.getLogger(YunpianSmsClientImpl.class);

    @Override
    public SmsResult sendMessage(String phone, String content) {
        List<String> phoneList = new ArrayList<>();
        phoneList.add(phone);
        return sendMessage(phoneList, content);
    }

    @Override
    public SmsResult sendMessage(List<String> phoneList, String content) {
        return sendMessage(phoneList, content, null, SmsTypeEnum.IDENTIFYING_CODE);
    }

    @Override
    public SmsResult sendMessage(List<String> phoneList, String content, String countryNumber, SmsTypeEnum typeEnum) {

        SmsResult result = SmsResult.successResult(getPlatform(), null, content);

        HttpClient httpClient = null;
        HttpPost httpPost = null;
        String responseText = null;

        // 创建默认的httpClient实例.
        try (CloseableHttpClient client = HttpClients.createDefault()) {

            // The recorded URI has no parameters, because they travel in the POST body.
            String url = getPlatform().getUrl();
            httpPost = new HttpPost(url);
            result.setUri(url);

            // 创建参数队列
            List<NameValuePair> list = new ArrayList<NameValuePair>();
            // The apikey must stay at index 0, because the parameter log line below drops exactly
            // that index with subList(1, size).
            list.add(new BasicNameValuePair("apikey", this.getPlatform().getUsername()));
            // 国际号码以 + 和国家代码开头
            String phoneAddress = SmsUtils.makePhoneAddress(phoneList, ",", StringUtils.isEmpty(countryNumber) ? null : "+" + countryNumber);
            list.add(new BasicNameValuePair("mobile", phoneAddress));
            list.add(new BasicNameValuePair("text", content));
            log.info("【HTTP】发送请求: " + url);
            // 日志中不输出apikey
            log.info("【HTTP】参数: " + JSON.toJSONString(list.subList(1, list.size())));

            // The list always holds three pairs at this point, so the entity is always set.
            if (list.size() > 0) {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(list, "UTF-8");
                httpPost.setEntity(entity);
            }

            HttpResponse response = client.execute(httpPost);
            // A null response or a missing entity returns the initial success result with no
            // response text.
            if (response == null) {
                return result;
            }

            // 获取响应实体
            HttpEntity resEntity = response.getEntity();
            if (resEntity == null) {
                return result;
            }

            // 读取响应内容
            responseText = EntityUtils.toString(resEntity, "UTF-8");
            log.info("【HTTP】返回： " + responseText);
            result.setResponse(responseText);

            // A body that fastjson rejects throws here and lands in the catch below, with
            // responseText already set for the error.
            JSONObject json = JSONObject.parseObject(responseText);
            if (json == null) {
                return result.error(log, responseText, "【SMS】无法解析返回结果");
            }

            Integer code = json.getInteger("code");
            // Only code 0 is success; a missing or non-zero code reports the reply's msg.
            if (code != null && code == 0) {
                return result;
            } else {
                String msg = json.getString("msg");
                return result.error(log, responseText, "【SMS】错误：" + msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return result.error(log, responseText, "【HTTP】错误: " + e.getMessage());
        }
    }

}
