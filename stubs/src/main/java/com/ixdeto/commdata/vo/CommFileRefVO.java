package com.ixdeto.commdata.vo;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a file kept for a business document. */
public class CommFileRefVO implements Serializable {

    /** Reference types: return request images, contract images, store announcements. */
    public static final Integer REF_TYPE_RR = 1;
    public static final Integer CONTRACT_TYPE_IMG = 2;
    public static final Integer CONTRACT_TYPE_STORE_ANNOUNCEMENT = 3;
    /** Storage: the object store. */
    public static final Integer STORAGE_OSS = 1;

    private Long id;
    private String fileName;
    private String filePath;
    private String referenceCode;
    private String referenceSecondCode;
    private Integer refType;
    private Integer storageType;
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getReferenceSecondCode() {
        return referenceSecondCode;
    }

    public void setReferenceSecondCode(String referenceSecondCode) {
        this.referenceSecondCode = referenceSecondCode;
    }

    public Integer getRefType() {
        return refType;
    }

    public void setRefType(Integer refType) {
        this.refType = refType;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
