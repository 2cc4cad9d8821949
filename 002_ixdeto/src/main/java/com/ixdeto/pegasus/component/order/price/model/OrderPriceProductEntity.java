/*
 * Maps one row of order_price_product with no logic. It is the stored form of OrderPriceProduct,
 * with type as an Integer code in place of a PriceType. Rows are fetched per order through
 * OrderPriceProductEntityExample, which filters on order_id.
 */
package com.ixdeto.pegasus.component.order.price.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of order_price_product.
 */
public class OrderPriceProductEntity {
    private Long id;
    /**
     * An Integer code for a PriceType; nothing here checks it against the enum.
     */
    private Integer type;
    private Long orderId;
    private Long extId;
    private Long spvId;
    /**
     * Money fields are BigDecimal, which keeps the exact decimal the column holds; compare them
     * with compareTo, as equals treats 1.5 and 1.50 as unequal.
     */
    private BigDecimal spvPrice;
    private BigDecimal savedPrice;
    /**
     * A wrapper Integer, so an unset count is null, not zero.
     */
    private Integer count;
    private Integer sort;
    private String note;
    /**
     * The createTime getter and setter share the mutable Date by reference.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getExtId() {
        return extId;
    }

    public void setExtId(Long extId) {
        this.extId = extId;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public BigDecimal getSpvPrice() {
        return spvPrice;
    }

    public void setSpvPrice(BigDecimal spvPrice) {
        this.spvPrice = spvPrice;
    }

    public BigDecimal getSavedPrice() {
        return savedPrice;
    }

    public void setSavedPrice(BigDecimal savedPrice) {
        this.savedPrice = savedPrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
