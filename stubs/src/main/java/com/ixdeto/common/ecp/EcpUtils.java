package com.ixdeto.common.ecp;

import com.ixdeto.standin.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** Stand-in for the shop's common library: posts a delivery receipt to the ECP order platform at the setting ecp.url. */
public class EcpUtils {

    public static void ecpDeliveryReceipt(EcpDeliveryReceipt receipt) throws HttpException, IOException {
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("orderno", receipt.getOrderno()));
        form.add(new BasicNameValuePair("wmsorderid", receipt.getWmsorderid()));
        form.add(new BasicNameValuePair("expresscode", receipt.getExpresscode()));
        form.add(new BasicNameValuePair("expressname", receipt.getExpressname()));
        form.add(new BasicNameValuePair("expressno", receipt.getExpressno()));
        HttpPost post = new HttpPost(Settings.get("ecp.url"));
        post.setEntity(new UrlEncodedFormEntity(form, StandardCharsets.UTF_8));
        try (CloseableHttpClient client = HttpClients.createDefault(); CloseableHttpResponse response = client.execute(post)) {
            String answer = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new HttpException("ECP refused the delivery receipt: " + answer);
            }
        }
    }
}
