package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): a warehouse command as other systems see it, the warehouse's WhCommand with its sku lines as WhCommandSkuVO. */
public class WhCommandVO implements Serializable {

    /** The warehouse command's states and in/out types. */
    public static final Integer STATUS_IN_PROCESSING = WhCommand.STATUS_IN_PROCESSING;
    public static final Integer STATUS_FINISHED = WhCommand.STATUS_FINISHED;
    public static final Integer STATUS_CANCELED = WhCommand.STATUS_CANCELED;
    public static final Integer STATUS_SHORTAGES = WhCommand.STATUS_SHORTAGES;
    public static final Integer STATUS_PICKING = WhCommand.STATUS_PICKING;
    public static final Integer STATUS_DISTRIBUTION = WhCommand.STATUS_DISTRIBUTION;
    public static final Integer STATUS_PACKING = WhCommand.STATUS_PACKING;
    public static final Integer STATUS_HANDOVER = WhCommand.STATUS_HANDOVER;
    public static final Integer STATUS_DELIVERYCOMPLETION = WhCommand.STATUS_DELIVERYCOMPLETION;
    public static final Integer STATUS_QUALITY_FINISHED = WhCommand.STATUS_QUALITY_FINISHED;
    public static final Integer TYPE_ALLOT_IN = WhCommand.TYPE_ALLOT_IN;
    public static final Integer TYPE_RETURN_IN = WhCommand.TYPE_RETURN_IN;
    public static final Integer TYPE_ALLOT_OUT = WhCommand.TYPE_ALLOT_OUT;
    public static final Integer TYPE_SALES_OUT = WhCommand.TYPE_SALES_OUT;
    public static final Integer TYPE_CHANGE_OUT = WhCommand.TYPE_CHANGE_OUT;

    private Long id;
    private String code;
    private Integer inOutType;
    private Integer commandStatus;
    private Integer commodityStatus;
    private Integer cancelFlag;
    private String warehouseCode;
    private String physicalWarehouseCode;
    private String referenceCode;
    private String outerOrderCode;
    private String batchNo;
    private Integer specialType;
    private String ext1;
    private Integer expressType;
    private String expressNo;
    private Long operatorId;
    private Date createTime;
    private Date processTime;
    private Date planedDeliveryDate;
    private List<WhCommandSkuVO> whCommandSkuList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getOuterOrderCode() {
        return outerOrderCode;
    }

    public void setOuterOrderCode(String outerOrderCode) {
        this.outerOrderCode = outerOrderCode;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Integer getSpecialType() {
        return specialType;
    }

    public void setSpecialType(Integer specialType) {
        this.specialType = specialType;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public List<WhCommandSkuVO> getWhCommandSkuList() {
        return whCommandSkuList;
    }

    public void setWhCommandSkuList(List<WhCommandSkuVO> whCommandSkuList) {
        this.whCommandSkuList = whCommandSkuList;
    }

    /** Whether the command takes stock out, as the warehouse's WhCommand tells it. */
    public boolean isOut() {
        WhCommand command = new WhCommand();
        command.setInOutType(inOutType);
        return command.isOut();
    }

    public String getCommandStatusStr() {
        return getCommandStatusStr(commandStatus);
    }

    public static String getCommandStatusStr(Integer commandStatus) {
        return WhCommand.getCommandStatusStr(commandStatus);
    }

    /** The Chinese name of the express type, from the warehouse's list of express types. */
    public String getExpressTypeStr() {
        for (java.util.Map<String, String> type : WMSConstants.ExpressType.ALLCN) {
            if (String.valueOf(expressType).equals(type.get("value"))) {
                return type.get("text");
            }
        }
        return null;
    }
}
