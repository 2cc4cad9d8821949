package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class MktGroupContractCategory {
    private BigDecimal discountPrice;

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
