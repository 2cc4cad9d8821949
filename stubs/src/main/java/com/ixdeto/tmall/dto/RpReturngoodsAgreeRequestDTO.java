package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: the agreement to a return of goods. */
public class RpReturngoodsAgreeRequestDTO implements Serializable {

    private Long refundId;
    private String name;
    private String address;
    private String post;
    private String tel;
    private String mobile;
    private String remark;
    private Long sellerAddressId;
    private String channelCode;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getSellerAddressId() {
        return sellerAddressId;
    }

    public void setSellerAddressId(Long sellerAddressId) {
        this.sellerAddressId = sellerAddressId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
