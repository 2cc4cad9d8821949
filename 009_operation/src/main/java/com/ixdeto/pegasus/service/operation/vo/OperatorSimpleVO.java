/*
 * Pairs an Integer operator id with a String name through plain getters and setters, and both
 * start null.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OperatorSimpleVO {
    private Integer operatorId;
    private String operatorName;

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
