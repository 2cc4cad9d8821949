/*
 * Holds one SKU row. Each SKU points to its SPV through spvId and to its product through
 * productId, which is how the services group SKUs and decide whether SPVs and products are
 * overseas.
 */
package com.ixdeto.pegasus.component.product.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of sku.
 */
public class SkuEntity {
    private Long id;
    /**
     * Links the SKU to its SPV; OverseaServiceImpl and SpvServiceImpl group fetched SKUs by this
     * value.
     */
    private Long spvId;
    /**
     * Links the SKU to its product; the product-level overseas check and getSkusByProductId query
     * by it.
     */
    private Long productId;
    private String code;
    private String name;
    private Long brandId;
    private Long categoryId;
    private Long supplierId;
    /**
     * SkuServiceImpl.getById replaces this price on the domain SKU with the price of the SKU's
     * SPV.
     */
    private BigDecimal price;
    private BigDecimal costPrice;
    /**
     * Only TRUE counts as overseas, so null and FALSE both read as not overseas.
     */
    private Boolean isOverSea;
    /**
     * Passed to the domain SKU as it is, null included, while the other flags have null turned
     * into false.
     */
    private Boolean isJit;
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

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(BigDecimal costPrice) {
        this.costPrice = costPrice;
    }

    public Boolean getIsOverSea() {
        return isOverSea;
    }

    public void setIsOverSea(Boolean isOverSea) {
        this.isOverSea = isOverSea;
    }

    public Boolean getIsJit() {
        return isJit;
    }

    public void setIsJit(Boolean isJit) {
        this.isJit = isJit;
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
