package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.support.util.JsonUtil;
import com.ixdeto.support.util.RSASignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the payment platforms (billing: nothing is ever paid). WeChat pay POST
 * /pay/unifiedorder and /pay/orderquery take the XML request (signed MD5 with setting wx.pay.key;
 * a wrong signature answers FAIL) and answer signed XML: a prepay id made from out_trade_no, and
 * trade_state NOTPAY; without out_trade_no result_code FAIL with PARAM_ERROR. Alipay GET
 * /gateway.do?service=notify_verify answers "false" (no notification is genuine); POST /gateway.do
 * with method alipay.trade.query answers the trade as WAIT_BUYER_PAY, signed SHA1withRSA with
 * setting alipay.private_key over the exact JSON of alipay_trade_query_response.
 */
public class PayServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/pay/unifiedorder", e -> wechat(e, true));
        server.createContext("/pay/orderquery", e -> wechat(e, false));
        server.createContext("/gateway.do", PayServer::alipay);
        server.start();
        return server;
    }

    /**
     * Only MD5 is ever used here and the request's sign_type is ignored, whereas WeChat Pay also
     * accepts HMAC-SHA256 when sign_type asks for it.
     */
    static String wechatSign(Map<String, String> fields, String key) {
        StringBuilder text = new StringBuilder();
        new TreeMap<>(fields).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) text.append(k).append('=').append(v).append('&');
        });
        text.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void wechat(HttpExchange e, boolean unifiedOrder) throws IOException {
        Map<String, String> req = new LinkedHashMap<>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(StandIn.body(e)))).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) req.put(((Element) n).getTagName(), n.getTextContent().trim());
            }
        } catch (Exception ex) {
            req.clear();
        }
        String key = Settings.get("wx.pay.key", "");
        Map<String, String> answer = new LinkedHashMap<>();
        if (req.get("sign") == null || !wechatSign(req, key).equals(req.get("sign"))) {
            answer.put("return_code", "FAIL");
            answer.put("return_msg", "签名错误");
        } else {
            answer.put("return_code", "SUCCESS");
            answer.put("return_msg", "OK");
            answer.put("appid", req.get("appid"));
            answer.put("mch_id", req.get("mch_id"));
            answer.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            String tradeNo = req.get("out_trade_no");
            if (StandIn.blank(tradeNo)) {
                answer.put("result_code", "FAIL");
                answer.put("err_code", "PARAM_ERROR");
                answer.put("err_code_des", "out_trade_no is required");
            } else if (unifiedOrder) {
                answer.put("result_code", "SUCCESS");
                answer.put("trade_type", req.get("trade_type"));
                answer.put("prepay_id", "wx" + Integer.toHexString(tradeNo.hashCode()) + tradeNo.length());
            } else {
                // Any out_trade_no, even one never ordered, is answered as NOTPAY here, whereas
                // WeChat Pay answers a query for an order it does not know with err_code
                // ORDERNOTEXIST.
                answer.put("result_code", "SUCCESS");
                answer.put("out_trade_no", tradeNo);
                answer.put("trade_state", "NOTPAY");
                answer.put("trade_state_desc", "订单未支付");
            }
            answer.put("sign", wechatSign(answer, key));
        }
        StringBuilder xml = new StringBuilder("<xml>");
        answer.forEach((k, v) -> xml.append('<').append(k).append("><![CDATA[").append(v == null ? "" : v).append("]]></").append(k).append('>'));
        StandIn.answer(e, 200, "application/xml", xml.append("</xml>").toString());
    }

    private static void alipay(HttpExchange e) throws IOException {
        Map<String, String> p = StandIn.params(e);
        if ("notify_verify".equals(p.get("service"))) {
            StandIn.answer(e, 200, "text/plain", "false");
            return;
        }
        Map<String, Object> inner = new LinkedHashMap<>();
        if (!"alipay.trade.query".equals(p.get("method"))) {
            inner.put("code", "40004");
            inner.put("msg", "Business Failed");
            inner.put("sub_msg", "unknown method " + p.get("method"));
        } else {
            // The request's own signature is never checked in this stub, unlike Alipay's gateway,
            // which rejects a request whose signature does not verify; any out_trade_no, even a
            // missing one, is reported here as WAIT_BUYER_PAY, where Alipay answers code 40004 for
            // a trade it cannot find.
            JSONObject biz = JSON.parseObject(p.getOrDefault("biz_content", "{}"));
            inner.put("code", "10000");
            inner.put("msg", "Success");
            inner.put("out_trade_no", biz == null ? null : biz.getString("out_trade_no"));
            inner.put("trade_status", "WAIT_BUYER_PAY");
            inner.put("total_amount", "0.00");
        }
        String innerJson = JsonUtil.toJson(inner);
        String sign = RSASignUtil.rsaSign(innerJson, Settings.get("alipay.private_key"), "UTF-8");
        String body = "{\"alipay_trade_query_response\":" + innerJson + ",\"sign\":" + JSON.toJSONString(sign) + "}";
        StandIn.answer(e, 200, "application/json", body);
    }
}
