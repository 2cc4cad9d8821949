/*
 * Keeps stock, the times trades were first seen, refund messages and refund versions in static
 * maps for the life of the JVM, shared by all three contexts. The relay's taoBaoTradeDetailGet
 * builds and signs its own call and passes it through top, so it goes through the same app key and
 * signature check as a platform call.
 */
package com.ixdeto.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taobao.api.DefaultTaobaoClient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tmall/Taobao open platform and the shop's relay to it (settings tmall.url,
 * tmall.jushita.url). POST /router/rest takes the platform's signed form calls (app key
 * tmall.appKey, MD5 signature with tmall.appSecret; a wrong one answers error 25):
 * taobao.trade.get (a trade of the given tid, first seen now, without lines),
 * taobao.items.custom.get (the item of an outer id: its num_iid derived from the outer id, its
 * stock) and taobao.item.quantity.update (type 1 sets, 2 changes the stock; below zero is refused).
 * POST /jushita/refunds/&lt;call&gt; takes the relay's JSON requests and answers {"body": platform
 * JSON}: refund messages are kept per refund and listed back, the other refund calls answer their
 * success node when the refund id (or code) is given and error_response otherwise;
 * getRefundDetail answers the refund's map (no refund money is known here: 0).
 * POST /jushita/getRefundVersion takes a refund id (a JSON number) and answers the refund's
 * version (set when the refund is first asked for) and phase; taoBaoRefundAgree succeeds only
 * when every "id|amount|version|phase" entry of its refundInfos carries the version handed out.
 */
public class TaobaoServer {

