/*
 * Groups a Long packageId, three strings (packageRemark, packageCode and deliveryCode) and an
 * Integer expressType, with no validation or defaults.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class UpdateDeliveryInfoVO {
    /**
     * Long, so a missing id reads as null rather than 0.
     */
    private Long packageId;
    private String packageRemark;
    private String packageCode;
    private String deliveryCode;
    /**
     * Boxed, so null means unset, and unboxing it into an int throws NullPointerException.
     */
    private Integer expressType;

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPackageRemark() {
        return packageRemark;
    }

    public void setPackageRemark(String packageRemark) {
        this.packageRemark = packageRemark;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }
}
