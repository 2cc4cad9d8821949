package com.ixdeto.liteflow.entity.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the maker's flow engine: the data one run of a flow shares among its nodes. */
public class DefaultSlot {

    private Object requestData;
    private final Map<String, Object> data = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRequestData() {
        return (T) requestData;
    }

    public void setRequestData(Object requestData) {
        this.requestData = requestData;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key) {
        return (T) data.get(key);
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }
}
