/*
 * Plain holder for one order_product_pack row, whose getters and setters store and return values
 * unchanged, with no checks. It ties a count and a price to an order, an owner, a pack and an spv
 * id. OrderProductPackEntityExample filters these rows by order_id or pack_id.
 */
package com.ixdeto.pegasus.component.order.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of order_product_pack.
 */
public class OrderProductPackEntity {
    private Long id;
    /**
     * Filtered by OrderProductPackEntityExample.andOrderIdEqualTo to fetch the rows of one order.
     */
    private Long orderId;
    private Long ownerId;
    private Long packId;
    private Long spvId;
    /**
     * count and factProductPrice are stored independently, and nothing here multiplies them into a
     * line total.
     */
    private Integer count;
    private BigDecimal factProductPrice;
    /**
     * Kept as a raw Integer, while OrderParcelSku holds its source as the CartPackSource enum.
     */
    private Integer source;
    /**
     * A Boolean wrapper, so it can be null as well as true or false; unboxing a null into a
     * boolean throws NullPointerException.
     */
    private Boolean valid;
    private String productDesc;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getPackId() {
        return packId;
    }

    public void setPackId(Long packId) {
        this.packId = packId;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getFactProductPrice() {
        return factProductPrice;
    }

    public void setFactProductPrice(BigDecimal factProductPrice) {
        this.factProductPrice = factProductPrice;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Boolean getValid() {
        return valid;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Returns the same Date object, so changes made by a caller show up in this entity.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
