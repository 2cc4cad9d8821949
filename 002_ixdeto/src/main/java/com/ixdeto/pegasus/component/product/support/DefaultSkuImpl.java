/*
 * Mutable holder of one SKU's stored values, each written by a setter with no checks and read by
 * the getter that the Sku interface expects. Identity lies in id alone, through SkuTemplate's
 * equals and hashCode, and SkuTemplate's toString prints id, code, name, price, overSea and valid.
 */
package com.ixdeto.pegasus.component.product.support;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A SKU as stored.
 */
public class DefaultSkuImpl extends SkuTemplate {
    /**
     * hashCode is derived from this id, so changing it after the object is used as a hash key
     * makes the object unfindable there.
     */
    private Long id;
    private String code;
    private String name;
    private Long brandId;
    private Long categoryId;
    private Long supplierId;
    /**
     * Price is a BigDecimal while costPrice below is a double, so any arithmetic between the two
     * needs an explicit conversion.
     */
    private BigDecimal price;
    private double costPrice;
    private boolean overSea;
    /**
     * Boxed, unlike the other flags: it stays null until set, and unboxing isJIT() into a boolean
     * then throws NullPointerException.
     */
    private Boolean jIT;
    /**
     * Primitive, so it reads false until setValid is called.
     */
    private boolean valid;
    private Long creatorId;
    /**
     * setCreateTime keeps the Date instance it is given, so a caller changing that Date later
     * changes this SKU too.
     */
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
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    @Override
    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Long supplierId) {
        this.supplierId = supplierId;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    @Override
    public boolean isOverSea() {
        return overSea;
    }

    public void setOverSea(boolean overSea) {
        this.overSea = overSea;
    }

    @Override
    public Boolean isJIT() {
        return jIT;
    }

    public void setJIT(Boolean jIT) {
        this.jIT = jIT;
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
