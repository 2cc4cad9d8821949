package com.ixdeto.cart.resp;

import com.ixdeto.cart.enums.CartPackSourceEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the cart service's product pack. */
public class CartProductPack implements Serializable {

    private Long id;
    private Long ownerId;
    private Long spvId;
    private Long productId;
    private Integer count;
    private BigDecimal factProductPrice;
    private CartPackSourceEnum source;
    private String sourceBindVal;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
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

    public BigDecimal getFactProductPrice() {
        return factProductPrice;
    }

    public void setFactProductPrice(BigDecimal factProductPrice) {
        this.factProductPrice = factProductPrice;
    }

    public CartPackSourceEnum getSource() {
        return source;
    }

    public void setSource(CartPackSourceEnum source) {
        this.source = source;
    }

    public String getSourceBindVal() {
        return sourceBindVal;
    }

    public void setSourceBindVal(String sourceBindVal) {
        this.sourceBindVal = sourceBindVal;
    }
}
