/*
 * Sends an SMS to one or more numbers by building a GET query string on the platform URL, choosing
 * account credentials by message type or by a non-empty country number, and reading the JSON reply
 * into an SmsResult. The two shorter overloads wrap a single phone into a list and default to
 * IDENTIFYING_CODE with no country number, so every call ends in the four-argument method. The
 * result starts as a success holding the content and is returned through result.error when the
 * reply cannot be parsed, reports failure, or an HTTP exception occurs. Each call creates its own
 * HTTP client and closes it before returning.
 */
package com.ixdeto.pegasus.sms.client.impl;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.sms.client.AbstractSmsClient;
import com.ixdeto.pegasus.sms.client.ChuanglanSmsClient;
import com.ixdeto.pegasus.sms.enums.SmsTypeEnum;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.utils.SmsUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChuanglanSmsClientImpl extends AbstractSmsClient implements ChuanglanSmsClient {

    private final Logger log = LoggerFactory.getLogger(ChuanglanSmsClientImpl.class);

    @Override
    public SmsResult sendMessage(String phone, String content) {
        // A single number becomes a one-element list so that the list overload does all the
        // sending.
        List<String> phoneList = new ArrayList<>();
        phoneList.add(phone);
        return sendMessage(phoneList, content);
    }

    @Override
    public SmsResult sendMessage(List<String> phoneList, String content) {
        // A null country number keeps the domestic URL and credentials.
        return sendMessage(phoneList, content, null, SmsTypeEnum.IDENTIFYING_CODE);
    }

    /**
     * 发送短信
     *
     * @return SmsResult 发送结果
     */
    @Override
    public SmsResult sendMessage(List<String> phoneList, String content, String countryNumber, SmsTypeEnum typeEnum) {

        // The result starts as a success with no msgId, and each failure path returns it through
        // error.
        SmsResult result = SmsResult.successResult(getPlatform(), null, content);

        // 创建默认的httpClient实例.
        CloseableHttpClient httpclient = HttpClients.createDefault();
        // Stays null until the body is read, so errors raised before that carry a null response.
        String responseText = null;
        String username = "";
        String password = "";

        try {
            String baseUrl = getPlatform().getUrl();

                // A null type falls back to the identifying-code account, and a type other than
                // the two handled here leaves username and password empty.
                if (typeEnum == null) typeEnum = SmsTypeEnum.IDENTIFYING_CODE;
                if (typeEnum == SmsTypeEnum.IDENTIFYING_CODE) {
                    username = "your-code-username";
                    password = "your-code-password";
                } else if (typeEnum == SmsTypeEnum.MARKETING) {
                    username = "your-marketing-username";
                    password = "your-marketing-password";
                }
            // A non-empty country number replaces both the URL and the credentials chosen by type,
            // so the type has no effect on international sends.
            if (StringUtils.isNotEmpty(countryNumber)) {
                baseUrl = getPlatform().getInternationalUrl();
                username = "your-intl-username";
                password = "your-intl-password";
            }

            StringBuilder uriBuilder = new StringBuilder(baseUrl);
            uriBuilder.append("?un=" + username);
            uriBuilder.append("&pw=" + password);

            // Numbers are joined with a full-width semicolon and the country number is passed
            // through, then the whole joined string is URL-encoded once as the da value.
            String phoneAddress = SmsUtils.makePhoneAddress(phoneList, "；", countryNumber);
            uriBuilder.append("&da=" + URLEncoder.encode(phoneAddress, "UTF-8"));

            // 短信内容做UrlEncode，空格编码为%20
            String encodedContent = URLEncoder.encode(content, "UTF-8");
            // A literal '+' in the content is already encoded as %2B, so only the '+' characters
            // that stood for spaces are replaced; for example "a b+c" encodes to "a+b%2Bc" and
            // becomes "a%20b%2Bc".
            encodedContent = encodedContent.replaceAll("\\+", "%20");
            uriBuilder.append("&sm=" + encodedContent);

            uriBuilder.append("&dc=15&rd=1&tf=3&rf=2");

            String uri = uriBuilder.toString();
            HttpGet httpget = new HttpGet(uri);
            result.setUri(uri);

            // The masking applies only to this log line.
            log.info("【HTTP】发送请求: " + uri.replace("&pw=" + password, "&pw=******"));

            // 执行get请求.
            CloseableHttpResponse response = httpclient.execute(httpget);

            // This finally block closes the response on every path out of the block, including the
            // returns inside it.
            try {
                // 获取响应实体
                HttpEntity entity = response.getEntity();

                // A response without an entity skips parsing and falls through to the final return
                // as a success with no response text.
                if (entity != null) {
                    responseText = EntityUtils.toString(entity);
                    log.info("【HTTP】返回： " + responseText);
                    result.setResponse(responseText);

                    JSONObject json = null;
                    // Any parse exception leaves json null, so a malformed body and a body that
                    // parses to null both get the same "cannot parse" error.
                    try {
                        json = JSONObject.parseObject(responseText);
                    } catch (Exception ex) {
                    }
                    if (json == null) {
                        return result.error(log, responseText, "【SMS】错误：无法解析返回结果");
                    }

                    Boolean success = json.getBoolean("success");
                    // Only an explicit true counts as success, and the gateway's "id" then becomes
                    // the msgId; a missing or false flag goes to the error branch.
                    if (success != null && success == true) {
                        String msgId = json.getString("id");
                        result.setMsgId(msgId);
                        return result;
                    } else {
                        // If "r" is absent the message ends in "null".
                        Integer r = json.getInteger("r");
                        return result.error(log, responseText, "【SMS】错误：" + r);//请查看http返回码表
                    }
                }
            } finally {
                response.close();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            // All three catches build the same error text from the exception message.
            return result.error(log, responseText, "【HTTP】错误: " + e.getMessage());
        } catch (ParseException e) {
            e.printStackTrace();
            return result.error(log, responseText, "【HTTP】错误: " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            return result.error(log, responseText, "【HTTP】错误: " + e.getMessage());
        } finally {
            // Closing the client runs after every path, and if close throws, this return replaces
            // whatever the try block returned.
            try {
                // 关闭连接,释放资源
                httpclient.close();
            } catch (IOException e) {
                e.printStackTrace();
                return result.error(log, responseText, "【HTTP】错误: " + e.getMessage());
            }
        }

        // Reached only when the response had no entity.
        return result;

    }

}
