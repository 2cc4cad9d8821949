/*
 * Data holder for a package's delivery details: receiver, phone, address, district, zip code,
 * company name, express type and delivery code, plus five spare text fields. OpSoPackage holds one
 * of these, and this object keeps the package's id in packageId. The accessors store values
 * unchecked, so any field may be null.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.service.warehouse.WMSConstants;

public class OpSoPackageDeliveryInfo {
    /**
     * The express type codes are taken from WMSConstants.ExpressType rather than fixed numbers, so
     * expressType values match that class's codes. These constants are Integer objects, so compare
     * with equals; == checks references.
     */
    public static final Integer EXPRESS_TYPE_FEDEX = WMSConstants.ExpressType.FEDEX;
    /**
     * EXPRESS_TYPE_JDTIMELY maps to WMSConstants.ExpressType.JD_JSD, so the two sides use
     * different names for the same code.
     */
    public static final Integer EXPRESS_TYPE_JDTIMELY = WMSConstants.ExpressType.JD_JSD;
    public static final Integer EXPRESS_TYPE_SELF = WMSConstants.ExpressType.SELF;
    public static final Integer EXPRESS_TYPE_SF_AIR = WMSConstants.ExpressType.SF_AIR;
    public static final Integer EXPRESS_TYPE_SF_COLD_CHAIN = WMSConstants.ExpressType.SF_COLD_CHAIN;
    public static final Integer EXPRESS_TYPE_SF_LAND = WMSConstants.ExpressType.SF_LAND;
    public static final Integer EXPRESS_TYPE_SHOP = WMSConstants.ExpressType.SHOP;
    public static final Integer EXPRESS_TYPE_YTO = WMSConstants.ExpressType.YTO;
    /**
     * Code 0 for title. No other title code is defined here, and a null title does not equal it.
     */
    public static final Integer TITLE_UNKNOW = 0;

    private String address;
    private Long id;
    private String circuitDesc;
    private String zipCode;
    private String receiverPhone;
    private String receiver;
    private Long districtId;
    /**
     * ext1 to ext5 are spare strings with no fixed meaning in this class; their contents depend
     * entirely on callers.
     */
    private String ext1;
    private String companyName;
    /**
     * title and expressType are boxed Integers, so they are null until set, and unboxing them
     * unchecked throws.
     */
    private Integer title;
    private Integer expressType;
    private String deliveryCode;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    /**
     * Holds the owning package's id. OpSoPackage.setOpSoPackageDeliveryInfo does not update it, so
     * it must be set separately.
     */
    private Long packageId;
    /**
     * Integer flag rather than Boolean, with no codes defined here for its values.
     */
    private Integer isEbill;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCircuitDesc() {
        return circuitDesc;
    }

    public void setCircuitDesc(String circuitDesc) {
        this.circuitDesc = circuitDesc;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getIsEbill() {
        return isEbill;
    }

    public void setIsEbill(Integer isEbill) {
        this.isEbill = isEbill;
    }
}
