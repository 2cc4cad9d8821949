/*
 * Maps one temp_cart_pack row with plain getters and setters. It mirrors CartPackEntity, but a
 * binding string and a tbsId take the place of the owner id, and there is no source binding value.
 * TempCartPackEntityExample filters these rows by id, binding, tbsId, source and spvId.
 */
package com.ixdeto.pegasus.component.cart.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A row of temp_cart_pack: a pack in a visitor's temporary cart.
 */
public class TempCartPackEntity {
    private Long id;
    /**
     * String keys rather than a numeric owner; TempCartPackEntityExample can filter on binding and
     * on tbsId as separate conditions.
     */
    private String binding;
    private String tbsId;
    private Long spvId;
    private Long productId;
    /**
     * Boxed; a null here cannot be unboxed into TempCartProductPack's int count without a
     * NullPointerException.
     */
    private Integer count;
    private BigDecimal factSpvPrice;
    /**
     * Integer code for the source; the pack types carry CartPackSource instead.
     */
    private Integer source;
    /**
     * Boxed Boolean, so a row may leave it null, where the pack types hold a primitive boolean
     * that defaults to false.
     */
    private Boolean valid;
    private Integer isCustomize;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getTbsId() {
        return tbsId;
    }

    public void setTbsId(String tbsId) {
        this.tbsId = tbsId;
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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getFactSpvPrice() {
        return factSpvPrice;
    }

    public void setFactSpvPrice(BigDecimal factSpvPrice) {
        this.factSpvPrice = factSpvPrice;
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

    public Integer getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(Integer isCustomize) {
        this.isCustomize = isCustomize;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
