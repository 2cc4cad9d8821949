package com.ixdeto.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Chuanglan SMS platform: GET /mt?un=&pw=&da=&sm=... answers
 * {"success":true,"id":...} for a well-formed request, else {"success":false,"r":code}
 * (r=1 a parameter is missing, r=2 a phone number is malformed).
 */
public class ChuanglanServer {

    private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis());

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/mt", exchange -> {
            Map<String, String> p = StandIn.params(exchange);
            JSONObject json = new JSONObject();
            String phones = p.get("da");
            // Any non-blank account and password pass here, and no SMS is sent, whereas the real
            // platform checks the credentials before it sends.
            if (StandIn.blank(p.get("un")) || StandIn.blank(p.get("pw")) || StandIn.blank(phones) || StandIn.blank(p.get("sm"))) {
                json.put("success", false);
                json.put("r", 1);
            } else if (!phones.matches("\\+?\\d{5,20}([;；,]\\+?\\d{5,20})*")) {
                json.put("success", false);
                json.put("r", 2);
            } else {
                json.put("success", true);
                json.put("id", Long.toString(SEQUENCE.incrementAndGet()));
            }
            StandIn.answer(exchange, 200, "application/json", json.toJSONString());
        });
        server.start();
        return server;
    }
}
