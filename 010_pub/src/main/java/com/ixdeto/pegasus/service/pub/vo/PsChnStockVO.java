/*
 * Mutable holder of stock figures for one channel, keyed by its channel code, with presale, stock
 * and sold-out values, all nullable wrappers.
 */
package com.ixdeto.pegasus.service.pub.vo;

public class PsChnStockVO extends PsBaseVO {
    private String chnCode;
    private Integer presale;
    private Integer stock;
    private Integer soldOut;
    /**
     * Leaves every field null, for population through the setters.
     */
    public PsChnStockVO() {
    }

    public PsChnStockVO(String chnCode, Integer presale, Integer stock, Integer soldOut) {
        this.chnCode = chnCode;
        this.presale = presale;
        this.stock = stock;
        this.soldOut = soldOut;
    }

    /**
     * Leaves presale null, so callers reading getPresale after this constructor must handle null.
     */
    public PsChnStockVO(String chnCode, Integer stock, Integer soldOut) {
        this.chnCode = chnCode;
        this.stock = stock;
        this.soldOut = soldOut;
    }

    public String getChnCode() {
        return chnCode;
    }

    public void setChnCode(String chnCode) {
        this.chnCode = chnCode;
    }

    public Integer getPresale() {
        return presale;
    }

    public void setPresale(Integer presale) {
        this.presale = presale;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Integer getSoldOut() {
        return soldOut;
    }

    public void setSoldOut(Integer soldOut) {
        this.soldOut = soldOut;
    }
}
