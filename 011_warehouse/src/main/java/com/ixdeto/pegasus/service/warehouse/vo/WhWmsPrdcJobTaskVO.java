/*
 * Carries one job task through getters and setters over WhWmsPrdcJobTask: its header data, detail
 * lines, occupations and outcome. A task has a job type (1 or 2), a status (1 or 2) and a separate
 * plan status, plus the SKU, amount, barcode and dates of its output. The detail list holds
 * WhWmsPrdcJobTaskDetailVO lines and the occupation list holds WhWmsOccupyVO records, and both
 * keep the caller's list references. Two boolean switches default to false, and every other field
 * is a reference type that stays null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTask;
import java.util.Date;
import java.util.List;

public class WhWmsPrdcJobTaskVO extends WhWmsPrdcJobTask {

    /**
     * Job-type codes for jobType; compare with equals, since they are boxed Integer.
     */
    public static final Integer JOB_TYPE_ASSEMBLE = 1;//组装

    public static final Integer JOB_TYPE_SPLIT = 2;//拆分

    /**
     * Status codes for the status field. STATUS_FINISHED shares the value 2 with
     * WMS_PLAN_STATUS_FINISHED, so check which field a 2 came from.
     */
    public static final Integer STATUS_PROCESSING = 1;//处理中

    public static final Integer STATUS_FINISHED = 2;//已完成

    /**
     * Separate from STATUS_FINISHED even though both are 2; jobPlanStatus is a field kept apart
     * from status.
     */
    public static final Integer WMS_PLAN_STATUS_FINISHED = 2;//计划完成

    private Integer amount;

    private String barcode;

    private Long bcId;

    private Long createUserId;

    private Date expirationDate;

    /**
     * Defective and good finished amounts are two independent counters; nothing here sums them or
     * checks them against amount.
     */
    private Integer finishedDefectiveAmount;

    private Integer finishedGoodsAmount;

    /**
     * The field keeps the spelling historyk in both getter and setter, so a rename must change
     * both accessors and every caller.
     */
    private List<WhWmsOccupyVO> historykOccupyList;

    private Long id;

    private Integer jobPlanStatus;

    /**
     * The setter stores the caller's list itself, so later changes to that list show through
     * getJobTaskDetailList.
     */
    private List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList;

    private Integer jobType;

    /**
     * A plain list of barcode strings; nothing here checks it against the detail lines.
     */
    private List<String> materialBarcodes;

    private String memo;

    private String physicalWarehouseCode;

    /**
     * prdcJobCode, commandCode and moveStockCode are independent string codes, and nothing here
     * keeps them consistent.
     */
    private String prdcJobCode;

    private Date productDate;

    private String skuCode;

    private Integer skuStatus;

    /**
     * Primitive boolean defaulting to false, unlike the boxed fields around it.
     */
    private boolean makeNewBarcode;

    /**
     * Also a primitive boolean, so an unset occupyFlag reads as false, never null.
     */
    private boolean occupyFlag;

    private String batchNo;

    private String commandCode;

    private Long finishedUserId;

    private String moveStockCode;

    /**
     * createTime, finishedTime and the other Date fields are mutable objects stored and returned
     * by reference, so a caller that changes one changes the task's value.
     */
    private Date createTime;

    private Date finishedTime;

    /**
     * Compared with STATUS_PROCESSING and STATUS_FINISHED, but the setter accepts any Integer,
     * including null, without checking.
     */
    private Integer status;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getBcId() {
        return bcId;
    }

    public void setBcId(Long bcId) {
        this.bcId = bcId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getFinishedDefectiveAmount() {
        return finishedDefectiveAmount;
    }

    public void setFinishedDefectiveAmount(Integer finishedDefectiveAmount) {
        this.finishedDefectiveAmount = finishedDefectiveAmount;
    }

    public Integer getFinishedGoodsAmount() {
        return finishedGoodsAmount;
    }

    public void setFinishedGoodsAmount(Integer finishedGoodsAmount) {
        this.finishedGoodsAmount = finishedGoodsAmount;
    }

    public List<WhWmsOccupyVO> getHistorykOccupyList() {
        return historykOccupyList;
    }

    public void setHistorykOccupyList(List<WhWmsOccupyVO> historykOccupyList) {
        this.historykOccupyList = historykOccupyList;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getJobPlanStatus() {
        return jobPlanStatus;
    }

    public void setJobPlanStatus(Integer jobPlanStatus) {
        this.jobPlanStatus = jobPlanStatus;
    }

    public List<WhWmsPrdcJobTaskDetailVO> getJobTaskDetailList() {
        return jobTaskDetailList;
    }

    public void setJobTaskDetailList(List<WhWmsPrdcJobTaskDetailVO> jobTaskDetailList) {
        this.jobTaskDetailList = jobTaskDetailList;
    }

    public Integer getJobType() {
        return jobType;
    }

    public void setJobType(Integer jobType) {
        this.jobType = jobType;
    }

    public List<String> getMaterialBarcodes() {
        return materialBarcodes;
    }

    public void setMaterialBarcodes(List<String> materialBarcodes) {
        this.materialBarcodes = materialBarcodes;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getPrdcJobCode() {
        return prdcJobCode;
    }

    public void setPrdcJobCode(String prdcJobCode) {
        this.prdcJobCode = prdcJobCode;
    }

    public Date getProductDate() {
        return productDate;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public boolean isMakeNewBarcode() {
        return makeNewBarcode;
    }

    public void setMakeNewBarcode(boolean makeNewBarcode) {
        this.makeNewBarcode = makeNewBarcode;
    }

    public boolean isOccupyFlag() {
        return occupyFlag;
    }

    public void setOccupyFlag(boolean occupyFlag) {
        this.occupyFlag = occupyFlag;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Long getFinishedUserId() {
        return finishedUserId;
    }

    public void setFinishedUserId(Long finishedUserId) {
        this.finishedUserId = finishedUserId;
    }

    public String getMoveStockCode() {
        return moveStockCode;
    }

    public void setMoveStockCode(String moveStockCode) {
        this.moveStockCode = moveStockCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getFinishedTime() {
        return finishedTime;
    }

    public void setFinishedTime(Date finishedTime) {
        this.finishedTime = finishedTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
