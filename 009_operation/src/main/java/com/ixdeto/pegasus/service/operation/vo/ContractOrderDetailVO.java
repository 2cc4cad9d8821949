/*
 * Carries the values for one detail row: a disabled flag, a code, an amount, a creation time, an
 * operator name, a remark and a status name. Each value sits behind a plain getter and setter with
 * no checks, defaults or derived values.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;
import java.util.Date;

public class ContractOrderDetailVO {
    /**
     * Integer, so it is null until set; this class defines no allowed values for it.
     */
    private Integer disabled;
    private String code;
    /**
     * BigDecimal keeps the amount exact; this class applies no scale or rounding.
     */
    private BigDecimal amount;
    private Date createTime;
    private String operaterName;
    private String remark;
    private String statusName;

    public Integer getDisabled() {
        return disabled;
    }

    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Stores the caller's Date object itself, not a copy, so later changes to that Date show
        // through this getter.
        this.createTime = createTime;
    }

    public String getOperaterName() {
        return operaterName;
    }

    public void setOperaterName(String operaterName) {
        this.operaterName = operaterName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
