package com.ixdeto.pegasus.integration.express;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Orders e-bill waybills from the express companies' servers, at the URLs of the settings
 * express.sf.url and express.fedex.url, and writes the waybills into the packages. A package that
 * a server refuses, or that it cannot be reached for, keeps its waybill fields empty.
 */
public class ExpressUtil {

    private static final Logger log = LoggerFactory.getLogger(ExpressUtil.class);

    /**
     * SF: the waybill number, and SF's origin and destination codes, of each dispatch bill.
     */
    public static void genSFDeliveryCode(List<PackageInfo> packages) {
        for (PackageInfo pi : packages) {
            JSONObject order = new JSONObject();
            order.put("orderid", pi.getDispatchBillCode());
            JSONObject answer = post("express.sf.url", order);
            if (answer != null && answer.getString("mailno") != null) {
                pi.setExpressOrderNo(pi.getDispatchBillCode());
                pi.setDeliveryCode(answer.getString("mailno"));
                pi.setOriginCode(answer.getString("origincode"));
                pi.setDestCode(answer.getString("destcode"));
            }
        }
    }

    /**
     * FedEx: the tracking number of each dispatch bill and, when asked for, its label image.
     */
    public static void orderFedExpressInfo(List<PackageInfo> packages, boolean withLabelImage) {
        for (PackageInfo pi : packages) {
            JSONObject order = new JSONObject();
            order.put("orderId", pi.getDispatchBillCode());
            order.put("label", withLabelImage);
            JSONObject answer = post("express.fedex.url", order);
            if (answer != null && answer.getString("trackingNumber") != null) {
                pi.setExpressOrderNo(pi.getDispatchBillCode());
                pi.setDeliveryCode(answer.getString("trackingNumber"));
                if (withLabelImage) {
                    pi.setExpressImgURL(answer.getString("labelUrl"));
                    pi.setExpressImgPath(answer.getString("labelPath"));
                }
            }
        }
    }

    private static JSONObject post(String urlSetting, JSONObject body) {
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(setting(urlSetting));
            post.setEntity(new StringEntity(body.toJSONString(), ContentType.APPLICATION_JSON));
            return JSON.parseObject(EntityUtils.toString(client.execute(post).getEntity(), "UTF-8"));
        } catch (IOException | RuntimeException e) {
            log.error("express order " + body + " failed", e);
            return null;
        }
    }

    /** The setting from pegasus.properties, a system property of the same name first. */
    private static String setting(String key) throws IOException {
        Properties settings = PropertiesLoaderUtils.loadAllProperties("pegasus.properties");
        settings.putAll(System.getProperties());
        return new PropertyPlaceholderHelper("${", "}").replacePlaceholders(settings.getProperty(key), settings);
    }
}
