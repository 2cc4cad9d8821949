/*
 * A mutable bean for one line of an order: category, id, name, a count, and unit and total prices.
 * Every setter stores its argument directly. Nothing here computes, rounds or validates any value.
 */
package com.ixdeto.pegasus.service.operation.vo.cps;

import java.math.BigDecimal;

public class CpsOrderSkuVO {
    /**
     * By JavaBeans rules the property keeps its underscore (goods_cate). Any binding by property
     * name must use that spelling, not goodsCate.
     */
    private String goods_cate;
    /**
     * Prices are BigDecimal, so amounts such as 0.10 stay exact. Nothing here keeps
     * actualTotalPrice in step with actualUnitPrice times goods_ta; each holds whatever was set.
     */
    private BigDecimal actualTotalPrice;
    /**
     * Integer, so a missing count is null rather than 0. Callers that do arithmetic with it must
     * handle null first.
     */
    private Integer goods_ta;
    private String goods_id;
    private String goods_name;
    private BigDecimal actualUnitPrice;

    public String getGoods_cate() {
        return goods_cate;
    }

    public void setGoods_cate(String goods_cate) {
        this.goods_cate = goods_cate;
    }

    public BigDecimal getActualTotalPrice() {
        return actualTotalPrice;
    }

    public void setActualTotalPrice(BigDecimal actualTotalPrice) {
        this.actualTotalPrice = actualTotalPrice;
    }

    public Integer getGoods_ta() {
        return goods_ta;
    }

    public void setGoods_ta(Integer goods_ta) {
        this.goods_ta = goods_ta;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public BigDecimal getActualUnitPrice() {
        return actualUnitPrice;
    }

    public void setActualUnitPrice(BigDecimal actualUnitPrice) {
        this.actualUnitPrice = actualUnitPrice;
    }
}
