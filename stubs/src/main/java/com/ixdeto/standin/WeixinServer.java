/*
 * Answers template sends without delivering any message.
 */
package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Stand-in for the WeChat template message API (setting weixin.template.sendUrl): POST
 * /cgi-bin/message/template/send with JSON {touser, template_id, url, data} answers
 * {"errcode":0,"errmsg":"ok","msgid":n}; without touser or template_id errcode 40003 or 40037.
 */
public class WeixinServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/cgi-bin/message/template/send", exchange -> {
            JSONObject req;
            try {
                req = JSON.parseObject(StandIn.body(exchange));
            } catch (RuntimeException e) {
                req = null;
            }
            JSONObject answer = new JSONObject(true);
            if (req == null || StandIn.blank(req.getString("touser"))) {
                answer.put("errcode", 40003);
                answer.put("errmsg", "invalid openid");
            } else if (StandIn.blank(req.getString("template_id"))) {
                answer.put("errcode", 40037);
                answer.put("errmsg", "invalid template_id");
            } else {
                answer.put("errcode", 0);
                answer.put("errmsg", "ok");
                // msgid is a hash of touser and template_id, so repeated sends share one; WeChat
                // gives each sent message its own.
                answer.put("msgid", (req.getString("touser") + req.getString("template_id")).hashCode() & 0x7fffffff);
            }
            StandIn.answer(exchange, 200, "application/json", answer.toJSONString());
        });
        server.start();
        return server;
    }
}
