package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Stand-in for the E-wharf bonded platform (setting ebay.reqUrl): every POST (bds/order,
 * bds/inGoods, bds/returnGoods, bds/order/confirm, shop/bdd/cb/order) takes a JSON request with
 * merchId, data, timestamp and sign, and answers {"code":"0","msg":"成功"} when they are all there,
 * else {"code":"1","msg":...}.
 */
public class EwharfServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/", exchange -> {
            JSONObject req;
            try {
                req = JSON.parseObject(StandIn.body(exchange));
            } catch (RuntimeException e) {
                req = null;
            }
            JSONObject answer = new JSONObject(true);
            String missing = null;
            for (String field : new String[] {"merchId", "data", "timestamp", "sign"}) {
                if (missing == null && (req == null || req.get(field) == null)) missing = field;
            }
            answer.put("code", missing == null ? "0" : "1");
            answer.put("msg", missing == null ? "成功" : "缺少参数:" + missing);
            StandIn.answer(exchange, 200, "application/json", answer.toJSONString());
        });
        server.start();
        return server;
    }
}
