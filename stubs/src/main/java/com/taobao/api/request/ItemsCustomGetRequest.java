package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemsCustomGetResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Taobao open-platform SDK: the call taobao.items.custom.get (the items of an outer id). */
public class ItemsCustomGetRequest implements TaobaoRequest<ItemsCustomGetResponse> {

    /**
     * No check() of the required fields and outer_id before the call here, unlike the Taobao SDK's
     * request.
     */
    private String fields;
    private String outerId;

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    @Override
    public String getApiMethodName() {
        return "taobao.items.custom.get";
    }

    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("fields", fields == null ? null : String.valueOf(fields));
        params.put("outer_id", outerId == null ? null : String.valueOf(outerId));
        return params;
    }

    @Override
    public Class<ItemsCustomGetResponse> getResponseClass() {
        return ItemsCustomGetResponse.class;
    }
}
