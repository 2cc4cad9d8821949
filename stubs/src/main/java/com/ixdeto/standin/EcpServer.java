package com.ixdeto.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the ECP order platform: POST /ecp/deliveryReceipt with the form orderno, expresscode,
 * expressno (and wmsorderid, expressname) answers 200 {"success":true,"orderno":...}; a receipt
 * without orderno, expresscode or expressno gets 400 {"success":false,"reason":...}.
 */
public class EcpServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/ecp/deliveryReceipt", exchange -> {
            Map<String, String> p = StandIn.params(exchange);
            JSONObject json = new JSONObject();
            for (String required : new String[] {"orderno", "expresscode", "expressno"}) {
                if (StandIn.blank(p.get(required))) {
                    json.put("success", false);
                    json.put("reason", "missing " + required);
                    StandIn.answer(exchange, 400, "application/json", json.toJSONString());
                    return;
                }
            }
            json.put("success", true);
            json.put("orderno", p.get("orderno"));
            StandIn.answer(exchange, 200, "application/json", json.toJSONString());
        });
        server.start();
        return server;
    }
}
