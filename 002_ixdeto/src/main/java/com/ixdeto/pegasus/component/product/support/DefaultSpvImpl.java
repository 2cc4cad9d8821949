/*
 * Mutable holder of one SPV's stored values. It links the SPV to a product by productId and to its
 * SKUs by two lists, one of ids and one of codes. Setters store what they are given without
 * checks, and nothing here keeps the two lists the same length or order. SpvTemplate supplies
 * equality by id and a toString that shows skuIds but not skuCodes.
 */
package com.ixdeto.pegasus.component.product.support;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * An SPV as stored, with the ids and codes of its SKUs.
 */
public class DefaultSpvImpl extends SpvTemplate {
    private Long id;
    private Long productId;
    private BigDecimal price;
    /**
     * Boxed, so null means unset rather than zero.
     */
    private Integer minAmount;
    /**
     * Both SKU lists are kept as the references passed in, so edits the caller makes later appear
     * here too.
     */
    private List<Long> skuIds;
    private List<String> skuCodes;
    /**
     * Primitive, so it reads false until setValid is called.
     */
    private boolean valid;
    private Long creatorId;
    private Date createTime;
    private Date updateTime;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public Integer getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }

    @Override
    public List<Long> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<Long> skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
