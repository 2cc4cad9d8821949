/*
 * Mutable holder of an order's channel code, buyer nick, district id and delivery address with its
 * receiver and receiver phone. Each accessor reads or writes its field directly, without
 * validation, so any field may be null. The buyer nick is the value that
 * TmallDouble11PresaleOrderExample.Criteria filters on with an in-list.
 */
package com.ixdeto.pegasus.service.operation.model;

public class TmallDouble11PresaleOrder {
    private String channelCode;
    private String buyerNick;
    /**
     * A Long id, unlike the text fields that make up the rest of the address.
     */
    private Long districtId;
    private String detailAddress;
    private String receiver;
    private String receiverPhone;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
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
}
