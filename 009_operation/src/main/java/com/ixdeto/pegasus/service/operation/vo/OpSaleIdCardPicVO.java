/*
 * Carries one identity-card record for a sale: the card number and holder name, front and back
 * image values, and the member's code, name and mobile, each set and read as given with no checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpSaleIdCardPicVO {
    private String memberCode;
    /**
     * Held as text, so leading zeros survive and no numeric range applies.
     */
    private String identityNo;
    /**
     * Separate from memberName below; setting one never fills the other.
     */
    private String name;
    private String code;
    /**
     * The images are plain strings here; nothing in this class loads, checks or resolves them.
     */
    private String imgBack;
    private String imgFront;
    private Long id;
    private String memberName;
    private String mobile;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgBack() {
        return imgBack;
    }

    public void setImgBack(String imgBack) {
        this.imgBack = imgBack;
    }

    public String getImgFront() {
        return imgFront;
    }

    public void setImgFront(String imgFront) {
        this.imgFront = imgFront;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
