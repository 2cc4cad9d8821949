/*
 * Builds a WeChat template-message JSON body from the arguments and posts it to the configured
 * send URL with a new HTTP client on each call. The answer's errcode becomes the returned status.
 * I/O failures are logged with remarkContent and reported as status -1 instead of being thrown.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.service.operation.service.WeiXinTemplateMessageService;
import com.ixdeto.pegasus.service.operation.vo.WeiXinUtilVO;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Sends WeChat template messages through the message API at weixin.template.sendUrl; the answer's
 * errcode becomes the status (0 sent, -1 when the API cannot be reached).
 */
@Service("weiXinTemplateMessageService")
public class WeiXinTemplateMessageServiceImpl implements WeiXinTemplateMessageService {

    private static final Logger LOGGER = LoggerFactory.getLogger(WeiXinTemplateMessageServiceImpl.class);

    @Value("${weixin.template.sendUrl}")
    private String sendUrl;

    /**
     * firstContent is the template data (a JSON object); remarkContent is the member the message
     * is for, kept in the log only.
     */
    @Override
    public WeiXinUtilVO sendTemplateMessage(String openId, String templateID, String url, String firstContent, String remarkContent) {
        JSONObject message = new JSONObject();
        message.put("touser", openId);
        message.put("template_id", templateID);
        message.put("url", url);
        // firstContent is parsed rather than added as a string, so data is sent as nested JSON.
        // Text that is not JSON makes JSON.parse throw before any request is sent.
        message.put("data", JSON.parse(firstContent));
        WeiXinUtilVO vo = new WeiXinUtilVO();
        HttpPost post = new HttpPost(sendUrl);
        // ContentType.APPLICATION_JSON sends the body as UTF-8 under the application/json type.
        post.setEntity(new StringEntity(message.toJSONString(), ContentType.APPLICATION_JSON));
        // try-with-resources closes the response and then the client, even when reading the answer
        // fails.
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(post)) {
            JSONObject answer = JSON.parseObject(EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
            // An answer without errcode makes getInteger return null, so the status is null rather
            // than 0.
            vo.setStatus(answer.getInteger("errcode"));
        } catch (IOException e) {
            LOGGER.error("weixin template message to member {} failed", remarkContent, e);
            vo.setStatus(-1);
        }
        return vo;
    }
}
