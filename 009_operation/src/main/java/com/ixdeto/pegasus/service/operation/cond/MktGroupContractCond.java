/*
 * Holds contract-related filter values: a status and account type as Integer codes, a code and two
 * group names as Strings, an available and an expired Date, and a free-form criteria string.
 * Setters store their arguments as given and getters return them, with no date ordering, trimming
 * or code validation, and every field starts as null.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;

public class MktGroupContractCond {
    /**
     * Integer code with no range check; null stays null.
     */
    private Integer contractStatus;
    private String code;
    private String groupName;
    private String groupNameCn;
    /**
     * Date stored by reference; nothing checks that it is earlier than expiredDate.
     */
    private Date availableDate;
    private Date expiredDate;
    private Integer accountType;
    /**
     * Free-form string kept exactly as passed, with no parsing or escaping here.
     */
    private String criteriaStr;

    public Integer getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(Integer contractStatus) {
        this.contractStatus = contractStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Date getAvailableDate() {
        return availableDate;
    }

    public void setAvailableDate(Date availableDate) {
        this.availableDate = availableDate;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(Date expiredDate) {
        this.expiredDate = expiredDate;
    }

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public String getCriteriaStr() {
        return criteriaStr;
    }

    public void setCriteriaStr(String criteriaStr) {
        this.criteriaStr = criteriaStr;
    }
}
