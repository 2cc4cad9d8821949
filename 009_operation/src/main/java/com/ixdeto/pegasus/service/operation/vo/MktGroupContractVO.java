/*
 * Presents one group contract for display: its id, code, status, group name and level, valid-from
 * and expiry dates, attached file and description, plus account and discount type codes. Besides
 * plain accessors it has four getters with no backing field that compute text on every call. Two
 * format the dates as year-month-day, and two give labels for the type codes. A null field, or a
 * type code without a label, gives an empty string rather than an error.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.DateUtil;

import java.util.Date;

public class MktGroupContractVO {

    private Long id;

    private String code;

    private Integer contractStatus;

    private String groupName;

    private String groupNameCn;

    private Integer groupLevel;

    private Date availableDate;

    private Date expiredDate;

    /**
     * fileId is an Integer while id is a Long; the file name is a separate field and is not looked
     * up from the id here.
     */
    private Integer fileId;

    private String contractDesc;

    private String fileName;

    //账号类型 0合同，1特殊
    private Integer accountType;

    //折扣类型 0 sku维度，1品牌维度,2全站八折
    private Integer discountType;

    public String getContractDesc() {
        return contractDesc;
    }

    public void setContractDesc(String contractDesc) {
        this.contractDesc = contractDesc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(Integer contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNameCn() {
        return groupNameCn;
    }

    public void setGroupNameCn(String groupNameCn) {
        this.groupNameCn = groupNameCn;
    }

    public Integer getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(Integer groupLevel) {
        this.groupLevel = groupLevel;
    }

    public Date getAvailableDate() {
        return availableDate;
    }

    /**
     * A null date returns "" without calling DateUtil; otherwise the date is formatted with the
     * pattern yyyy-MM-dd, so any time of day is left out of the text.
     */
    public String getAvailableDateStr() {
        if(this.availableDate != null) {
            return DateUtil.format(availableDate, "yyyy-MM-dd");
        }else {
            return "";
        }
    }

    public void setAvailableDate(Date availableDate) {
        this.availableDate = availableDate;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    /**
     * Same null and pattern handling as getAvailableDateStr, applied to the expiry date.
     */
    public String getExpiredDateStr() {
        if(this.expiredDate != null) {
            return DateUtil.format(expiredDate, "yyyy-MM-dd");
        }else {
            return "";
        }
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Integer getFileId() {
        return fileId;
    }

    public void setFileId(Integer fileId) {
        this.fileId = fileId;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    /**
     * 0 gives "合同顾客" and 1 gives "特殊顾客"; null or any other code, such as 2, gives "".
     */
    public String getAccountTypeName(){
        return this.accountType == null ? ""
                : this.accountType.equals(0) ? "合同顾客"
                : this.accountType.equals(1) ? "特殊顾客"
                : "";
    }

    /**
     * Matches the three codes listed at discountType: 2 gives "全站八折", while null or a code such as
     * 3 gives "".
     */
    public String getDiscountTypeName(){
        return this.discountType == null ? ""
                : this.discountType.equals(0) ? "SKU维度"
                : this.discountType.equals(1) ? "品牌维度"
                : this.discountType.equals(2) ? "全站八折"
                : "";
    }



}
