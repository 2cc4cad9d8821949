/*
 * Extends OpCouponCode with display and pricing values: a logo image string, a rule name, limit
 * and rule descriptions, a discount and a price. All are stored as given, and nothing is computed
 * from the parent's fields.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpCouponCode;
import java.math.BigDecimal;

public class OpCouponCodeVO extends OpCouponCode {
    private String logoImg;
    private String ruleName;
    /**
     * discount and price are BigDecimal with no scale or rounding applied; nothing here derives
     * one from the other or compares them.
     */
    private BigDecimal discount;
    /**
     * limitDesc and ruleDesc are free text that is returned exactly as set.
     */
    private String limitDesc;
    private String ruleDesc;
    private BigDecimal price;

    public String getLogoImg() {
        return logoImg;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public String getLimitDesc() {
        return limitDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
