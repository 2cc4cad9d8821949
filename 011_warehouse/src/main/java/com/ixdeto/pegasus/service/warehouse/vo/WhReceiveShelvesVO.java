/*
 * Holds the data for one receiving-and-shelving record of a warehouse command: command and line
 * ids, source and target warehouse, SKU details, planned and received quantities, per-category
 * totals, label and barcode printing flags, images and remarks, plus nested QC and shelving-detail
 * lists. It extends BaseQueryCond, so the same object also carries date-range and list fields next
 * to the single values. Apart from plain getters and setters, three methods build Chinese display
 * labels from stored codes, and they compute these on each call rather than storing them.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import com.ixdeto.pegasus.util.model.CommFileRef;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Implements Serializable, so for an instance to be serialized every non-transient field value
 * must be serializable too, including each element of the nested VO and CommFileRef lists. Boxed
 * fields start as null and primitive booleans as false.
 */
public class WhReceiveShelvesVO extends BaseQueryCond implements Serializable {

    /**
     * whCommandId, referenceId and lineId are boxed, so each can be null. Compare them with
     * equals, because == on Integer compares object identity and only happens to work for small
     * cached values.
     */
    private Integer whCommandId;
    private Integer referenceId;
    private Integer lineId;
    private String whCmdCode;
    private Integer whCmdStatus;

    /**
     * Holds a list of command statuses beside the single whCmdStatus. Nothing in this class
     * relates the two or checks the list for duplicates, so whoever reads them decides how they
     * combine.
     */
    private List<Integer> notInWhCmdStatuss;

    /**
     * Kept apart from refCode, and no accessor copies one into the other, so a caller must set the
     * one it later reads.
     */
    private String referenceCode;

    private String refCode;

    /**
     * whSource and whTarget hold codes, while the matching name and type fields are set on their
     * own and are never looked up here. Changing a code therefore leaves its name and type as they
     * were until those are set too.
     */
    private String whSource;

    private String whTarget;

    private String physicalWhCode;

    private String whSourceName;

    private String whTargetName;

    private Integer whSourceType;

    private Integer whTargetType;

    private Integer commodityStatus;

    /**
     * whInType holds one inbound type and whInTypes holds a list; they are stored independently
     * and neither is derived from the other.
     */
    private Integer whInType;


    private List<Integer> whInTypes;


    private String skuCode;

    private String skuName;

    private String skuType;

    /**
     * Stored as one String rather than a List, so splitting several SKUs into separate values
     * happens outside this class.
     */
    private String skuList;  //多个sku

    /**
     * Held as text, unlike commandCreateTime, which is a Date; the two are not linked.
     */
    private String createTime;

    /**
     * The text form is kept separately from planedReceiveDate. No accessor parses or formats
     * between them, so updating one leaves the other unchanged.
     */
    private String planedReceiveDateStr;

    private Date planedReceiveDate;

    /**
     * Begin and End are stored as given: either may be null, and nothing here checks that Begin is
     * not after End.
     */
    private Date planedReceiveDateBegin;

    private Date planedReceiveDateEnd;

    private Integer whStatus;

    private String operator;

    private Integer operatorId;

    private Long createUserId;

    private Integer shelfLife;

    /**
     * All quantity fields are Integer and start null. Unboxing a null one in arithmetic, such as
     * planedQuantity - receivedQuantity, throws NullPointerException, so callers need a null check
     * first. No accessor checks these fields against each other; for example, receivedQuantity
     * need not equal the sum of the all* totals.
     */
    private Integer planedQuantity;

    private Integer receivedQuantity;

    private Integer wasteQuantity;

    /**
     * sampleQuantity and wasteQuantity are single values that sit next to allSampleQuantity and
     * allWasteQuantity. They are stored separately, and the class never adds one into the other.
     */
    private Integer sampleQuantity;

    private Integer inputQuantityTotal;//入库数量

    private Integer allNondefectiveQuantity;

    private Integer allDefectiveQuantity;

    private Integer allSampleQuantity;

    private Integer allWasteQuantity;

    private Integer allDisplayQuantity;//展示数量

    private Integer allPropQuantity;//道具品数量

    private Integer allQcQuantity;

    private Integer certificateSubmit;//鉴定证书  0 否  1 是

    private String barCode;//商品编码

    private String supplierCode;//供应商编码

    /**
     * Holds Long ids while whCommandId is an Integer, so moving a value between them needs an
     * explicit conversion, and a Long above Integer.MAX_VALUE cannot fit.
     */
    private List<Long> commandIdList;

    /**
     * The setters for qcList, qcDetailList and receiveShelvesDetailVOs store the caller's list
     * reference, and the getters hand back that same reference. Changes made through either side
     * therefore show up in this object, and each list can be null.
     */
    private List<WhQualityControlVO> qcList;

