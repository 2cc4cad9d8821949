/*
 * Extends OpDispatchBillPackRef with the data for one package on a dispatch bill: ids of a
 * dispatch bill, a sales order, a package and a warehouse group, the package status and type, SKU
 * codes and line VOs, cards, delivery dates, and express settings. It also defines two cancel-flag
 * constants, 0 and 1, and four contains-flags for the package. OpDispatchBillVO holds lists of
 * this type both for its refs and for refs waiting to be cancelled, so the same class travels
 * inside a bill.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import java.util.Date;
import java.util.List;

public class OpDispatchBillPackRefVO extends OpDispatchBillPackRef {
    /**
     * These are boxed Integer constants, so compare them with equals rather than ==, which
     * compares references; no field of this class is set from them here.
     */
    public static final Integer CANCEL_FLAG_NO = 0;
    public static final Integer CANCEL_FLAG_YES = 1;

    private Long warehouseGroupId;
    private Integer commodityStatus;
    private Long packageId;
    private Integer packageType;
    /**
     * packageSkus holds SKU codes as strings, kept apart from opSoPackageSkuVOs, which holds line
     * objects; nothing here keeps the two lists in step.
     */
    private List<String> packageSkus;
    /**
     * containsBigFurniture is a primitive boolean that defaults to false, while the other three
     * contains-flags are Boolean and stay null until set; unboxing one of those nulls throws
     * NullPointerException.
     */
    private boolean containsBigFurniture;
    private Boolean containsJit;
    private Boolean containsCustomize;
    private Boolean containsCrossBorder;
    /**
     * canMergePackage is an Integer rather than a boolean, and no values for it are defined here.
     */
    private Integer canMergePackage;
    private Long dispatchBillId;
    private Long salesOrderId;
    private Integer packageStatus;
    /**
     * Both lists may be null until set, and the getters return the stored list itself, so changes
     * made through a returned list affect this object.
     */
    private List<OpSoPackageCard> opSoPackageCards;
    private List<OpSoPackageSkuVO> opSoPackageSkuVOs;
    private String salesOrderCode;
    private Date planedDeliveryDate;
    private Date expectReceiveDate;
    /**
     * limitDeliveryTimeDesc is text kept beside the two Date fields; it is not derived from them.
     */
    private String limitDeliveryTimeDesc;
    private String physicalWarehouseCode;
    private String salesOrderInnerRemark;
    /**
     * expressType is an Integer code and expressName is a separate text; no mapping between them
     * is kept here.
     */
    private Integer expressType;
    private String expressName;

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public List<String> getPackageSkus() {
        return packageSkus;
    }

    public void setPackageSkus(List<String> packageSkus) {
        this.packageSkus = packageSkus;
    }

    /**
     * A primitive getter never returns null; a flag that was never set reads as false.
     */
    public boolean isContainsBigFurniture() {
        return containsBigFurniture;
    }

    public void setContainsBigFurniture(boolean containsBigFurniture) {
        this.containsBigFurniture = containsBigFurniture;
    }

    /**
     * Returns the wrapper unchanged, so a flag that was never set comes back as null rather than
     * false.
     */
    public Boolean isContainsJit() {
        return containsJit;
    }

    public void setContainsJit(Boolean containsJit) {
        this.containsJit = containsJit;
    }

    public Boolean isContainsCustomize() {
        return containsCustomize;
    }

    public void setContainsCustomize(Boolean containsCustomize) {
        this.containsCustomize = containsCustomize;
    }

    public Boolean isContainsCrossBorder() {
        return containsCrossBorder;
    }

    public void setContainsCrossBorder(Boolean containsCrossBorder) {
        this.containsCrossBorder = containsCrossBorder;
    }

    public Integer getCanMergePackage() {
        return canMergePackage;
    }

    public void setCanMergePackage(Integer canMergePackage) {
        this.canMergePackage = canMergePackage;
    }

    public Long getDispatchBillId() {
        return dispatchBillId;
    }

    public void setDispatchBillId(Long dispatchBillId) {
        this.dispatchBillId = dispatchBillId;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public List<OpSoPackageCard> getOpSoPackageCards() {
        return opSoPackageCards;
    }

    public void setOpSoPackageCards(List<OpSoPackageCard> opSoPackageCards) {
        this.opSoPackageCards = opSoPackageCards;
    }

    public List<OpSoPackageSkuVO> getOpSoPackageSkuVOs() {
        return opSoPackageSkuVOs;
    }

    public void setOpSoPackageSkuVOs(List<OpSoPackageSkuVO> opSoPackageSkuVOs) {
        this.opSoPackageSkuVOs = opSoPackageSkuVOs;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getSalesOrderInnerRemark() {
        return salesOrderInnerRemark;
    }

    public void setSalesOrderInnerRemark(String salesOrderInnerRemark) {
        this.salesOrderInnerRemark = salesOrderInnerRemark;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }
}
