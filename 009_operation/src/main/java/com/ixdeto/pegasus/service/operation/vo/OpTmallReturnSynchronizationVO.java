/*
 * Holds plain fields with no logic: the text fields refuseMessage, remark, address, post and tel,
 * a fileName with raw refuseProof bytes, and two Long ids. Every field starts null, and each
 * getter returns what its setter last stored, with no checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpTmallReturnSynchronizationVO {
    private String refuseMessage;
    private String fileName;
    /**
     * The setter keeps the caller's array itself and the getter hands out that same array, so
     * writing into it afterwards changes the bytes this object holds; copy it first if the
     * original must stay fixed.
     */
    private byte[] refuseProof;
    private Long refuseReasonId;
    private String address;
    private String post;
    private String tel;
    private String remark;
    private Long sellerAddressId;

    public String getRefuseMessage() {
        return refuseMessage;
    }

    public void setRefuseMessage(String refuseMessage) {
        this.refuseMessage = refuseMessage;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getRefuseProof() {
        return refuseProof;
    }

    public void setRefuseProof(byte[] refuseProof) {
        this.refuseProof = refuseProof;
    }

    public Long getRefuseReasonId() {
        return refuseReasonId;
    }

    public void setRefuseReasonId(Long refuseReasonId) {
        this.refuseReasonId = refuseReasonId;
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
}
