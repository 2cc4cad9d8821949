/*
 * Holds one delivery address for a member: region names, street address, receiver and phone, zip
 * code, company name, title and circuit, plus the member, city, district and record ids. All
 * fields are plain values set and read through accessors with no checks, so an instance can be
 * partly filled and any field may be null.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpMemberAddressVO {
    /**
     * The province, city and district names are stored separately from cityId and districtId;
     * setting one never updates the other, so callers must keep names and ids in step.
     */
    private String province;
    private String city;
    private String district;
    private Long memberId;
    private String address;
    private String receiver;
    private String receiverPhone;
    /**
     * Kept as a String, so a code with a leading zero keeps it.
     */
    private String zipCode;
    private String companyName;
    private String title;
    private String circuit;
    private Long districtId;
    /**
     * Compare ids with equals, not ==: == on Long compares references and only matches by chance
     * for cached values from -128 to 127.
     */
    private Long id;
    private Long cityId;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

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

    public String getCircuit() {
        return circuit;
    }

    public void setCircuit(String circuit) {
        this.circuit = circuit;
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

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }
}
