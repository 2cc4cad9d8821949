/*
 * Serializable holder of a member's code, name, identity number, front and back card photo strings
 * and an integer photo state.
 */
package com.ixdeto.member.dto;

import java.io.Serializable;

/** Stand-in for the shop's member system: the photos and state of a member's identity card. */
public class UpdateIdCardImgDTO implements Serializable {

    private String memberCode;
    private String name;
    private String idNumber;
    private String frontCardPhoto;
    private String backCardPhoto;
    private Integer imgStatus;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getFrontCardPhoto() {
        return frontCardPhoto;
    }

    public void setFrontCardPhoto(String frontCardPhoto) {
        this.frontCardPhoto = frontCardPhoto;
    }

    public String getBackCardPhoto() {
        return backCardPhoto;
    }

    public void setBackCardPhoto(String backCardPhoto) {
        this.backCardPhoto = backCardPhoto;
    }

    public Integer getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(Integer imgStatus) {
        this.imgStatus = imgStatus;
    }
}
