/*
 * Mutable holder of four String values, an image code, name, number and type, read and written
 * through plain accessors with no checks.
 */
package com.ixdeto.pegasus.service.operation.model;

public class HaiTaoImage {
    private String imageCode;
    private String imageName;
    /**
     * imageNo is a String, so values like 01 and 1 stay distinct and sort as text, not as numbers.
     */
    private String imageNo;
    private String imageType;

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageNo() {
        return imageNo;
    }

    public void setImageNo(String imageNo) {
        this.imageNo = imageNo;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
