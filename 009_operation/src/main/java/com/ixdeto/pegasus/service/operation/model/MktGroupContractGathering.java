/*
 * Holds one money record tied to a contract as a plain mutable bean. Each accessor reads or writes
 * its field directly with no checks, so any field may be null until a caller or mapper sets it. A
 * record carries a numeric contractId, a text contractCode and a separate toContractId, so it can
 * be matched by more than one contract reference. MktGroupContractGatheringExample filters on
 * contractId alone.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class MktGroupContractGathering {
    private Long id;
    /**
     * Kept as BigDecimal so sums stay exact; compare amounts with compareTo, since equals also
     * checks scale and treats 10.0 and 10.00 as different.
     */
    private BigDecimal amount;
    /**
     * A boxed Integer code, like paymentType; an unset code reads as null, and unboxing it into an
     * int throws NullPointerException.
     */
    private Integer gatheringType;
    private Date createTime;
    /**
     * A second contract reference next to contractId; nothing in this class links or checks the
     * two against each other.
     */
    private Long toContractId;
    private Long createOperatorId;
    private String createOperatorName;
    private String contractCode;
    private String filePath;
    private Integer paymentType;
    private Long contractId;
    private String remark;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Integer getGatheringType() {
        return gatheringType;
    }

    public void setGatheringType(Integer gatheringType) {
        this.gatheringType = gatheringType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getToContractId() {
        return toContractId;
    }

    public void setToContractId(Long toContractId) {
        this.toContractId = toContractId;
    }

    public Long getCreateOperatorId() {
        return createOperatorId;
    }

    public void setCreateOperatorId(Long createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
