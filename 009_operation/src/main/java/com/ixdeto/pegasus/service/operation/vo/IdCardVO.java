/*
 * Extends the OpIdCard model with display data for an identity card record: a linked order code, a
 * list of orders, a status label and an audit failure reason with its text. The static lookup
 * turns a failure-reason code into its label, which a caller can then store with setFailReasonStr.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpIdCard;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;

import java.util.List;

public class IdCardVO extends OpIdCard{

    private String salesOrder;
    private List<OpSalesOrder> salesOrders;
    private String statusName;

    private Integer failReason;
    private String failReasonStr;

    public String getSalesOrder() {
        return salesOrder;
    }

    public void setSalesOrder(String salesOrder) {
        this.salesOrder = salesOrder;
    }

    public List<OpSalesOrder> getSalesOrders() {
        return salesOrders;
    }

    public void setSalesOrders(List<OpSalesOrder> salesOrders) {
        this.salesOrders = salesOrders;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public Integer getFailReason() {
        return failReason;
    }

    public void setFailReason(Integer failReason) {
        this.failReason = failReason;
    }

    public String getFailReasonStr() {
        return failReasonStr;
    }

    public void setFailReasonStr(String failReasonStr) {
        this.failReasonStr = failReasonStr;
    }

    /**
     * Each constant is the receiver of equals, so a null code matches none and returns "" without
     * a NullPointerException; for example 3 gives "姓名被遮挡" and 7 gives "".
     */
    public static String getFaliReasonStr(Integer failReason) {
        return AUDIT_FAIL_REASON_USER_NOT_CONFIRM.equals(failReason) ? "用户不符"
                : AUDIT_FAIL_REASON_IMG_NOT_CLEAR.equals(failReason) ? "图片不清晰"
                : AUDIT_FAIL_REASON_NAME_COVERED.equals(failReason) ? "姓名被遮挡"
                : AUDIT_FAIL_REASON_NUMBER_COVERED.equals(failReason) ? "身份证号被遮挡"
                : "";

    }

    /**
     * Failure-reason codes 1 to 4 read by the lookup above; being static, they are set when the
     * class loads, before the method can run, even though they are declared after it.
     */
    public static final Integer AUDIT_FAIL_REASON_USER_NOT_CONFIRM = 1;
    public static final Integer AUDIT_FAIL_REASON_IMG_NOT_CLEAR = 2;
    public static final Integer AUDIT_FAIL_REASON_NAME_COVERED = 3;

    public static final Integer AUDIT_FAIL_REASON_NUMBER_COVERED = 4;



}
