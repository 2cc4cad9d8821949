/*
 * Mutable data holder for one goods line of an order, with snake_case fields for codes, name,
 * brand, spec, quantities, price, unit, weight and total. Accessors only store and return values;
 * nothing links the fields, so goods_total is not computed from goods_price and goods_num and can
 * disagree with them.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class GoldjetOrderGood {
    private String goods_ptcode;
    private String goods_name;
    private String brand;
    private String goods_spec;
    /**
     * goods_num is text, so multiplying by goods_price needs new BigDecimal(goods_num) first; for
     * goods_num 2 and goods_price 9.90 that gives 19.80.
     */
    private String goods_num;
    private BigDecimal goods_price;
    private String ycg_code;
    private String hs_code;
    private String goods_barcode;
    private String goods_size;
    /**
     * goods_seq is a boxed Integer; an unset value is null and unboxing it throws
     * NullPointerException.
     */
    private Integer goods_seq;
    private String goods_unit;
    /**
     * goods_hg_num and goods_hg_num2 are BigDecimal, unlike the text goods_num, so they keep exact
     * decimals such as 0.5.
     */
    private BigDecimal goods_hg_num;
    private BigDecimal goods_hg_num2;
    /**
     * goods_gweight is text, like GoldjetOrder.pkg_gweight, and must be parsed before any weight
     * sum.
     */
    private String goods_gweight;
    /**
     * goods_total keeps whatever BigDecimal was set, null included; compare totals with compareTo,
     * since 19.8 and 19.80 differ under equals.
     */
    private BigDecimal goods_total;

    public String getGoods_ptcode() {
        return goods_ptcode;
    }

    public void setGoods_ptcode(String goods_ptcode) {
        this.goods_ptcode = goods_ptcode;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public BigDecimal getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(BigDecimal goods_price) {
        this.goods_price = goods_price;
    }

    public String getYcg_code() {
        return ycg_code;
    }

    public void setYcg_code(String ycg_code) {
        this.ycg_code = ycg_code;
    }

    public String getHs_code() {
        return hs_code;
    }

    public void setHs_code(String hs_code) {
        this.hs_code = hs_code;
    }

    public String getGoods_barcode() {
        return goods_barcode;
    }

    public void setGoods_barcode(String goods_barcode) {
        this.goods_barcode = goods_barcode;
    }

    public String getGoods_size() {
        return goods_size;
    }

    public void setGoods_size(String goods_size) {
        this.goods_size = goods_size;
    }

    public Integer getGoods_seq() {
        return goods_seq;
    }

    public void setGoods_seq(Integer goods_seq) {
        this.goods_seq = goods_seq;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(String goods_unit) {
        this.goods_unit = goods_unit;
    }

    public BigDecimal getGoods_hg_num() {
        return goods_hg_num;
    }

    public void setGoods_hg_num(BigDecimal goods_hg_num) {
        this.goods_hg_num = goods_hg_num;
    }

    public BigDecimal getGoods_hg_num2() {
        return goods_hg_num2;
    }

    public void setGoods_hg_num2(BigDecimal goods_hg_num2) {
        this.goods_hg_num2 = goods_hg_num2;
    }

    public String getGoods_gweight() {
        return goods_gweight;
    }

    public void setGoods_gweight(String goods_gweight) {
        this.goods_gweight = goods_gweight;
    }

    public BigDecimal getGoods_total() {
        return goods_total;
    }

    /**
     * setGoods_total stores the value without rounding or checking its sign.
     */
    public void setGoods_total(BigDecimal goods_total) {
        this.goods_total = goods_total;
    }
}
