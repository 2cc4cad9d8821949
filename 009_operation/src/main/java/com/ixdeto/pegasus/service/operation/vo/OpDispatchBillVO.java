/*
 * Extends OpDispatchBill with the data gathered around one dispatch bill: its package refs as both
 * OpDispatchBillPackRefVO and plain OpDispatchBillPackRef lists, package cards and package VOs,
 * receiver and address data, dates, express settings, flags and six extension strings. Static
 * constants give the add and update operation flags, two order origins and four bill statuses. Two
 * immutable maps turn delivery-type and status codes into display labels. Switches such as
 * secondConfirmed, logRefPack and autoFinish are only stored here and are never read by this
 * class.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.google.common.collect.ImmutableMap;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBill;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpDispatchBillVO extends OpDispatchBill {
    /**
     * Operation flags: 1 means add and 2 means update; as Integer constants they should be
     * compared with equals.
     */
    public static final Integer OPT_FLAG_ADD = 1;
    public static final Integer OPT_FLAG_UPDATE = 2;
    /**
     * ORDER_ORIGIN_CUSTOMER is 2 and ORDER_ORIGIN_SYS is 1; no field in this class is assigned
     * from them.
     */
    public static final Integer ORDER_ORIGIN_CUSTOMER = 2;
    public static final Integer ORDER_ORIGIN_SYS = 1;
    /**
     * Status codes run from -1 for cancel through 0, 1 and 2; STATUS_MAP below lists all four, so
     * a code outside -1..2, such as 3, gets null from it.
     */
    public static final Integer STATUS_CANCEL = -1;
    public static final Integer STATUS_DELIVERED = 2;
    public static final Integer STATUS_DELIVERING = 1;
    public static final Integer STATUS_WAIT_DELIVERY = 0;
    /**
     * Keyed by the two delivery-type constants of OpSoPackage and labelled as express and
     * non-express. ImmutableMap.of rejects duplicate or null keys when the class initialises, so
     * the two constants must differ and be non-null, or loading this class fails.
     */
    public static final Map<Integer, String> DELIVERY_TYPE_MAP = ImmutableMap.of(OpSoPackage.DELIVERY_TYPE_EXPRESS, "快递", OpSoPackage.DELIVERY_TYPE_NOT_EXPRESS, "非快递");
    /**
     * Maps each of the four status codes to its label for waiting to ship, delivering, delivered
     * and cancelled. For example, STATUS_MAP.get(1) gives the delivering label and get(3) gives
     * null. The map is immutable, so put throws UnsupportedOperationException.
     */
    public static final Map<Integer, String> STATUS_MAP = ImmutableMap.of(STATUS_WAIT_DELIVERY, "待发货", STATUS_DELIVERING, "配送中", STATUS_DELIVERED, "已送达", STATUS_CANCEL, "已取消");

    private Date receiveTime;
    private List<String> packageCodes;
    /**
     * Two ref lists coexist: opDispatchBillPackRefVOs with the richer VO type and
     * opDispatchBillPackRefs with the base model type; nothing here keeps them consistent, so
     * filling one leaves the other untouched.
     */
    private List<OpDispatchBillPackRefVO> opDispatchBillPackRefVOs;
    private List<OpSoPackageCard> opSoPackageCards;
    private List<OpDispatchBillPackRef> opDispatchBillPackRefs;
    /**
     * Primitive booleans such as secondConfirmed and needCheckFlag default to false when never
     * set, unlike the Boolean canMake, which defaults to null.
     */
    private boolean secondConfirmed;
    private boolean needCheckFlag;
    private String channelCode;
    /**
     * These fields share names with fields on OpDispatchBillPackRefVO (warehouse group, commodity
     * status, both dates, limit description and express type); the bill-level and ref-level values
     * are separate and are not synced here.
     */
    private Long warehouseGroupId;
    private Integer commodityStatus;
    private Date planedDeliveryDate;
    private Date expectReceiveDate;
    private String limitDeliveryTimeDesc;
    private Integer expressType;
    /**
     * The receiver data here (member code, district id, address, receiver, phone) and zipCode
     * further down are all stored as given, with no format or presence check.
     */
    private String memberCode;
    private Long districtId;
    private String address;
    private String receiver;
    private String receiverPhone;
    /**
     * waitCancelBillPackRefVOs is a separate list from opDispatchBillPackRefVOs; nothing stops the
     * same ref from appearing in both, and the CANCEL_FLAG constants of OpDispatchBillPackRefVO
     * are not applied by this class.
     */
    private List<OpDispatchBillPackRefVO> waitCancelBillPackRefVOs;
    /**
     * logDeliveryInfo and logRefPack are plain switches that are read through their getters; this
     * class never reads them itself.
     */
    private boolean logDeliveryInfo;
    private boolean logRefPack;
    /**
     * statusStr is not filled from STATUS_MAP automatically; a caller that wants a label must look
     * it up, for example STATUS_MAP.get(-1) for a cancelled bill, and set it here.
     */
    private String statusStr;
    private String memo;
    private String expressNo;
    private Long operatorId;
    private boolean processAfterFlag;
    /**
     * isJit, isCustomize, isCrossBorder and isBigFurniture are Integer here but Boolean or boolean
     * on OpDispatchBillPackRefVO, so copying between the two needs an explicit conversion and a
     * null check.
     */
    private Integer isJit;
    private Integer isCustomize;
    private Integer isCrossBorder;
    private Integer isBigFurniture;
    /**
     * A deliveryType value can be looked up in DELIVERY_TYPE_MAP; any value other than the two
     * OpSoPackage constants, including null, gets null from it.
     */
    private Integer deliveryType;
    /**
     * expressTypeName is a separate string and is not derived from expressType here.
     */
    private String expressTypeName;
    private String zipCode;
    /**
     * autoFinish is primitive and reads false unless it is set.
     */
    private boolean autoFinish;
    /**
     * canMake is a Boolean that starts null; makeWarning is a separate text that nothing here sets
     * when canMake is false.
     */
    private Boolean canMake;
    private String makeWarning;
    /**
     * packageList holds OpSoPackageVO objects and is a separate list from packageCodes; the two
     * are not kept in step.
     */
    private List<OpSoPackageVO> packageList;
    private Integer inOutType;
    private String batchNo;
    private Long createUserId;
    /**
     * Six extension strings with no meaning assigned in this class; each is stored and returned as
     * given.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    /**
     * commandStatus is an Integer with no constants defined here, and its values are not covered
     * by STATUS_MAP.
     */
    private Integer commandStatus;
    /**
     * firstPackageId is stored on its own; nothing here checks that it matches an entry of
     * packageList.
     */
    private Long firstPackageId;
    private String warehouseCode;
    private String channelName;
    /**
     * currPackageCode is a single package code held beside the packageCodes list; no method here
     * checks that it is in that list.
     */
    private String currPackageCode;

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }

    public List<OpDispatchBillPackRefVO> getOpDispatchBillPackRefVOs() {
        return opDispatchBillPackRefVOs;
    }

    public void setOpDispatchBillPackRefVOs(List<OpDispatchBillPackRefVO> opDispatchBillPackRefVOs) {
        this.opDispatchBillPackRefVOs = opDispatchBillPackRefVOs;
    }

    public List<OpSoPackageCard> getOpSoPackageCards() {
        return opSoPackageCards;
    }

    public void setOpSoPackageCards(List<OpSoPackageCard> opSoPackageCards) {
        this.opSoPackageCards = opSoPackageCards;
    }

    public List<OpDispatchBillPackRef> getOpDispatchBillPackRefs() {
        return opDispatchBillPackRefs;
    }

    public void setOpDispatchBillPackRefs(List<OpDispatchBillPackRef> opDispatchBillPackRefs) {
        this.opDispatchBillPackRefs = opDispatchBillPackRefs;
    }

    public boolean isSecondConfirmed() {
        return secondConfirmed;
    }

    public void setSecondConfirmed(boolean secondConfirmed) {
        this.secondConfirmed = secondConfirmed;
    }

    public boolean isNeedCheckFlag() {
        return needCheckFlag;
    }

    public void setNeedCheckFlag(boolean needCheckFlag) {
        this.needCheckFlag = needCheckFlag;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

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

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public List<OpDispatchBillPackRefVO> getWaitCancelBillPackRefVOs() {
        return waitCancelBillPackRefVOs;
    }

    public void setWaitCancelBillPackRefVOs(List<OpDispatchBillPackRefVO> waitCancelBillPackRefVOs) {
        this.waitCancelBillPackRefVOs = waitCancelBillPackRefVOs;
    }

    public boolean isLogDeliveryInfo() {
        return logDeliveryInfo;
    }

    public void setLogDeliveryInfo(boolean logDeliveryInfo) {
        this.logDeliveryInfo = logDeliveryInfo;
    }

    public boolean isLogRefPack() {
        return logRefPack;
    }

    public void setLogRefPack(boolean logRefPack) {
        this.logRefPack = logRefPack;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public boolean isProcessAfterFlag() {
        return processAfterFlag;
    }

    public void setProcessAfterFlag(boolean processAfterFlag) {
        this.processAfterFlag = processAfterFlag;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public Integer getIsCustomize() {
        return isCustomize;
    }

    public void setIsCustomize(Integer isCustomize) {
        this.isCustomize = isCustomize;
    }

    public Integer getIsCrossBorder() {
        return isCrossBorder;
    }

    public void setIsCrossBorder(Integer isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public Integer getIsBigFurniture() {
        return isBigFurniture;
    }

    public void setIsBigFurniture(Integer isBigFurniture) {
        this.isBigFurniture = isBigFurniture;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getExpressTypeName() {
        return expressTypeName;
    }

    public void setExpressTypeName(String expressTypeName) {
        this.expressTypeName = expressTypeName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public boolean isAutoFinish() {
        return autoFinish;
    }

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    /**
     * Returns the wrapper unchanged; using the result as a boolean while canMake is still null
     * throws NullPointerException on unboxing.
     */
    public Boolean isCanMake() {
        return canMake;
    }

    public void setCanMake(Boolean canMake) {
        this.canMake = canMake;
    }

    public String getMakeWarning() {
        return makeWarning;
    }

    public void setMakeWarning(String makeWarning) {
        this.makeWarning = makeWarning;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds to it changes the
     * packageList of this bill.
     */
    public List<OpSoPackageVO> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<OpSoPackageVO> packageList) {
        this.packageList = packageList;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public Long getFirstPackageId() {
        return firstPackageId;
    }

    public void setFirstPackageId(Long firstPackageId) {
        this.firstPackageId = firstPackageId;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCurrPackageCode() {
        return currPackageCode;
    }

    public void setCurrPackageCode(String currPackageCode) {
        this.currPackageCode = currPackageCode;
    }
}
