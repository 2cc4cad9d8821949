/*
 * Carries one package line for an email: packageCode, skuCode, nameCn, realName, quantity and
 * buyerEmail. It has only getters, setters and toString, and validates nothing.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class AbnormalCommodityEmailVO {
    private String packageCode;
    private String skuCode;
    private String nameCn;
    private String realName;
    /**
     * quantity is an Integer, so it stays null until set rather than defaulting to 0.
     */
    private Integer quantity;

    private String buyerEmail;



    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    @Override
    public String toString() {
        // All six fields appear in declaration order, and any field never set prints as null.
        return "AbnormalCommodityEmailVO [packageCode=" + packageCode + ", skuCode=" + skuCode + ", nameCn=" + nameCn + ", realName=" + realName + ", quantity="
                        + quantity + ", buyerEmail=" + buyerEmail + "]";
    }

}
