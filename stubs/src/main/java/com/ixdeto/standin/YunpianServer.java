package com.ixdeto.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Yunpian SMS platform: POST /v2/sms/single_send.json with the form apikey, mobile,
 * text answers {"code":0,"count":n,"mobile":...,"sid":...} for a well-formed request (mobile may
 * list n numbers, comma-separated), else
 * {"code":n,"msg":...} (code 1 a parameter is missing, code 2 the mobile is malformed).
 */
public class YunpianServer {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/v2/sms/single_send.json", exchange -> {
            Map<String, String> p = StandIn.params(exchange);
            JSONObject json = new JSONObject();
            String mobile = p.get("mobile");
            if (StandIn.blank(p.get("apikey")) || StandIn.blank(mobile) || StandIn.blank(p.get("text"))) {
                json.put("code", 1);
                json.put("msg", "missing parameter: apikey, mobile and text are required");
            } else if (!mobile.matches("\\+?\\d{5,20}(,\\+?\\d{5,20})*")) {
                json.put("code", 2);
                json.put("msg", "malformed mobile: " + mobile);
            } else {
                json.put("code", 0);
                json.put("msg", "OK");
                json.put("count", mobile.split(",").length);
                json.put("mobile", mobile);
                json.put("sid", SEQUENCE.incrementAndGet());
            }
            StandIn.answer(exchange, 200, "application/json", json.toJSONString());
        });
        server.start();
        return server;
    }
}
