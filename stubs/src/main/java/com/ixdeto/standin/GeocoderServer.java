package com.ixdeto.standin;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the map geocoder (setting geocoder.url): GET /geocoder/v2/?output=json&amp;address=
 * answers {"status":"0","result":{"location":{"lng","lat"}}} for an address in one of the cities
 * it knows: the city's centre moved by up to 0.05 degrees by the rest of the address; any other
 * address {"status":"1","msg":"无相关结果"}.
 */
public class GeocoderServer {

    private static final Map<String, double[]> CITIES = new LinkedHashMap<>();

    static {
        CITIES.put("上海", new double[] {121.4737, 31.2304});
        CITIES.put("北京", new double[] {116.4074, 39.9042});
        CITIES.put("广州", new double[] {113.2644, 23.1291});
        CITIES.put("深圳", new double[] {114.0579, 22.5431});
        CITIES.put("杭州", new double[] {120.1551, 30.2741});
        CITIES.put("成都", new double[] {104.0665, 30.5723});
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/geocoder/v2/", exchange -> {
            String address = StandIn.params(exchange).getOrDefault("address", "");
            JSONObject answer = new JSONObject(true);
            double[] centre = null;
            for (Map.Entry<String, double[]> c : CITIES.entrySet()) {
                if (address.contains(c.getKey())) centre = c.getValue();
            }
            if (centre == null) {
                answer.put("status", "1");
                answer.put("msg", "无相关结果");
            } else {
                // The point is not the real location: it is the city centre shifted by up to 0.05
                // degrees by the address hash, so the same address always gets the same point.
                int h = address.hashCode();
                JSONObject location = new JSONObject(true);
                location.put("lng", centre[0] + ((h & 0xffff) / 65535.0 - 0.5) / 10);
                location.put("lat", centre[1] + (((h >>> 16) & 0xffff) / 65535.0 - 0.5) / 10);
                JSONObject result = new JSONObject(true);
                result.put("location", location);
                answer.put("status", "0");
                answer.put("result", result);
            }
            StandIn.answer(exchange, 200, "application/json", answer.toJSONString());
        });
        server.start();
        return server;
    }
}
