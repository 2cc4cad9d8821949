package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the express companies (port setting standin.express.port). Tracking answers three
 * events made from the waybill number (picked up two days ago, in transit yesterday, out for
 * delivery two hours ago, at places derived from the number): FedEx GET /service/track/&lt;no&gt;
 * and /service/track.en/&lt;no&gt; (XML Response/Tracking/Detail/Activities/Activity),
 * GET /fedex/trace/&lt;no&gt; (JSON {tn, activities}), SF GET /sf/route?tracking_number=,
 * ZTO GET /zt/trace?billCode=, JD GET /jd/trace?waybillCode=. E-bills: SF POST /sf/order
 * {"orderid"} answers a mail number and origin/destination codes made from it; FedEx POST
 * /fedex/ship {"orderId","label"} answers a 12-digit tracking number made from it and, with a
 * label, GET /label/&lt;no&gt;.png draws that label. A missing number answers {"error":...}.
 */
public class ExpressServer {

    private static final String[] PLACES = {"上海转运中心", "北京转运中心", "广州转运中心", "杭州转运中心", "深圳转运中心"};
    private static final String[] STEPS = {"已揽收", "运输中", "派送中"};
    private static final long[] AGO_MINUTES = {2 * 24 * 60, 24 * 60, 120};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        // Every waybill number, even one never issued, gets the same three made-up events here,
        // with places picked by its hash and times counted back from now, while a real carrier
        // only tracks waybills it knows.
        server.createContext("/service/track/", e -> xml(e, last(e)));
        server.createContext("/service/track.en/", e -> xml(e, last(e)));
        server.createContext("/fedex/trace/", e -> {
            JSONObject json = new JSONObject(true);
            json.put("tn", last(e));
            JSONArray activities = new JSONArray();
            for (int i = 0; i < STEPS.length; i++) {
                JSONObject a = new JSONObject(true);
                a.put("datetime", time(i));
                a.put("location", place(last(e), i));
                a.put("details", STEPS[i]);
                a.put("scan", STEPS[i]);
                activities.add(a);
            }
            json.put("activities", activities);
            json(e, json);
        });
        server.createContext("/sf/route", e -> {
            String no = StandIn.params(e).get("tracking_number");
            if (StandIn.blank(no)) { json(e, error("tracking_number is required")); return; }
            JSONArray routes = new JSONArray();
            for (int i = 0; i < STEPS.length; i++) {
                JSONObject r = new JSONObject(true);
                r.put("accept_time", time(i));
                r.put("accept_address", place(no, i));
                r.put("remark", STEPS[i]);
                routes.add(r);
            }
            JSONObject route = new JSONObject(true);
            route.put("mailno", no);
            route.put("route", routes);
            JSONObject body = new JSONObject();
            body.put("routeResponse", route);
            JSONObject json = new JSONObject();
            json.put("responseBody", body);
            json(e, json);
        });
        server.createContext("/zt/trace", e -> {
            String no = StandIn.params(e).get("billCode");
            JSONObject json = new JSONObject(true);
            json.put("status", !StandIn.blank(no));
            json.put("message", StandIn.blank(no) ? "billCode is required" : "success");
            JSONArray data = new JSONArray();
            if (!StandIn.blank(no)) {
                JSONArray traces = new JSONArray();
                for (int i = 0; i < STEPS.length; i++) {
                    JSONObject t = new JSONObject(true);
                    t.put("scanSite", place(no, i));
                    t.put("scanDate", time(i));
                    t.put("desc", STEPS[i]);
                    traces.add(t);
                }
                JSONObject bill = new JSONObject(true);
                bill.put("billCode", no);
                bill.put("traces", traces);
                data.add(bill);
            }
            json.put("data", data);
            json(e, json);
        });
        server.createContext("/jd/trace", e -> {
            String no = StandIn.params(e).get("waybillCode");
            JSONObject json = new JSONObject(true);
            json.put("code", StandIn.blank(no) ? 101 : 100);
            json.put("msg", StandIn.blank(no) ? "waybillCode is required" : "成功");
            JSONArray data = new JSONArray();
            for (int i = 0; !StandIn.blank(no) && i < STEPS.length; i++) {
                JSONObject t = new JSONObject(true);
                t.put("waybillCode", no);
                t.put("opeTitle", STEPS[i]);
                t.put("opeRemark", place(no, i) + STEPS[i]);
                t.put("opeName", place(no, i));
                t.put("opeTime", time(i));
                data.add(t);
            }
            json.put("data", data);
            json(e, json);
        });
        server.createContext("/sf/order", e -> {
            String id = body(e).getString("orderid");
            if (StandIn.blank(id)) { json(e, error("orderid is required")); return; }
            String digits = String.format("%012d", id.hashCode() & 0x7fffffffL);
            JSONObject json = new JSONObject(true);
            json.put("orderid", id);
            json.put("mailno", "SF" + digits);
            json.put("origincode", "0" + digits.substring(0, 2));
            json.put("destcode", "0" + digits.substring(digits.length() - 2));
            json(e, json);
        });
        server.createContext("/fedex/ship", e -> {
            JSONObject req = body(e);
            String id = req.getString("orderId");
            if (StandIn.blank(id)) { json(e, error("orderId is required")); return; }
            String tn = String.format("%012d", (id.hashCode() & 0x7fffffffL) * 17 % 1000000000000L);
            JSONObject json = new JSONObject(true);
            json.put("orderId", id);
            json.put("trackingNumber", tn);
            if (req.getBooleanValue("label")) {
                json.put("labelUrl", "http://127.0.0.1:" + port + "/label/" + tn + ".png");
                json.put("labelPath", "label/" + tn + ".png");
            }
            json(e, json);
        });
        server.createContext("/label/", e -> {
            String tn = last(e).replaceFirst("\\.png$", "");
            // This label is only a framed picture with the tracking number, not a real FedEx
            // shipping label, which carries a barcode.
            BufferedImage image = new BufferedImage(400, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 400, 160);
            g.setColor(Color.BLACK);
            g.drawRect(4, 4, 391, 151);
            g.drawString("FedEx " + tn, 20, 80);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            e.getResponseHeaders().set("Content-Type", "image/png");
            e.sendResponseHeaders(200, png.size());
            try (OutputStream out = e.getResponseBody()) {
                png.writeTo(out);
            }
        });
        server.start();
        return server;
    }

    private static String last(HttpExchange e) {
        String path = e.getRequestURI().getRawPath();
        return URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
    }

    private static String time(int step) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - AGO_MINUTES[step] * 60000));
    }

    private static String place(String number, int step) {
        return PLACES[(int) ((number.hashCode() & 0x7fffffffL) + step) % PLACES.length];
    }

    private static JSONObject error(String message) {
        JSONObject json = new JSONObject();
        json.put("error", message);
        return json;
    }

    private static JSONObject body(HttpExchange e) throws IOException {
        JSONObject json = JSON.parseObject(StandIn.body(e));
        return json == null ? new JSONObject() : json;
    }

    private static void json(HttpExchange e, Object json) throws IOException {
        StandIn.answer(e, 200, "application/json", JSON.toJSONString(json));
    }

    private static void xml(HttpExchange e, String number) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><Tracking><Detail><TrackingNumber>")
                .append(escape(number)).append("</TrackingNumber><Activities>");
        for (int i = 0; i < STEPS.length; i++) {
            xml.append("<Activity><Datetime>").append(time(i)).append("</Datetime><Location>").append(place(number, i))
                    .append("</Location><Description>").append(STEPS[i]).append("</Description></Activity>");
        }
        xml.append("</Activities></Detail></Tracking></Response>");
        StandIn.answer(e, 200, "application/xml", xml.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
