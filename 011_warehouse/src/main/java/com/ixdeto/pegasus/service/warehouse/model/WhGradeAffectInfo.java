/*
 * Records one effect of a grade entry, keyed to it by whGradeId. It holds an affect code, a type,
 * an operation flag, an amount for a warehouse, and Integer status fields for sync result, source,
 * grade status and mail sending. It is a plain bean; only affectCode and warehouseCode are altered
 * on set, by trimming.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhGradeAffectInfo {
    private Long id;

    private Long whGradeId;

    private String affectCode;

    private Integer type;

    private Integer optFlag;

    /**
     * Stored as given, with no sign or range check, so negative amounts and null pass through.
     */
    private Integer amount;

    private String warehouseCode;

    private Integer syncResult;

    private Integer useSource;

    private Integer whGradeStatus;

    /**
     * Integer flag whose values this class does not define; it is null until set.
     */
    private Integer sendMailFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWhGradeId() {
        return whGradeId;
    }

    public void setWhGradeId(Long whGradeId) {
        this.whGradeId = whGradeId;
    }

    public String getAffectCode() {
        return affectCode;
    }

    public void setAffectCode(String affectCode) {
        // Trims surrounding whitespace and keeps null as null, so " X1 " is stored as "X1".
        // setWarehouseCode follows the same rule.
        this.affectCode = affectCode == null ? null : affectCode.trim();
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOptFlag() {
        return optFlag;
    }

    public void setOptFlag(Integer optFlag) {
        this.optFlag = optFlag;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode == null ? null : warehouseCode.trim();
    }

    public Integer getSyncResult() {
        return syncResult;
    }

    public void setSyncResult(Integer syncResult) {
        this.syncResult = syncResult;
    }

    public Integer getUseSource() {
        return useSource;
    }

    public void setUseSource(Integer useSource) {
        this.useSource = useSource;
    }

    public Integer getWhGradeStatus() {
        return whGradeStatus;
    }

    public void setWhGradeStatus(Integer whGradeStatus) {
        this.whGradeStatus = whGradeStatus;
    }

    public Integer getSendMailFlag() {
        return sendMailFlag;
    }

    public void setSendMailFlag(Integer sendMailFlag) {
        this.sendMailFlag = sendMailFlag;
    }
}