    private List<WhWmsWaitPutawayVO> qcDetailList;

    private List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs;

    private String rtBarCode;

    private String standard;

    private String deliveryCode; //收货对账单号

    /**
     * isImported, isHasTag, cerType, printMpCode and certNeedProdDate are Integer flags. Of these,
     * only isHasTag has a label getter here, so the rest reach callers as raw numbers or null.
     */
    private Integer isImported;

    private Integer isHasTag;

    private Integer cerType;

    private Integer printMpCode;

    private boolean useSupplierCode; //true是用供应商编码打印条码 false是用商品编码打印条码

    private String brandNameCn;//品牌

    /**
     * Both image lists share references the same way the nested VO lists do: the setter keeps the
     * given list and the getter returns it.
     */
    private List<CommFileRef> defectiveImgList;

    private List<CommFileRef> returnImgList;


    private String returnRemark;//退货备注
    private String remark;//入库单备注

    /**
     * Primitive, so it is false by default and can never be null, unlike the Integer flags.
     */
    private boolean showBgColor;

    private Integer certNeedProdDate;

    private Date popProdDate;

    private String refPackageCode;//参考包裹号

    private String customizationContent;//定制信息

    private Integer crossBorderFlag;//跨境电商标识


    /**
     * existsBarcode and specialReceive are primitive, so the explicit false only restates the
     * default; both are read through isExistsBarcode and isSpecialReceive.
     */
    private boolean existsBarcode = false;

    private Date commandCreateTime;//入库单创建时间

    /**
     * A Long, while referenceId is an Integer; they are separate fields with no conversion between
     * them.
     */
    private Long refOrderId;//参考订单ID

    private boolean specialReceive = false;

    public String getSkuType() {
        return skuType;
    }

    /**
     * Maps skuType to a Chinese label: "1" gives raw material (原材料), "2" semi-finished (半成品) and
     * "3" finished product (成品). Matching is exact, so "01" or " 1" fall through to "", as does
     * any other code. The equals calls run on skuType itself, so the EmptyUtil check above them is
     * what has to stop an empty or null value first.
     */
    public String getSkuTypeCn() {
        if (EmptyUtil.isEmpty(skuType)) {
            return "";
        }
        if (skuType.equals("1")) {
            return "原材料";
        } else if (skuType.equals("2")) {
            return "半成品";
        } else if (skuType.equals("3")) {
            return "成品";
        }
        return "";
    }

