/*
 * Extends OpChnCanSaleProd, from the merchandise model package, with a Long id, two SKU strings,
 * an on-shelf value and a channel code, all set and read without checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;

public class OpChnCanSaleProdVO extends OpChnCanSaleProd {
    private Long id;
    /**
     * canSaleSku and canSeeSku are independent strings; nothing here requires one to be contained
     * in the other.
     */
    private String canSaleSku;
    private String canSeeSku;
    /**
     * onShelf is a nullable Integer, and this class defines no allowed values for it.
     */
    private Integer onShelf;
    private String channelCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCanSaleSku() {
        return canSaleSku;
    }

    public void setCanSaleSku(String canSaleSku) {
        this.canSaleSku = canSaleSku;
    }

    public String getCanSeeSku() {
        return canSeeSku;
    }

    public void setCanSeeSku(String canSeeSku) {
        this.canSeeSku = canSeeSku;
    }

    public Integer getOnShelf() {
        return onShelf;
    }

    public void setOnShelf(Integer onShelf) {
        this.onShelf = onShelf;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
