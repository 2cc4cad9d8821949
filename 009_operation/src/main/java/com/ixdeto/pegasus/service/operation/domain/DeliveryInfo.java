/*
 * Mutable carrier for the shipping details of one package: the owning task, the package code, the
 * express type, the delivery code, the fee and the operator. It has no constructor logic and no
 * validation, so every field starts null and stays null until its setter is called. Callers fill
 * it through the setters and read it back through the getters.
 */
package com.ixdeto.pegasus.service.operation.domain;

import java.math.BigDecimal;

public class DeliveryInfo {

    /**
     * Identifier of the task this delivery belongs to.
     */
    private Long taskId;

    private String packageCode;

    private Integer expressType;

    private String deliveryCode;

    /**
     * The fee is a BigDecimal, so amounts keep their exact decimal scale instead of picking up
     * binary rounding.
     */
    private BigDecimal expressFee;

    private Long operatorId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public BigDecimal getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(BigDecimal expressFee) {
        this.expressFee = expressFee;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * The text lists every field except operatorId, so log lines built from it do not show who did
     * the operation.
     */
    @Override
    public String toString() {
        return "DeliveryInfo{" +
                "taskId=" + taskId +
                ", packageCode='" + packageCode + '\'' +
                ", expressType=" + expressType +
                ", deliveryCode='" + deliveryCode + '\'' +
                ", expressFee=" + expressFee +
                '}';
    }
}
