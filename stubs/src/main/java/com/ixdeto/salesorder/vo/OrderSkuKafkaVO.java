package com.ixdeto.salesorder.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's sales-order system: OrderSkuKafkaVO. */
public class OrderSkuKafkaVO implements Serializable {

    private Integer isGift;
    private Long id;
    private Integer crossBorderFlg;
    private String prodCode;
    private String skuCode;
    private Long spvId;
    private Integer quantity;
    private BigDecimal salesPrice;
    private Long categoryId;

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCrossBorderFlg() {
        return crossBorderFlg;
    }

    public void setCrossBorderFlg(Integer crossBorderFlg) {
        this.crossBorderFlg = crossBorderFlg;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
