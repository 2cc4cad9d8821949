package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.ItemQuantityUpdateResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the Taobao open-platform SDK: the call taobao.item.quantity.update (type 1 sets the stock, 2 changes it by quantity). */
public class ItemQuantityUpdateRequest implements TaobaoRequest<ItemQuantityUpdateResponse> {

    /**
     * Unlike the Taobao SDK's request, this stub has no sku_id parameter and no check() of the
     * required num_iid and quantity before the call.
     */
    private Long numIid;
    private String outerId;
    private Long quantity;
    private Long type;

    public void setNumIid(Long numIid) {
        this.numIid = numIid;
    }

    public void setOuterId(String outerId) {
        this.outerId = outerId;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public void setType(Long type) {
        this.type = type;
    }

    @Override
    public String getApiMethodName() {
        return "taobao.item.quantity.update";
    }

    @Override
    public Map<String, String> getTextParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("num_iid", numIid == null ? null : String.valueOf(numIid));
        params.put("outer_id", outerId == null ? null : String.valueOf(outerId));
        params.put("quantity", quantity == null ? null : String.valueOf(quantity));
        params.put("type", type == null ? null : String.valueOf(type));
        return params;
    }

    @Override
    public Class<ItemQuantityUpdateResponse> getResponseClass() {
        return ItemQuantityUpdateResponse.class;
    }
}
