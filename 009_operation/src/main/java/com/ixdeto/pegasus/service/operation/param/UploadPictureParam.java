/*
 * Request parameters for a picture upload: an id number, a name, a user code, and back and front
 * card photo strings. Every field is a plain string passed through unchanged, so nothing here
 * checks format, length or presence, and either photo field may be null on its own.
 */
package com.ixdeto.pegasus.service.operation.param;

public class UploadPictureParam {
    private String idNumber;
    private String name;
    private String userCode;
    private String backCardPhoto;
    private String frontCardPhoto;

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getBackCardPhoto() {
        return backCardPhoto;
    }

    public void setBackCardPhoto(String backCardPhoto) {
        this.backCardPhoto = backCardPhoto;
    }

    public String getFrontCardPhoto() {
        return frontCardPhoto;
    }

    public void setFrontCardPhoto(String frontCardPhoto) {
        this.frontCardPhoto = frontCardPhoto;
    }
}
