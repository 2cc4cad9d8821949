package com.ixdeto.pegasus.component.product.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of spv.
 */
public class SpvEntity {
    private Long id;
    /**
     * Groups SPVs by product in mapByProductId and links SPVs to their products in mapBySpvIds.
     */
    private Long productId;
    /**
     * SkuServiceImpl.getById puts this price onto the SPV's first SKU.
     */
    private BigDecimal price;
    /**
     * Copied to the domain SPV without change, null included.
     */
    private Integer minAmount;
    private Boolean isValid;
    private Long creatorId;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Integer getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(Integer minAmount) {
        this.minAmount = minAmount;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
