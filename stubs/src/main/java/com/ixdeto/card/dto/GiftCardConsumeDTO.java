package com.ixdeto.card.dto;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the gift-card system's card use of one order. */
public class GiftCardConsumeDTO implements Serializable {

    private Integer memberId;
    private String channelCode;
    private List<String> categoryId;
    private String businessNo;
    private List<GiftCardConsumeInfoDTO> consumeInfoList;

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public List<String> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public List<GiftCardConsumeInfoDTO> getConsumeInfoList() {
        return consumeInfoList;
    }

    public void setConsumeInfoList(List<GiftCardConsumeInfoDTO> consumeInfoList) {
        this.consumeInfoList = consumeInfoList;
    }
}
