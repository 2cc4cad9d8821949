/*
 * Plain mutable bean for one product pack of an order, with getters, setters and a toString that
 * prints every field. OrderProductPackDaoImpl fills it from stored rows and writes it back, so the
 * field types chosen here decide how nulls in stored rows come out.
 */
package com.ixdeto.pegasus.component.order;

import com.ixdeto.support.enums.CartPackSource;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A pack of an order, copied from the cart pack (packId) it was made from, with the SPV as it was (productDesc, JSON).
 */
public class OrderProductPack {
    /**
     * Set by OrderProductPackDaoImpl.save from the inserted entity.
     */
    private Long id;
    private Long orderId;
    private Long ownerId;
    /**
     * The DAO looks packs up by this id, one at a time or as a list.
     */
    private Long packId;
    private Long spvId;
    /**
     * Primitive, so a stored null count is read back as 0.
     */
    private int count;
    private BigDecimal factProductPrice;
    /**
     * Stored as the enum's id and turned back through EnumUtil when read.
     */
    private CartPackSource source;
    /**
     * Primitive, so a stored null is read back as false.
     */
    private boolean valid;
    /**
     * Passed through unchanged in both directions.
     */
    private String productDesc;
    /**
     * If this is null when the pack is saved, the row gets the current time while this field stays
     * null.
     */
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public BigDecimal getFactProductPrice() {
        return factProductPrice;
    }

    public void setFactProductPrice(BigDecimal factProductPrice) {
        this.factProductPrice = factProductPrice;
    }

    public CartPackSource getSource() {
        return source;
    }

    public void setSource(CartPackSource source) {
        this.source = source;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "OrderProductPack [" + "id=" + id + ", " + "orderId=" + orderId + ", " + "ownerId=" + ownerId + ", " + "packId=" + packId + ", " + "spvId=" + spvId + ", " + "count=" + count + ", " + "factProductPrice=" + factProductPrice + ", " + "source=" + source + ", " + "valid=" + valid + ", " + "productDesc=" + productDesc + ", " + "createTime=" + createTime + "]";
    }
}
