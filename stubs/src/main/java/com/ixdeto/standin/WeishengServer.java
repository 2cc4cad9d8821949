package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * Stand-in for the cross-border partners WeiSheng and Gaojie (settings weiSheng.reqUrl and the
 * common-data configuration commdata.config.*Url): form posts with EData (URL-encoded JSON) and
 * SignMsg. An order push (POST /r=order/generateorders or /) answers rtnCode "000000" when EData
 * and SignMsg are there, else "100001". The stock queries answer each SKU asked for with the stock
 * these warehouses hold here, none: POST /sh/stock (EData.skuArr "a,b": Code "1", StockList
 * Goodsku/Number), /bj/stock (EData.skuArr [..]: success, data sku_id/good_count) and
 * /bc/searchOrder (Base64 form fields, order = Base64 of Base64 of the bar code: state "OK",
 * info goods_barcode/able_inventory).
 */
public class WeishengServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/", WeishengServer::handle);
        server.start();
        return server;
    }

    private static JSONObject edata(Map<String, String> p) {
        String data = p.get("EData");
        for (int i = 0; data != null && i < 2 && !data.trim().startsWith("{"); i++) {
            data = URLDecoder.decode(data, StandardCharsets.UTF_8);
        }
        try {
            return data == null ? null : JSON.parseObject(data);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void handle(HttpExchange e) throws IOException {
        String path = e.getRequestURI().getPath();
        Map<String, String> p = StandIn.params(e);
        JSONObject data = edata(p);
        JSONObject answer = new JSONObject(true);
        if (path.startsWith("/sh/stock")) {
            boolean ok = data != null && !StandIn.blank(data.getString("skuArr"));
            answer.put("Code", ok ? "1" : "0");
            answer.put("Result", ok ? "成功" : "skuArr is required");
            JSONArray list = new JSONArray();
            for (String sku : ok ? data.getString("skuArr").split(",") : new String[0]) {
                JSONObject s = new JSONObject(true);
                s.put("Goodsku", sku.trim());
                s.put("Number", 0);
                list.add(s);
            }
            answer.put("StockList", list);
        } else if (path.startsWith("/bj/stock")) {
            JSONArray skus = data == null ? null : data.getJSONArray("skuArr");
            answer.put("success", skus != null);
            answer.put("error_msg", skus == null ? "skuArr is required" : "");
            JSONArray list = new JSONArray();
            for (Object sku : skus == null ? new JSONArray() : skus) {
                JSONObject s = new JSONObject(true);
                s.put("sku_id", String.valueOf(sku));
                s.put("good_count", 0);
                list.add(s);
            }
            answer.put("data", list);
        } else if (path.startsWith("/bc/searchOrder")) {
            String order = p.get("order");
            if (StandIn.blank(order)) {
                answer.put("state", "ERROR");
                answer.put("info", "order is required");
            } else {
                Base64.Decoder b64 = Base64.getMimeDecoder();
                String barcode = new String(b64.decode(new String(b64.decode(order), StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                JSONObject goods = new JSONObject(true);
                goods.put("goods_barcode", barcode);
                goods.put("able_inventory", 0);
                JSONArray info = new JSONArray();
                info.add(goods);
                answer.put("state", "OK");
                answer.put("info", info);
            }
        } else {
            boolean ok = data != null && !StandIn.blank(p.get("SignMsg"));
            answer.put("rtnCode", ok ? "000000" : "100001");
            answer.put("rtnDesc", ok ? "成功" : "EData or SignMsg missing");
            answer.put("rtnList", ok ? "[]" : null);
        }
        StandIn.answer(e, 200, "application/json", answer.toJSONString());
    }
}
