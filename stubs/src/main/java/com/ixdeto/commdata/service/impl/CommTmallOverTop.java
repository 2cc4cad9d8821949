package com.ixdeto.commdata.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdeto.commdata.service.CommTmallService;
import com.ixdeto.standin.Settings;
import com.ixdeto.tmall.dto.TmallTbTradeDTO;
import com.taobao.api.ApiException;
import com.taobao.api.DefaultTaobaoClient;
import com.taobao.api.TaobaoClient;
import com.taobao.api.request.ItemQuantityUpdateRequest;
import com.taobao.api.request.ItemsCustomGetRequest;
import com.taobao.api.request.TradeGetRequest;
import com.taobao.api.response.ItemQuantityUpdateResponse;
import com.taobao.api.response.TradeGetResponse;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the common-data system's Tmall calls: each goes through the Taobao open platform
 * (the SDK stand-in, at setting tmall.url with tmall.appKey, tmall.appSecret and the shop's
 * tmall.sessionKey). A call that cannot be made answers its error in the response's error fields.
 */
@Service
public class CommTmallOverTop implements CommTmallService {

    private TaobaoClient client() {
        return new DefaultTaobaoClient(Settings.get("tmall.url"), Settings.get("tmall.appKey"), Settings.get("tmall.appSecret"));
    }

    private JSONArray items(String outerId) {
        ItemsCustomGetRequest req = new ItemsCustomGetRequest();
        req.setOuterId(outerId);
        req.setFields("num_iid,outer_id,num");
        try {
            JSONObject rsp = JSON.parseObject(client().execute(req, Settings.get("tmall.sessionKey")).getBody())
                    .getJSONObject("items_custom_get_response");
            JSONArray items = rsp == null || rsp.getJSONObject("items") == null ? null : rsp.getJSONObject("items").getJSONArray("item");
            return items == null ? new JSONArray() : items;
        } catch (ApiException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public Long getSkuNumIid(String skuCode, String channelCode) {
        JSONArray items = items(skuCode);
        return items.isEmpty() ? null : items.getJSONObject(0).getLong("num_iid");
    }

    @Override
    public int getSkuQuantity(String outerId, String channelCode, Long numIid) {
        for (Object o : items(outerId)) {
            JSONObject item = (JSONObject) o;
            if (item.getLong("num_iid").equals(numIid)) {
                return item.getIntValue("num");
            }
        }
        return 0;
    }

    @Override
    public ItemQuantityUpdateResponse synCommodityStocks(String channelCode, Long numIid, String outerId, long quantity) {
        ItemQuantityUpdateRequest req = new ItemQuantityUpdateRequest();
        req.setNumIid(numIid);
        req.setOuterId(outerId);
        req.setQuantity(quantity);
        req.setType(2L);
        try {
            return client().execute(req, Settings.get("tmall.sessionKey"));
        } catch (ApiException e) {
            ItemQuantityUpdateResponse rsp = new ItemQuantityUpdateResponse();
            rsp.setErrorCode("isp.remote-connection-error");
            rsp.setMsg(e.getMessage());
            rsp.setSubMsg(e.getMessage());
            return rsp;
        }
    }

    @Override
    public TmallTbTradeDTO getTmallOrderByTid(Long tid) {
        TradeGetRequest req = new TradeGetRequest();
        req.setFields("tid,type,status,payment,pay_time,orders");
        req.setTid(tid);
        try {
            TradeGetResponse rsp = client().execute(req, Settings.get("tmall.sessionKey"));
            TmallTbTradeDTO trade = new TmallTbTradeDTO();
            trade.setTid(tid);
            trade.setJdpResponse(rsp.getBody());
            return trade;
        } catch (ApiException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
