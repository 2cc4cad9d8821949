/*
 * Sends a JSON body by HTTP POST and returns the reply as text, then demonstrates the round trip
 * against a local delivery-date endpoint. doJsonPost builds the request, runs it on a client
 * closed after the call, and decodes the reply in the given charset. main posts a sample address
 * and SKU list, reads the ResponseVO envelope, and parses its data into DeliverableDateVO entries.
 * Any exception is printed rather than thrown.
 */
package com.ixdeto.pegasus.component.order.old;

import com.ixdeto.pegasus.component.order.support.DeliverableDateVO;
import com.ixdeto.pegasus.component.order.support.ResponseVO;
import com.ixdeto.support.util.JsonUtil;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HttpTest {

    public static String doJsonPost(String urlPath, String Json,String charset) throws Exception {

        // json方式
        HttpPost httpPost = new HttpPost(urlPath); // URL路径
        StringEntity jsonEntity = new StringEntity(Json,charset); // 发送Json格式的数据请求
        httpPost.addHeader("Content-Type", "application/json"); // 设置contentType
        httpPost.setEntity(jsonEntity);

        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse res = client.execute(httpPost);

            HttpEntity entity = res.getEntity();
            String dataStr = EntityUtils.toString(entity, charset);

            return  dataStr;
        }
    }
    public static void main(String[] args) {

        HttpTest httpTest = new HttpTest();

        String charset = "UTF-8";
        String url = "http://localhost:8080/appAddressDateInterface/getAddressSendDate.htm";
        String content = "{\"address\":66967, \"skuIds\":[\"16024537\"]} ";

        try {
            String json = doJsonPost(url,content, charset);

            // 处理返回数据
            ResponseVO responseVO = (ResponseVO) JsonUtil.alibabaToObject(json, ResponseVO.class);

            // The parsed data is turned back into text with toString and parsed a second time as a
            // list of DeliverableDateVO.
            List<DeliverableDateVO> deliverableDateVOs = JsonUtil.alibabaToList(responseVO.getResult().getData().toString(), DeliverableDateVO.class);
            System.out.println(deliverableDateVOs);

            System.out.println(responseVO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
