package com.ixdeto.scm.vo.interest;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a product line of a free-postage right's export. */
public class InterestFreeProductExcelVO implements Serializable {

    private final String productCode;
    private final String productName;

    public InterestFreeProductExcelVO(String productCode, String productName) {
        this.productCode = productCode;
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }
}
