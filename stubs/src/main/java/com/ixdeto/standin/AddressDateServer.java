package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Stand-in for the address and delivery-date service (002's OrderAddressDateServiceImpl, at
 * http://localhost:&lt;standin.addressdate.port&gt;/appAddressDateInterface/). Each POST takes JSON
 * {"address","skuIds"}; the covered cities are 上海 and 北京. addressIFDistribution.htm answers data
 * 1 for a covered address else 0; getAddressSendDate.htm the next three days for a covered
 * address, else []; getPostFee.htm 0 for a covered address else 10; getCityNameByAddressId.htm the
 * bare text of the address up to its first 市 ("" without). No address or no SKU: errno 1.
 */
public class AddressDateServer {

    private static final String[] COVERED = {"上海", "北京"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/appAddressDateInterface/", AddressDateServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange e) throws IOException {
        String call = e.getRequestURI().getPath().substring("/appAddressDateInterface/".length());
        JSONObject req;
        try {
            req = JSON.parseObject(StandIn.body(e));
        } catch (RuntimeException ex) {
            req = null;
        }
        String address = req == null ? null : req.getString("address");
        JSONArray skuIds = req == null ? null : req.getJSONArray("skuIds");
        if ("getCityNameByAddressId.htm".equals(call)) {
            int city = address == null ? -1 : address.indexOf('市');
            StandIn.answer(e, 200, "text/plain", city < 0 ? "" : address.substring(0, city + 1));
            return;
        }
        JSONObject meta = new JSONObject(true);
        JSONObject result = new JSONObject(true);
        if (StandIn.blank(address) || skuIds == null || skuIds.isEmpty()) {
            meta.put("errno", 1);
            meta.put("errmsg", "参数错误");
            result.put("data", null);
        } else {
            boolean covered = false;
            for (String c : COVERED) covered |= address.contains(c);
            meta.put("errno", 0);
            meta.put("errmsg", "");
            if ("addressIFDistribution.htm".equals(call)) {
                result.put("data", covered ? 1 : 0);
            } else if ("getPostFee.htm".equals(call)) {
                result.put("data", covered ? 0 : 10);
            } else if ("getAddressSendDate.htm".equals(call)) {
                JSONArray days = new JSONArray();
                Calendar day = Calendar.getInstance();
                for (int i = 0; covered && i < 3; i++) {
                    day.add(Calendar.DAY_OF_MONTH, 1);
                    JSONObject d = new JSONObject(true);
                    d.put("date", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
                    d.put("isReceive", true);
                    d.put("descibe", "可配送");
                    days.add(d);
                }
                result.put("data", days);
            } else {
                meta.put("errno", 1);
                meta.put("errmsg", "unknown call " + call);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("meta", meta);
        answer.put("result", result);
        StandIn.answer(e, 200, "application/json", JSON.toJSONString(answer, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue));
    }
}
