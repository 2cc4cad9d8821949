/*
 * Groups a tracking result from the nu value, an Integer state and a list of
 * OpExpressSubscribeData entries, all filled in through setters.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.List;

public class OpExpressSubscribeLastResult {
    private String nu;
    private Integer state;
    private List<OpExpressSubscribeData> data;

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * This returns the stored list itself, so callers that add or remove entries change this
     * result; it is null until setData is called.
     */
    public List<OpExpressSubscribeData> getData() {
        return data;
    }

    public void setData(List<OpExpressSubscribeData> data) {
        this.data = data;
    }
}
