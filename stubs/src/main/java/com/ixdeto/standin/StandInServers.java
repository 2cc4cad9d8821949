package com.ixdeto.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Starts every stand-in HTTP server on the port of its setting standin.&lt;name&gt;.port, skipping a
 * port that is already in use (a server started before by another context or test).
 */
public class StandInServers {

    interface Starter {
        HttpServer start(int port) throws IOException;
    }

    private static final Map<String, Starter> SERVERS = new LinkedHashMap<>();

    static {
        SERVERS.put("chuanglan", ChuanglanServer::start);
        SERVERS.put("yunpian", YunpianServer::start);
        SERVERS.put("ecp", EcpServer::start);
        SERVERS.put("tmall", TaobaoServer::start);
        SERVERS.put("express", ExpressServer::start);
        SERVERS.put("pay", PayServer::start);
        SERVERS.put("ewharf", EwharfServer::start);
        SERVERS.put("weisheng", WeishengServer::start);
        SERVERS.put("geocoder", GeocoderServer::start);
        SERVERS.put("weixin", WeixinServer::start);
        SERVERS.put("addressdate", AddressDateServer::start);
    }

    public static List<HttpServer> startAll(Properties settings) {
        List<HttpServer> started = new ArrayList<>();
        for (Map.Entry<String, Starter> e : SERVERS.entrySet()) {
            String port = System.getProperty("standin." + e.getKey() + ".port", settings.getProperty("standin." + e.getKey() + ".port"));
            if (port == null) {
                continue;
            }
            try {
                started.add(e.getValue().start(Integer.parseInt(port.trim())));
            } catch (BindException inUse) {
                // already served on this machine
            } catch (IOException ex) {
                throw new IllegalStateException("stand-in " + e.getKey() + " did not start", ex);
            }
        }
        return started;
    }

    public static void main(String[] args) {
        for (HttpServer server : startAll(Settings.file())) {
            System.out.println("stand-in on " + server.getAddress());
        }
    }
}
