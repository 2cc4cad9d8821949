/*
 * Extends the WhAllotRcd model with two plain properties, a planned amount and a SKU code, each
 * with a getter and setter and no logic; both start null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;

public class WhAllotRcdVO extends WhAllotRcd {

    private Integer planAmount;

    private String skuCode;

    public Integer getPlanAmount() {
        return planAmount;
    }

    public void setPlanAmount(Integer planAmount) {
        this.planAmount = planAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