    public void setSkuType(String skuType) {
        this.skuType = skuType;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public List<Long> getCommandIdList() {
        return commandIdList;
    }

    public void setCommandIdList(List<Long> commandIdList) {
        this.commandIdList = commandIdList;
    }

    public Integer getCertificateSubmit() {
        return certificateSubmit;
    }

    /**
     * Returns "是" (yes) only when certificateSubmit is exactly 1; null, 0 and any other value, for
     * example 2, give "否" (no). The null test comes first, so intValue() is never called on a null
     * field.
     */
    public String getCertificateSubmitCn() {
        return this.certificateSubmit == null ? "否" : (this.certificateSubmit.intValue() == 1 ? "是" : "否");
    }

    public void setCertificateSubmit(Integer certificateSubmit) {
        this.certificateSubmit = certificateSubmit;
    }

    public String getPhysicalWhCode() {
        return physicalWhCode;
    }

    public void setPhysicalWhCode(String physicalWhCode) {
        this.physicalWhCode = physicalWhCode;
    }

    public Integer getWhCommandId() {
        return whCommandId;
    }

    public void setWhCommandId(Integer whCommandId) {
        this.whCommandId = whCommandId;
    }

    public String getPlanedReceiveDateStr() {
        return planedReceiveDateStr;
    }

    public void setPlanedReceiveDateStr(String planedReceiveDateStr) {
        this.planedReceiveDateStr = planedReceiveDateStr;
    }

    public String getWhCmdCode() {
        return whCmdCode;
    }

    public void setWhCmdCode(String whCmdCode) {
        this.whCmdCode = whCmdCode;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Integer getWhStatus() {
        return whStatus;
    }

    public void setWhStatus(Integer whStatus) {
        this.whStatus = whStatus;
    }

    public String getSkuList() {
        return skuList;
    }

    public void setSkuList(String skuList) {
        this.skuList = skuList;
    }

    public Integer getWhInType() {
        return whInType;
    }

    public void setWhInType(Integer whInType) {
        this.whInType = whInType;
    }

    public String getWhTarget() {
        return whTarget;
    }

    public void setWhTarget(String whTarget) {
        this.whTarget = whTarget;
    }

    public String getWhSource() {
        return whSource;
    }

    public void setWhSource(String whSource) {
        this.whSource = whSource;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<WhQualityControlVO> getQcList() {
        return qcList;
    }

    public void setQcList(List<WhQualityControlVO> qcList) {
        this.qcList = qcList;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public String getCustomizationContent() {
        return customizationContent;
    }

    public void setCustomizationContent(String customizationContent) {
        this.customizationContent = customizationContent;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public boolean isExistsBarcode() {
        return existsBarcode;
    }

    public void setExistsBarcode(boolean existsBarcode) {
        this.existsBarcode = existsBarcode;
    }

    public Date getCommandCreateTime() {
        return commandCreateTime;
    }

    public void setCommandCreateTime(Date commandCreateTime) {
        this.commandCreateTime = commandCreateTime;
    }

    public Long getRefOrderId() {
        return refOrderId;
    }

    public void setRefOrderId(Long refOrderId) {
        this.refOrderId = refOrderId;
    }

    public boolean isSpecialReceive() {
        return specialReceive;
    }

    public void setSpecialReceive(boolean specialReceive) {
        this.specialReceive = specialReceive;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public Integer getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(Integer shelfLife) {
        this.shelfLife = shelfLife;
    }

    public Integer getPlanedQuantity() {
        return planedQuantity;
    }

    public void setPlanedQuantity(Integer planedQuantity) {
        this.planedQuantity = planedQuantity;
    }

    public Integer getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Integer receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public Integer getWasteQuantity() {
        return wasteQuantity;
    }

    public void setWasteQuantity(Integer wasteQuantity) {
        this.wasteQuantity = wasteQuantity;
    }

    public Integer getSampleQuantity() {
        return sampleQuantity;
    }

    public void setSampleQuantity(Integer sampleQuantity) {
        this.sampleQuantity = sampleQuantity;
    }

    public Integer getLineId() {
        return lineId;
    }

    public void setLineId(Integer lineId) {
        this.lineId = lineId;
    }

    public String getWhTargetName() {
        return whTargetName;
    }

    public void setWhTargetName(String whTargetName) {
        this.whTargetName = whTargetName;
    }

    public String getWhSourceName() {
        return whSourceName;
    }

    public void setWhSourceName(String whSourceName) {
        this.whSourceName = whSourceName;
    }

    public List<WhWmsWaitPutawayVO> getQcDetailList() {
        return qcDetailList;
    }

    public void setQcDetailList(List<WhWmsWaitPutawayVO> qcDetailList) {
        this.qcDetailList = qcDetailList;
    }

    public List<WhWmsReceiveShelvesDetailVO> getReceiveShelvesDetailVOs() {
        return receiveShelvesDetailVOs;
    }

    public void setReceiveShelvesDetailVOs(List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs) {
        this.receiveShelvesDetailVOs = receiveShelvesDetailVOs;
    }

    public Integer getWhSourceType() {
        return whSourceType;
    }

    public void setWhSourceType(Integer whSourceType) {
        this.whSourceType = whSourceType;
    }

    public Integer getWhTargetType() {
        return whTargetType;
    }

    public void setWhTargetType(Integer whTargetType) {
        this.whTargetType = whTargetType;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getAllNondefectiveQuantity() {
        return allNondefectiveQuantity;
    }

    public void setAllNondefectiveQuantity(Integer allNondefectiveQuantity) {
        this.allNondefectiveQuantity = allNondefectiveQuantity;
    }

    public Integer getAllQcQuantity() {
        return allQcQuantity;
    }

    public void setAllQcQuantity(Integer allQcQuantity) {
        this.allQcQuantity = allQcQuantity;
    }

    public Integer getAllSampleQuantity() {
        return allSampleQuantity;
    }

    public void setAllSampleQuantity(Integer allSampleQuantity) {
        this.allSampleQuantity = allSampleQuantity;
    }

    public Integer getAllWasteQuantity() {
        return allWasteQuantity;
    }

    public void setAllWasteQuantity(Integer allWasteQuantity) {
        this.allWasteQuantity = allWasteQuantity;
    }

    public Integer getAllDefectiveQuantity() {
        return allDefectiveQuantity;
    }

    public void setAllDefectiveQuantity(Integer allDefectiveQuantity) {
        this.allDefectiveQuantity = allDefectiveQuantity;
    }

    public Integer getWhCmdStatus() {
        return whCmdStatus;
    }

    public void setWhCmdStatus(Integer whCmdStatus) {
        this.whCmdStatus = whCmdStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so editing the result edits this object's list.
     */
    public List<Integer> getNotInWhCmdStatuss() {
        return notInWhCmdStatuss;
    }

    public void setNotInWhCmdStatuss(List<Integer> notInWhCmdStatuss) {
        this.notInWhCmdStatuss = notInWhCmdStatuss;
    }

    public Integer getInputQuantityTotal() {
        return inputQuantityTotal;
    }

    public void setInputQuantityTotal(Integer inputQuantityTotal) {
        this.inputQuantityTotal = inputQuantityTotal;
    }

    public Date getPlanedReceiveDateBegin() {
        return planedReceiveDateBegin;
    }

    public void setPlanedReceiveDateBegin(Date planedReceiveDateBegin) {
        this.planedReceiveDateBegin = planedReceiveDateBegin;
    }

    public Date getPlanedReceiveDateEnd() {
        return planedReceiveDateEnd;
    }

    public void setPlanedReceiveDateEnd(Date planedReceiveDateEnd) {
        this.planedReceiveDateEnd = planedReceiveDateEnd;
    }

    public Date getPlanedReceiveDate() {
        return planedReceiveDate;
    }

    public void setPlanedReceiveDate(Date planedReceiveDate) {
        this.planedReceiveDate = planedReceiveDate;
    }

    public String getRtBarCode() {
        return rtBarCode;
    }

    public void setRtBarCode(String rtBarCode) {
        this.rtBarCode = rtBarCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public Integer getAllDisplayQuantity() {
        return allDisplayQuantity;
    }

    public void setAllDisplayQuantity(Integer allDisplayQuantity) {
        this.allDisplayQuantity = allDisplayQuantity;
    }

    public Integer getAllPropQuantity() {
        return allPropQuantity;
    }

    public void setAllPropQuantity(Integer allPropQuantity) {
        this.allPropQuantity = allPropQuantity;
    }

    public Integer getIsImported() {
        return isImported;
    }

    public void setIsImported(Integer isImported) {
        this.isImported = isImported;
    }

    public List<CommFileRef> getDefectiveImgList() {
        return defectiveImgList;
    }

    public void setDefectiveImgList(List<CommFileRef> defectiveImgList) {
        this.defectiveImgList = defectiveImgList;
    }

    public List<Integer> getWhInTypes() {
        return whInTypes;
    }

    public void setWhInTypes(List<Integer> whInTypes) {
        this.whInTypes = whInTypes;
    }

    public Integer getIsHasTag() {
        return isHasTag;
    }

    /**
     * Applies the same rule as getCertificateSubmitCn to isHasTag: 1 gives "是", and null or any
     * other value gives "否".
     */
    public String getIsHasTagCn() {
        return this.isHasTag == null ? "否" : (this.isHasTag.intValue() == 1 ? "是" : "否");
    }

    public void setIsHasTag(Integer isHasTag) {
        this.isHasTag = isHasTag;
    }

    public Integer getCerType() {
        return cerType;
    }

    public void setCerType(Integer cerType) {
        this.cerType = cerType;
    }

    public Integer getPrintMpCode() {
        return printMpCode;
    }

    public void setPrintMpCode(Integer printMpCode) {
        this.printMpCode = printMpCode;
    }

    /**
     * This boolean accessor uses the is prefix, as do isExistsBarcode, isSpecialReceive and
     * isShowBgColor, so bean-style tools see the properties as useSupplierCode, existsBarcode,
     * specialReceive and showBgColor.
     */
    public boolean isUseSupplierCode() {
        return useSupplierCode;
    }

    public void setUseSupplierCode(boolean useSupplierCode) {
        this.useSupplierCode = useSupplierCode;
    }

    public String getBrandNameCn() {
        return brandNameCn;
    }

    public void setBrandNameCn(String brandNameCn) {
        this.brandNameCn = brandNameCn;
    }

    public String getReturnRemark() {
        return returnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        this.returnRemark = returnRemark;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isShowBgColor() {
        return showBgColor;
    }

    public void setShowBgColor(boolean showBgColor) {
        this.showBgColor = showBgColor;
    }

    /**
     * certNeedProdDate is an Integer flag and popProdDate is a separate Date; nothing here
     * requires popProdDate to be set when the flag is on.
     */
    public Integer getCertNeedProdDate() {
        return certNeedProdDate;
    }

    public void setCertNeedProdDate(Integer certNeedProdDate) {
        this.certNeedProdDate = certNeedProdDate;
    }

    public Date getPopProdDate() {
        return popProdDate;
    }

    public void setPopProdDate(Date popProdDate) {
        this.popProdDate = popProdDate;
    }

    public String getRefPackageCode() {
        return refPackageCode;
    }

    public void setRefPackageCode(String refPackageCode) {
        this.refPackageCode = refPackageCode;
    }

    public List<CommFileRef> getReturnImgList() {
        return returnImgList;
    }

    public void setReturnImgList(List<CommFileRef> returnImgList) {
        this.returnImgList = returnImgList;
    }
}
