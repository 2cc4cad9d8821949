package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.TradeGetResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Taobao open-platform SDK: the call taobao.trade.get (one trade by its id). */
public class TradeGetRequest implements TaobaoRequest<TradeGetResponse> {

    /**
     * No check() of the required fields and tid before the call here, unlike the Taobao SDK's
     * request.
     */
    private String fields;
    private Long tid;

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    @Override
    public String getApiMethodName() {
        return "taobao.trade.get";
    }

    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fields", fields == null ? null : String.valueOf(fields));
        params.put("tid", tid == null ? null : String.valueOf(tid));
        return params;
    }

    @Override
    public Class<TradeGetResponse> getResponseClass() {
        return TradeGetResponse.class;
    }
}
