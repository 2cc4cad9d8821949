/*
 * Extends OpStatementOfAccount with three more fields, createTime, accountCheckStatus and id,
 * reached only through plain getters and setters with no checks.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpStatementOfAccount;
import java.util.Date;

public class OpStatementOfAccountVO extends OpStatementOfAccount {
    /**
     * Date is mutable, and the setter and getter pass the same object, so changing it after a set
     * also changes this field.
     */
    private Date createTime;
    private Integer accountCheckStatus;
    private Long id;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getAccountCheckStatus() {
        return accountCheckStatus;
    }

    public void setAccountCheckStatus(Integer accountCheckStatus) {
        this.accountCheckStatus = accountCheckStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
