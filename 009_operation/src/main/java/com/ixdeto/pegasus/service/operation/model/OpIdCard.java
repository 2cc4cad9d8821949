/*
 * Plain mutable record for an identity card entry. It holds a name, an identityNo, front and back
 * image references, an imgStatus code, a remark and the create and update times. No field is
 * checked or derived; values are stored as set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpIdCard {
    private Long id;
    private String name;
    /**
     * identityNo is a String, so leading zeros and non-digit characters are kept exactly as given.
     */
    private String identityNo;
    /**
     * imgFront and imgBack are plain Strings; nothing here checks their format or whether the
     * images exist.
     */
    private String imgFront;
    private String imgBack;
    /**
     * Boxed Integer status code; null means unset.
     */
    private Integer imgStatus;
    private String remark;
    private Date createTime;
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getImgFront() {
        return imgFront;
    }

    public void setImgFront(String imgFront) {
        this.imgFront = imgFront;
    }

    public String getImgBack() {
        return imgBack;
    }

    public void setImgBack(String imgBack) {
        this.imgBack = imgBack;
    }

    public Integer getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(Integer imgStatus) {
        this.imgStatus = imgStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored Date reference; mutating it changes createTime here.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
