/*
 * Describes one saving applied to a whole order, as a typed domain object beside the row class
 * OrderPriceEntity. The two differ in type: here it is a PriceType, there a raw Integer, so moving
 * between them needs a mapping both ways.
 */
package com.ixdeto.pegasus.component.order.price;

import com.ixdeto.support.enums.PriceType;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A saving on an order, of a price type (extId: what gave it, e.g. the campaign), in a sort order.
 */
public class OrderPrice {
    private Long id;
    private PriceType type;
    private Long orderId;
    private Long extId;
    private BigDecimal savedPrice;
    /**
     * Places this saving among the order's other savings; nothing here checks that sort values are
     * unique.
     */
    private Integer sort;
    private String note;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public PriceType getType() {
        return type;
    }

    public void setType(PriceType type) {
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

    public BigDecimal getSavedPrice() {
        return savedPrice;
    }

    public void setSavedPrice(BigDecimal savedPrice) {
        this.savedPrice = savedPrice;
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

    @Override
    public String toString() {
        // Concatenates every field: nulls print as null, a BigDecimal keeps its scale, so 5.00
        // prints as 5.00, and the Date uses its own default text.
        return "OrderPrice [" + "id=" + id + ", " + "type=" + type + ", " + "orderId=" + orderId + ", " + "extId=" + extId + ", " + "savedPrice=" + savedPrice + ", " + "sort=" + sort + ", " + "note=" + note + ", " + "createTime=" + createTime + "]";
    }
}