    private static final Map<Long, Long> STOCK = new ConcurrentHashMap<>();
    private static final Map<Long, Date> TRADES = new ConcurrentHashMap<>();
    private static final Map<Long, List<JSONObject>> MESSAGES = new ConcurrentHashMap<>();
    private static final Map<Long, Long> VERSIONS = new ConcurrentHashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = StandIn.server(port);
        server.createContext("/router/rest", exchange -> StandIn.answer(exchange, 200, "application/json", top(StandIn.params(exchange)).toJSONString()));
        server.createContext("/jushita/refunds/", TaobaoServer::relay);
        server.createContext("/jushita/getRefundVersion", TaobaoServer::refundVersion);
        server.start();
        return server;
    }

    private static String now(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static JSONObject error(int code, String msg, String subMsg) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("msg", msg);
        e.put("sub_code", "isv.invalid-parameter");
        e.put("sub_msg", subMsg);
        JSONObject json = new JSONObject();
        json.put("error_response", e);
        return json;
    }

    private static JSONObject wrap(String node, JSONObject inner) {
        JSONObject json = new JSONObject();
        json.put(node, inner);
        return json;
    }

    static long numIid(String outerId) {
        return 500000000000L + (outerId.hashCode() & 0x7fffffffL);
    }

    static JSONObject top(Map<String, String> p) {
        if (!Settings.get("tmall.appKey", "").equals(p.get("app_key"))
                || !DefaultTaobaoClient.sign(p, Settings.get("tmall.appSecret", "")).equals(p.get("sign"))) {
            return error(25, "Invalid signature", "app key or signature does not match");
        }
        String method = String.valueOf(p.get("method"));
        if ("taobao.trade.get".equals(method)) {
            if (StandIn.blank(p.get("tid"))) return error(40, "Missing required arguments", "tid");
            long tid = Long.parseLong(p.get("tid"));
            JSONObject trade = new JSONObject(true);
            trade.put("tid", tid);
            trade.put("status", "WAIT_SELLER_SEND_GOODS");
            trade.put("payment", "0.00");
            trade.put("pay_time", now(TRADES.computeIfAbsent(tid, t -> new Date())));
            JSONObject orders = new JSONObject();
            orders.put("order", new JSONArray());
            trade.put("orders", orders);
            JSONObject inner = new JSONObject();
            inner.put("trade", trade);
            return wrap("trade_get_response", inner);
        }
        if ("taobao.items.custom.get".equals(method)) {
            if (StandIn.blank(p.get("outer_id"))) return error(40, "Missing required arguments", "outer_id");
            JSONArray list = new JSONArray();
            for (String outerId : p.get("outer_id").split(",")) {
                JSONObject item = new JSONObject(true);
                item.put("num_iid", numIid(outerId));
                item.put("outer_id", outerId);
                item.put("num", STOCK.getOrDefault(numIid(outerId), 0L));
                list.add(item);
            }
            JSONObject items = new JSONObject();
            items.put("item", list);
            JSONObject inner = new JSONObject();
            inner.put("items", items);
            return wrap("items_custom_get_response", inner);
        }
        if ("taobao.item.quantity.update".equals(method)) {
            if (StandIn.blank(p.get("num_iid")) || StandIn.blank(p.get("quantity"))) {
                return error(40, "Missing required arguments", "num_iid, quantity");
            }
            long numIid = Long.parseLong(p.get("num_iid"));
            long quantity = Long.parseLong(p.get("quantity"));
            long now = STOCK.getOrDefault(numIid, 0L);
            // Any type other than "1", including a missing one, adds quantity to the stock held
            // here.
            long next = "1".equals(p.get("type")) ? quantity : now + quantity;
            if (next < 0) return error(15, "Remote service error", "库存不能小于0,当前库存" + now);
            STOCK.put(numIid, next);
            JSONObject item = new JSONObject(true);
            item.put("num_iid", numIid);
            item.put("num", next);
            item.put("modified", now(new Date()));
            JSONObject inner = new JSONObject();
            inner.put("item", item);
            return wrap("item_quantity_update_response", inner);
        }
        return error(22, "Invalid method", method);
    }

    private static void relay(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/jushita/refunds/".length());
        JSONObject req = JSON.parseObject(StandIn.body(exchange));
        if (req == null) req = new JSONObject();
        Long refundId = req.getLong("refundId");
        Object answer;
        if ("getRefundDetail".equals(call)) {
            JSONObject detail = new JSONObject(true);
            detail.put("refundId", refundId);
            detail.put("refundMoney", "0.00");
            detail.put("refundReason", "");
            detail.put("status", MESSAGES.containsKey(refundId) ? "WAIT_SELLER_CONFIRM_GOODS" : "WAIT_SELLER_AGREE");
            answer = detail;
        } else {
            JSONObject body;
            if ("taoBaoTradeDetailGet".equals(call)) {
                body = req.getLong("tid") == null ? error(40, "Missing required arguments", "tid") : trade(req.getLong("tid"));
            } else if ("taobaoRefundMessageGet".equals(call)) {
                body = refundId == null ? error(40, "Missing required arguments", "refund_id") : messages(refundId);
            } else if ("taoBaoRefundAgree".equals(call) && req.containsKey("refundInfos")) {
                String refused = refusedRefund(req.getString("refundInfos"));
                JSONObject inner = new JSONObject(true);
                inner.put("succ", refused == null);
                inner.put("message", refused == null ? "退款成功" : "退款失败:" + refused);
                body = wrap("rp_refunds_agree_response", inner);
            } else if (refundId == null) {
                body = error(40, "Missing required arguments", "refund_id");
            } else if ("taoBaoRefundMessageAdd".equals(call)) {
                JSONObject message = new JSONObject(true);
                message.put("refund_id", refundId);
                message.put("content", req.getString("content"));
                message.put("created", now(new Date()));
                MESSAGES.computeIfAbsent(refundId, id -> new CopyOnWriteArrayList<>()).add(message);
                JSONObject inner = new JSONObject();
                inner.put("refund_message", message);
                body = wrap("refund_message_add_response", inner);
            } else {
                String node = Map.of("taoBaoRefundRefuse", "refund_refuse_response", "taoBaoRefundAgree", "rp_returngoods_agree_response",
                        "taoBaoRefundReview", "rp_refund_review_response", "taoBaoReturnGoodsRefill", "rp_returngoods_refill_response",
                        "taoBaoReturnGoodsRefuse", "rp_returngoods_refuse_response").get(call);
                JSONObject inner = new JSONObject();
                inner.put("is_success", true);
                inner.put("refund_id", refundId);
                body = node == null ? error(22, "Invalid method", call) : wrap(node, inner);
            }
            JSONObject json = new JSONObject();
            json.put("body", body.toJSONString());
            answer = json;
        }
        StandIn.answer(exchange, 200, "application/json", JSON.toJSONString(answer));
    }

    private static void refundVersion(HttpExchange exchange) throws IOException {
        String body = StandIn.body(exchange).trim();
        if (!body.matches("\\d+")) {
            StandIn.answer(exchange, 400, "application/json", "{\"error\":\"refund id expected\"}");
            return;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("refundVersion", VERSIONS.computeIfAbsent(Long.parseLong(body), id -> System.currentTimeMillis()));
        answer.put("refundPhase", "onsale");
        StandIn.answer(exchange, 200, "application/json", answer.toJSONString());
    }

    /** Why the refund infos are refused, or null: each entry needs the version handed out for its refund. */
    private static String refusedRefund(String refundInfos) {
        if (StandIn.blank(refundInfos)) return "缺少退款信息";
        for (String entry : refundInfos.split(",")) {
            String[] f = entry.split("\\|");
            // A refund whose version was never handed out has the version "null", so its entry is
            // refused.
            if (f.length != 4 || !f[0].matches("\\d+") || !String.valueOf(VERSIONS.get(Long.parseLong(f[0]))).equals(f[2])) {
                return "退款版本不符 " + entry;
            }
        }
        return null;
    }

    private static JSONObject trade(long tid) {
        Map<String, String> p = new java.util.TreeMap<>();
        p.put("app_key", Settings.get("tmall.appKey", ""));
        p.put("method", "taobao.trade.get");
        p.put("tid", String.valueOf(tid));
        p.put("sign", DefaultTaobaoClient.sign(p, Settings.get("tmall.appSecret", "")));
        return top(p);
    }

    private static JSONObject messages(long refundId) {
        List<JSONObject> list = MESSAGES.getOrDefault(refundId, List.of());
        JSONObject messages = new JSONObject();
        messages.put("refund_message", list);
        JSONObject inner = new JSONObject(true);
        inner.put("refund_messages", messages);
        inner.put("total_results", list.size());
        return wrap("refund_messages_get_response", inner);
    }
}
