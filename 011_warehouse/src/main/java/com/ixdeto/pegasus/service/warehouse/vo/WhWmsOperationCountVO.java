/*
 * Holds per-operator work counts for display: the operator's name and id, then three pairs of
 * tallies, each a count of finished commands and the SKU quantity on them. The pairs cover a whole
 * span, the current period and a time slot. All values are boxed and start as null, and the class
 * only stores what a caller computes.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

/**
 * ClassName: WhWmsOperationCountVO
 */
public class WhWmsOperationCountVO {

    /**操作人名称*/
    private String operatorName;

    /**操作人id*/
    private Long operatorId;

    /**已完成命令数量*/
    private Integer cmdCount;

    /**已完成命令SKU数量*/
    private Integer cmdSkuQuantityCount;

    /**当期已完成命令数量*/
    private Integer dateCmdCount;

    /**当期已完成命令SKU数量*/
    private Integer dateCmdSkuQuantityCount;

    /**时段已完成命令数量*/
    private Integer hourCmdCount;

    /**时段已完成命令SKU数量*/
    private Integer hourCmdSkuQuantityCount;

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    /**
     * A boxed Integer, so an operator with nothing counted may come back null rather than 0, and
     * summing these without a null check throws NullPointerException.
     */
    public Integer getCmdCount() {
        return cmdCount;
    }

    public void setCmdCount(Integer cmdCount) {
        this.cmdCount = cmdCount;
    }

    public Integer getCmdSkuQuantityCount() {
        return cmdSkuQuantityCount;
    }

    public void setCmdSkuQuantityCount(Integer cmdSkuQuantityCount) {
        this.cmdSkuQuantityCount = cmdSkuQuantityCount;
    }

    /**
     * Filled independently of cmdCount; nothing here requires the period figure to be at most the
     * overall one.
     */
    public Integer getDateCmdCount() {
        return dateCmdCount;
    }

    public void setDateCmdCount(Integer dateCmdCount) {
        this.dateCmdCount = dateCmdCount;
    }

    public Integer getDateCmdSkuQuantityCount() {
        return dateCmdSkuQuantityCount;
    }

    public void setDateCmdSkuQuantityCount(Integer dateCmdSkuQuantityCount) {
        this.dateCmdSkuQuantityCount = dateCmdSkuQuantityCount;
    }

    /**
     * Like the period pair, the time-slot figures are only stored here and never derived from the
     * other counts.
     */
    public Integer getHourCmdCount() {
        return hourCmdCount;
    }

    public void setHourCmdCount(Integer hourCmdCount) {
        this.hourCmdCount = hourCmdCount;
    }

    public Integer getHourCmdSkuQuantityCount() {
        return hourCmdSkuQuantityCount;
    }

    public void setHourCmdSkuQuantityCount(Integer hourCmdSkuQuantityCount) {
        this.hourCmdSkuQuantityCount = hourCmdSkuQuantityCount;
    }
}
