/*
 * Places and queries WeChat pay orders over HTTP. Each order call turns a params object into a
 * request bean, fills in appid, mch_id and a random nonce, signs the bean's non-empty properties
 * with a merchant key, and hands the signed map to call, which posts it as XML and maps the XML
 * reply back onto a response bean. unifiedOrder and orderQuery use the injected configuration
 * values, while the applet variants and signForWX use the constants of WeChatAppletConfig. The
 * public sign methods expose the same signature routine.
 */
package com.ixdeto.pegasus.component.adaptor.payment.service.impl;

import com.ixdeto.pegasus.component.adaptor.BaseService;
import com.ixdeto.pegasus.component.adaptor.payment.config.WeChatAppletConfig;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryRequest;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXOrderQueryResponse;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderParams;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderRequest;
import com.ixdeto.pegasus.component.adaptor.payment.domain.weixin.WXUnifiedOrderResponse;
import com.ixdeto.pegasus.component.adaptor.payment.service.WeiXinPayService;
import com.ixdeto.support.exception.UnknownException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WeChat pay (API v2): requests are XML signed with the merchant key (MD5 over the sorted
 * non-empty parameters, then "&key=" and the key, upper-case hex); replies are XML too.
 */
@Service
public class WeiXinPayServiceImpl extends BaseService implements WeiXinPayService {

    @Value("${wx.pay.app_id}")
    private String appId;

    @Value("${wx.pay.mch_id}")
    private String mchId;

    /**
     * Merchant key used by unifiedOrder(params), orderQuery and the sign methods; it is only
     * appended to the string being hashed and is never put into the request map.
     */
    @Value("${wx.pay.key}")
    private String key;

    @Value("${wx.pay.unified_order_url}")
    private String unifiedOrderUrl;

    @Value("${wx.pay.order_query_url}")
    private String orderQueryUrl;

    /**
     * Copies into a TreeMap so keys come out in ascending order, skips the sign key and any null
     * or empty value, joins the rest as k=v&, then appends key= and the key. Example: {body=b,
     * appid=a, attach="", sign=x} with key k hashes the string appid=a&body=b&key=k, and the MD5
     * hex digest is upper-cased.
     */
    private static String sign(Map<String, String> request, String key) {
        SortedMap<String, String> sorted = new TreeMap<>(request);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            // Skipping empty values must match toXml, which drops the same entries; otherwise the
            // receiver would see a different set of fields than the one that was signed.
            if ("sign".equals(e.getKey()) || StringUtils.isEmpty(e.getValue())) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        return DigestUtils.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * BeanUtils.describe reads every getter as a string-valued property, so getMch_id yields key
     * mch_id; class comes from getClass and is removed so it is neither signed nor sent.
     * Reflection failures are rethrown as UnknownException.
     */
    private static Map<String, String> toMap(Object object) {
        try {
            Map<String, String> map = BeanUtils.describe(object);
            map.remove("class");
            return map;
        } catch (Exception e) {
            throw new UnknownException("微信支付参数读取异常", e);
        }
    }

    /**
     * Writes one CDATA-wrapped element per non-empty entry under a root xml element, in sorted key
     * order; null values are omitted rather than sent as empty elements.
     */
    private static String toXml(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (StringUtils.isNotEmpty(e.getValue())) {
                sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
        }
        return sb.append("</xml>").toString();
    }

    /**
     * Posts the request as XML and copies the reply's elements onto a new response bean.
     */
    private <T> T call(String url, Map<String, String> request, Class<T> responseType) {
        // A new client per call, closed by try-with-resources together with the response, so no
        // connection outlives the method.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(toXml(request), ContentType.create("text/xml", StandardCharsets.UTF_8)));
            logger.info("微信支付请求: {} {}", url, request);
            String reply;
            try (CloseableHttpResponse response = client.execute(post)) {
                // The reply body must be read inside this block, before the response is closed.
                reply = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            }
            logger.info("微信支付返回: {}", reply);
            // Only the root's direct children are walked; the node-type check below skips the text
            // nodes between elements.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8))).getDocumentElement().getChildNodes();
            T result = responseType.getDeclaredConstructor().newInstance();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // setProperty matches the element name to a bean property of the same name;
                    // getTextContent gives an empty string for an empty element.
                    BeanUtils.setProperty(result, node.getNodeName(), node.getTextContent());
                }
            }
            return result;
        } catch (Exception e) {
            throw new UnknownException("微信支付调用异常: " + url, e);
        }
    }

    /**
     * 32 hex characters: a random UUID without its four dashes.
     */
    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Order matters: appid, mch_id and nonce_str are set before signing so the signature covers
     * them, and toMap runs again after setSign so the posted map carries the signature.
     */
    private WXUnifiedOrderResponse unifiedOrder(WXUnifiedOrderParams params, String appid, String mchid, String signKey) {
        WXUnifiedOrderRequest request = params.toRequest();
        request.setAppid(appid);
        request.setMch_id(mchid);
        request.setNonce_str(nonce());
        request.setSign(sign(toMap(request), signKey));
        return call(unifiedOrderUrl, toMap(request), WXUnifiedOrderResponse.class);
    }

    @Override
    public WXUnifiedOrderResponse unifiedOrder(WXUnifiedOrderParams params) {
        return unifiedOrder(params, appId, mchId, key);
    }

    @Override
    public WXOrderQueryResponse orderQuery(WXOrderQueryParams params) {
        WXOrderQueryRequest request = params.toRequest();
        request.setAppid(appId);
        request.setMch_id(mchId);
        request.setNonce_str(nonce());
        request.setSign(sign(toMap(request), key));
        return call(orderQueryUrl, toMap(request), WXOrderQueryResponse.class);
    }

    @Override
    public String sign(Map<String, String> request) {
        return sign(request, key);
    }

    @Override
    public String sign(Object object) {
        return sign(toMap(object), key);
    }

    /**
     * Same result as sign(Object): the injected key over the object's described properties.
     */
    @Override
    public String signPc(Object object) {
        return sign(object);
    }

    @Override
    public WXUnifiedOrderResponse weChatAppletUnifiedOrder(WXUnifiedOrderParams params) {
        return weChatAppletUnifiedOrder(params, false);
    }

    /**
     * signType true orders for the official account (APP_ID2) instead of the applet.
     */
    @Override
    public WXUnifiedOrderResponse weChatAppletUnifiedOrder(WXUnifiedOrderParams params, Boolean signType) {
        // A null signType counts as false through Boolean.TRUE.equals, choosing APP_ID; the
        // merchant id and key are the applet ones in both cases, while the URL is still the
        // injected unifiedOrderUrl.
        String appid = Boolean.TRUE.equals(signType) ? WeChatAppletConfig.APP_ID2 : WeChatAppletConfig.APP_ID;
        return unifiedOrder(params, appid, WeChatAppletConfig.MCH_ID, WeChatAppletConfig.KEY);
    }

    @Override
    public String signForWX(Map<String, String> request) {
        return sign(request, WeChatAppletConfig.KEY);
    }

    @Override
    public String signForWX(Object request) {
        return sign(toMap(request), WeChatAppletConfig.KEY);
    }
}
