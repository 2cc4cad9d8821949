/*
 * Mutable data holder for one order with snake_case fields covering freight, sender, amounts,
 * payment, customs, buyer and orderer details, with no logic beyond plain accessors. Accessor
 * names keep the underscores, so JavaBeans introspection derives property names such as
 * pfreight_no from getPfreight_no, matching the field names. Values are stored as given: nothing
 * is validated, defaulted or derived, and every field starts as null. Several quantities and
 * weights are held as text while amounts are BigDecimal, so callers convert and check before
 * arithmetic.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class GoldjetOrder {
    private String pfreight_no;
    private String sender_name;
    private String sender_city;
    private String sender_address;
    private String sender_phone;
    private String sender_country_code;
    private String main_desc;
    /**
     * curr is an Integer here but a String in CrossBorderOrder; an unset curr is null and unboxing
     * it throws NullPointerException.
     */
    private Integer curr;
    /**
     * order_amount and the other BigDecimal amounts keep their scale, so 5.0 and 5.00 are not
     * equal under equals but compareTo returns 0 for them.
     */
    private BigDecimal order_amount;
    /**
     * pkg_gweight is text, so a value such as 1.5 must be parsed before use, and parsing
     * non-numeric text throws NumberFormatException.
     */
    private String pkg_gweight;
    private String order_message;
    /**
     * pay_time is held as a BigDecimal rather than a Date, so turning it into a point in time is
     * left to the caller.
     */
    private BigDecimal pay_time;
    private String pay_name;
    private BigDecimal customs_tax;
    private BigDecimal shipping_fee;
    /**
     * ware is a boxed Integer code whose values are not defined here; null means it was never set.
     */
    private Integer ware;
    private String goods_nweight;
    /**
     * is_bc is a String, not a Boolean, so any flag test compares text and must allow for null.
     */
    private String is_bc;
    private BigDecimal customs_insured;
    private String record_name_qg;
    private String record_no_qg;
    /**
     * order_sn, express_num, buyer_name, buyer_idcard, province_code and buyer_address have
     * camelCase String counterparts in CrossBorderOrder, so they copy across without conversion.
     */
    private String order_sn;
    private String express_num;
    private String buyer_name;
    private String buyer_idcard;
    private String buyer_phone;
    private String province_code;
    private String buyer_address;
    /**
     * num is text here but a Long in CrossBorderOrder; Long.parseLong turns 3 into 3L and throws
     * NumberFormatException on 3.0.
     */
    private String num;
    private String pay_no;
    private String order_name;
    private String order_idcard;
    private String order_phone;
    /**
     * customs_discount has the same BigDecimal type as CrossBorderOrder.customsDiscount.
     */
    private BigDecimal customs_discount;
    private String order_uname;

    /**
     * getPfreight_no and the other String getters return the field itself; String is immutable, so
     * callers cannot change this order through the returned value.
     */
    public String getPfreight_no() {
        return pfreight_no;
    }

    public void setPfreight_no(String pfreight_no) {
        this.pfreight_no = pfreight_no;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_city() {
        return sender_city;
    }

    public void setSender_city(String sender_city) {
        this.sender_city = sender_city;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public String getSender_phone() {
        return sender_phone;
    }

    public void setSender_phone(String sender_phone) {
        this.sender_phone = sender_phone;
    }

    public String getSender_country_code() {
        return sender_country_code;
    }

    public void setSender_country_code(String sender_country_code) {
        this.sender_country_code = sender_country_code;
    }

    public String getMain_desc() {
        return main_desc;
    }

    public void setMain_desc(String main_desc) {
        this.main_desc = main_desc;
    }

    public Integer getCurr() {
        return curr;
    }

    public void setCurr(Integer curr) {
        this.curr = curr;
    }

    public BigDecimal getOrder_amount() {
        return order_amount;
    }

    /**
     * setOrder_amount accepts null and negative values alike; no check is made.
     */
    public void setOrder_amount(BigDecimal order_amount) {
        this.order_amount = order_amount;
    }

    public String getPkg_gweight() {
        return pkg_gweight;
    }

    public void setPkg_gweight(String pkg_gweight) {
        this.pkg_gweight = pkg_gweight;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public BigDecimal getPay_time() {
        return pay_time;
    }

    /**
     * setPay_time stores the number as given, with its scale unchanged.
     */
    public void setPay_time(BigDecimal pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public BigDecimal getCustoms_tax() {
        return customs_tax;
    }

    public void setCustoms_tax(BigDecimal customs_tax) {
        this.customs_tax = customs_tax;
    }

    public BigDecimal getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(BigDecimal shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public Integer getWare() {
        return ware;
    }

    public void setWare(Integer ware) {
        this.ware = ware;
    }

    public String getGoods_nweight() {
        return goods_nweight;
    }

    public void setGoods_nweight(String goods_nweight) {
        this.goods_nweight = goods_nweight;
    }

    public String getIs_bc() {
        return is_bc;
    }

    public void setIs_bc(String is_bc) {
        this.is_bc = is_bc;
    }

    public BigDecimal getCustoms_insured() {
        return customs_insured;
    }

    public void setCustoms_insured(BigDecimal customs_insured) {
        this.customs_insured = customs_insured;
    }

    public String getRecord_name_qg() {
        return record_name_qg;
    }

    public void setRecord_name_qg(String record_name_qg) {
        this.record_name_qg = record_name_qg;
    }

    public String getRecord_no_qg() {
        return record_no_qg;
    }

    public void setRecord_no_qg(String record_no_qg) {
        this.record_no_qg = record_no_qg;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getExpress_num() {
        return express_num;
    }

    public void setExpress_num(String express_num) {
        this.express_num = express_num;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getBuyer_idcard() {
        return buyer_idcard;
    }

    public void setBuyer_idcard(String buyer_idcard) {
        this.buyer_idcard = buyer_idcard;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public String getProvince_code() {
        return province_code;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public String getNum() {
        return num;
    }

    /**
     * setNum keeps the text exactly, including surrounding spaces, which Long.parseLong would
     * reject.
     */
    public void setNum(String num) {
        this.num = num;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_idcard() {
        return order_idcard;
    }

    public void setOrder_idcard(String order_idcard) {
        this.order_idcard = order_idcard;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    public void setOrder_phone(String order_phone) {
        this.order_phone = order_phone;
    }

    public BigDecimal getCustoms_discount() {
        return customs_discount;
    }

    public void setCustoms_discount(BigDecimal customs_discount) {
        this.customs_discount = customs_discount;
    }

    public String getOrder_uname() {
        return order_uname;
    }

    /**
     * order_uname is set and read like the other fields and has no counterpart in
     * CrossBorderOrder.
     */
    public void setOrder_uname(String order_uname) {
        this.order_uname = order_uname;
    }
}
