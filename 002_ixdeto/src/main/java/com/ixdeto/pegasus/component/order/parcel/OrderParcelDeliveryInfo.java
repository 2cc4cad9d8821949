/*
 * Plain holder for the delivery record of a parcel, with the same twelve fields as
 * OrderPackageDeliveryInfo, including a packageId link. The getters and setters pass values
 * through unchanged. toString prints every field, so its output matches the package version except
 * for the class name.
 */
package com.ixdeto.pegasus.component.order.parcel;

/**
 * The delivery row of a parcel.
 */
public class OrderParcelDeliveryInfo {
    private Long id;
    /**
     * The link field is named packageId here as well, even though this record belongs to a parcel.
     */
    private Long packageId;
    private String receiver;
    /**
     * A String, so the formatting and leading zeros of a phone number are kept as written.
     */
    private String receiverPhone;
    private String address;
    /**
     * A String for the same reason, so a zip code such as 012345 keeps its leading zero.
     */
    private String zipCode;
    /**
     * A numeric district id that is stored next to the free-text address.
     */
    private Long districtId;
    /**
     * A raw Integer code with no enum in these files; any value is accepted.
     */
    private Integer expressType;
    private String deliveryCode;
    /**
     * An Integer despite the name; the setter stores whatever it is given.
     */
    private Integer title;
    private String circuitDesc;
    private String companyName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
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

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public String getCircuitDesc() {
        return circuitDesc;
    }

    public void setCircuitDesc(String circuitDesc) {
        this.circuitDesc = circuitDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, and a null field appears as "null".
        return "OrderParcelDeliveryInfo [" + "id=" + id + ", " + "packageId=" + packageId + ", " + "receiver=" + receiver + ", " + "receiverPhone=" + receiverPhone + ", " + "address=" + address + ", " + "zipCode=" + zipCode + ", " + "districtId=" + districtId + ", " + "expressType=" + expressType + ", " + "deliveryCode=" + deliveryCode + ", " + "title=" + title + ", " + "circuitDesc=" + circuitDesc + ", " + "companyName=" + companyName + "]";
    }
}
