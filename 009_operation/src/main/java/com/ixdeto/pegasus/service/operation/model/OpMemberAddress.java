/*
 * Mutable address entry for a member: receiver, receiver phone, address text, zip code, company,
 * title, a circuit description and a district id. It has its own Long id and is tied to a member
 * through memberId.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpMemberAddress {
    /**
     * Address rows are looked up by this value through OpMemberAddressExample.andMemberIdEqualTo.
     */
    private Long memberId;
    private String address;
    private String receiver;
    private String receiverPhone;
    /**
     * Kept as a String, so leading zeros such as in 012345 survive, which a numeric type would
     * drop.
     */
    private String zipCode;
    private String companyName;
    private String title;
    private String circuitDesc;
    /**
     * Long, the same type as OpMember.districtId, so the two compare with equals without
     * conversion.
     */
    private Long districtId;
    private Long id;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCircuitDesc() {
        return circuitDesc;
    }

    public void setCircuitDesc(String circuitDesc) {
        this.circuitDesc = circuitDesc;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
