/*
 * Extends the package model with data gathered around one package: its SKU lines, delivery info,
 * cards, return SKUs, the owning sales order, warehouse codes, member and channel details, flags
 * and measurements. Nothing in the class computes or validates anything; each setter stores the
 * reference it gets, so lists, maps and nested objects stay shared with the caller. Two Integer
 * constants give the values of a cancel-make-pack choice, and a static method turns a package
 * status code into a name by asking OpSoPackageStatusEnum.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.enums.OpSoPackageStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OpSoPackageVO extends OpSoPackage {
    /**
     * These are boxed Integers, so compare them with equals; == on Integer matches by identity,
     * which holds for 0 and 1 through the valueOf cache but not for boxed values in general.
     */
    public static final Integer CANCEL_MAKE_PACK_DEFAULT = 0;
    public static final Integer CANCEL_MAKE_PACK_DISPATCH = 1;

    /**
     * SKU lines of this package; null until set, not an empty list.
     */
    private List<OpSoPackageSkuVO> opSoPackageSkuVOList;
    /**
     * channelCode, channelType and channelName are independent; setting the code does not look up
     * the name or the type.
     */
    private String channelCode;
    private String skuCode;
    private String nameCn;
    /**
     * quantity and skuQuantity further down are separate Integer fields; neither is computed from
     * opSoPackageSkuVOList.
     */
    private Integer quantity;
    private String consignment;
    /**
     * jitFlag and presaleFalg are Strings, not Booleans, so any test must compare text; their
     * valid values are not defined in this class.
     */
    private String jitFlag;
    private String presaleFalg;
    /**
     * The setter keeps the caller's Date, which is mutable, so later changes to that object show
     * here.
     */
    private Date createTime;
    private String name;
    /**
     * Delivery details are typed as the VO subclass, so the extra display fields of
     * OpSoPackageDeliveryInfoVO travel with the package.
     */
    private OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfo;
    /**
     * The Boolean flags read through is-methods here return Boolean, so they are null when unset,
     * and unboxing them in a condition throws NullPointerException.
     */
    private Boolean packageOccupyed;
    /**
     * channelDispatchWarehouseCode, expectWarehouseCode and changeWarehouseCode are three separate
     * warehouse codes; nothing here picks one over another.
     */
    private String channelDispatchWarehouseCode;
    private Integer channelType;
    /**
     * Holds OpSoPackageCard model objects directly rather than VOs.
     */
    private List<OpSoPackageCard> opSoPackageCardList;
    private String packageSkuCode;
    /**
     * occupyType, packageWarehouseModified, canMergePackage, commodityStatus, packageShortageFlag
     * and orderType are Integer codes whose values are not defined in this class.
     */
    private Integer occupyType;
    private Boolean desChannelPackage;
    private Integer packageWarehouseModified;
    private String dispatchBillCode;
    /**
     * A Short, while clearanWay below is a String; the two are stored independently and nothing
     * keeps them in agreement.
     */
    private Short clearanWayId;
    /**
     * Return SKU rows typed as ReturnSkuVO; null rather than empty when unset.
     */
    private List<ReturnSkuVO> returnSkuVoList;
    private Integer skuQuantity;
    /**
     * The owning order's VO can hold its own opSoPackageVOList of this type, so the two can
     * reference each other; code that copies or serializes by walking fields must stop at one side
     * to avoid looping.
     */
    private OpSalesOrderVO opSalesOrderVO;
    private Integer canMergePackage;
    private Long warehouseGroupId;
    private Integer commodityStatus;
    /**
     * memberCode, email and nickName copy member data onto the package; nothing here refreshes
     * them if the member changes.
     */
    private String memberCode;
    private Integer expressType;
    private String salesOrderCode;
    /**
     * canMake pairs with makeWaring below; the class sets neither from the other.
     */
    private Boolean canMake;
    private String makeWaring;
    private String clearanWay;
    /**
     * Not filled by getPackageStatusName; store that method's result here with the setter when the
     * object should carry a name.
     */
    private String packageStatusName;
    private Integer salesOrderType;
    /**
     * A package code string kept as given; nothing here checks that it refers to an existing
     * package.
     */
    private String splitFromPackageCode;
    private String deliveryCode;
    private Long presaleId;
    /**
     * oldPlanedDeliveryDate is a Date, while oetDateTime below is a String that is stored as text
     * with no parsing or format check.
     */
    private Date oldPlanedDeliveryDate;
    private String expectWarehouseCode;
    private Integer packageShortageFlag;
    /**
     * The only Boolean flag in this class read through a get-prefixed method, getValidRecord,
     * rather than an is-method.
     */
    private Boolean validRecord;
    /**
     * A String kept as given; the class neither generates nor checks it.
     */
    private String salesCodeSeed;
    /**
     * The map reference is stored as given, so entries the caller adds or removes later appear
     * here; Map.get gives null, not 0, for a key with no entry, so unboxing that result throws.
     */
    private Map<String,Integer> noLimitSkuCountMap;
    private String changeWarehouseCode;
    /**
     * jitPackageReferenceId and presaleId are plain Long ids, and nothing here checks what they
     * link to.
     */
    private Long jitPackageReferenceId;
    private String email;
    private String channelName;
    private String nickName;
    /**
     * A boxed count, null when unset; nothing checks it against the SKU lines.
     */
    private Integer packageCount;
    /**
     * weight and volume are BigDecimal with no unit fixed in this class; compare them with
     * compareTo, since equals also weighs scale.
     */
    private BigDecimal weight;
    private BigDecimal volume;
    private String dispatchWarehouseName;
    private String oetDateTime;
    private String detail;
    /**
     * detail and scan are free text kept as given.
     */
    private String scan;
    private Integer orderType;
    /**
     * Holds ids alone and is kept apart from opSoPackageSkuVOList; nothing here keeps the two
     * lists in step.
     */
    private List<Long> opSoPackageSkuIdList;

    public List<OpSoPackageSkuVO> getOpSoPackageSkuVOList() {
        return opSoPackageSkuVOList;
    }

    public void setOpSoPackageSkuVOList(List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        this.opSoPackageSkuVOList = opSoPackageSkuVOList;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getConsignment() {
        return consignment;
    }

    public void setConsignment(String consignment) {
        this.consignment = consignment;
    }

    public String getJitFlag() {
        return jitFlag;
    }

    public void setJitFlag(String jitFlag) {
        this.jitFlag = jitFlag;
    }

    public String getPresaleFalg() {
        return presaleFalg;
    }

    public void setPresaleFalg(String presaleFalg) {
        this.presaleFalg = presaleFalg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OpSoPackageDeliveryInfoVO getOpSoPackageDeliveryInfo() {
        return opSoPackageDeliveryInfo;
    }

    public void setOpSoPackageDeliveryInfo(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfo) {
        this.opSoPackageDeliveryInfo = opSoPackageDeliveryInfo;
    }

    public Boolean isPackageOccupyed() {
        return packageOccupyed;
    }

    public void setPackageOccupyed(Boolean packageOccupyed) {
        this.packageOccupyed = packageOccupyed;
    }

    public String getChannelDispatchWarehouseCode() {
        return channelDispatchWarehouseCode;
    }

    public void setChannelDispatchWarehouseCode(String channelDispatchWarehouseCode) {
        this.channelDispatchWarehouseCode = channelDispatchWarehouseCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public List<OpSoPackageCard> getOpSoPackageCardList() {
        return opSoPackageCardList;
    }

    public void setOpSoPackageCardList(List<OpSoPackageCard> opSoPackageCardList) {
        this.opSoPackageCardList = opSoPackageCardList;
    }

    public String getPackageSkuCode() {
        return packageSkuCode;
    }

    public void setPackageSkuCode(String packageSkuCode) {
        this.packageSkuCode = packageSkuCode;
    }

    public Integer getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(Integer occupyType) {
        this.occupyType = occupyType;
    }

    public Boolean isDesChannelPackage() {
        return desChannelPackage;
    }

    public void setDesChannelPackage(Boolean desChannelPackage) {
        this.desChannelPackage = desChannelPackage;
    }

    public Integer getPackageWarehouseModified() {
        return packageWarehouseModified;
    }

    public void setPackageWarehouseModified(Integer packageWarehouseModified) {
        this.packageWarehouseModified = packageWarehouseModified;
    }

    public String getDispatchBillCode() {
        return dispatchBillCode;
    }

    public void setDispatchBillCode(String dispatchBillCode) {
        this.dispatchBillCode = dispatchBillCode;
    }

    public Short getClearanWayId() {
        return clearanWayId;
    }

    public void setClearanWayId(Short clearanWayId) {
        this.clearanWayId = clearanWayId;
    }

    public List<ReturnSkuVO> getReturnSkuVoList() {
        return returnSkuVoList;
    }

    public void setReturnSkuVoList(List<ReturnSkuVO> returnSkuVoList) {
        this.returnSkuVoList = returnSkuVoList;
    }

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public OpSalesOrderVO getOpSalesOrderVO() {
        return opSalesOrderVO;
    }

    public void setOpSalesOrderVO(OpSalesOrderVO opSalesOrderVO) {
        this.opSalesOrderVO = opSalesOrderVO;
    }

    public Integer getCanMergePackage() {
        return canMergePackage;
    }

    public void setCanMergePackage(Integer canMergePackage) {
        this.canMergePackage = canMergePackage;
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

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public Boolean isCanMake() {
        return canMake;
    }

    public void setCanMake(Boolean canMake) {
        this.canMake = canMake;
    }

    public String getMakeWaring() {
        return makeWaring;
    }

    public void setMakeWaring(String makeWaring) {
        this.makeWaring = makeWaring;
    }

    public String getClearanWay() {
        return clearanWay;
    }

    public void setClearanWay(String clearanWay) {
        this.clearanWay = clearanWay;
    }

    public String getPackageStatusName() {
        return packageStatusName;
    }

    public void setPackageStatusName(String packageStatusName) {
        this.packageStatusName = packageStatusName;
    }

    public Integer getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(Integer salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public String getSplitFromPackageCode() {
        return splitFromPackageCode;
    }

    public void setSplitFromPackageCode(String splitFromPackageCode) {
        this.splitFromPackageCode = splitFromPackageCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public Date getOldPlanedDeliveryDate() {
        return oldPlanedDeliveryDate;
    }

    public void setOldPlanedDeliveryDate(Date oldPlanedDeliveryDate) {
        this.oldPlanedDeliveryDate = oldPlanedDeliveryDate;
    }

    public String getExpectWarehouseCode() {
        return expectWarehouseCode;
    }

    public void setExpectWarehouseCode(String expectWarehouseCode) {
        this.expectWarehouseCode = expectWarehouseCode;
    }

    public Integer getPackageShortageFlag() {
        return packageShortageFlag;
    }

    public void setPackageShortageFlag(Integer packageShortageFlag) {
        this.packageShortageFlag = packageShortageFlag;
    }

    public Boolean getValidRecord() {
        return validRecord;
    }

    public void setValidRecord(Boolean validRecord) {
        this.validRecord = validRecord;
    }

    public String getSalesCodeSeed() {
        return salesCodeSeed;
    }

    public void setSalesCodeSeed(String salesCodeSeed) {
        this.salesCodeSeed = salesCodeSeed;
    }

    public Map<String,Integer> getNoLimitSkuCountMap() {
        return noLimitSkuCountMap;
    }

    public void setNoLimitSkuCountMap(Map<String,Integer> noLimitSkuCountMap) {
        this.noLimitSkuCountMap = noLimitSkuCountMap;
    }

    public String getChangeWarehouseCode() {
        return changeWarehouseCode;
    }

    public void setChangeWarehouseCode(String changeWarehouseCode) {
        this.changeWarehouseCode = changeWarehouseCode;
    }

    public Long getJitPackageReferenceId() {
        return jitPackageReferenceId;
    }

    public void setJitPackageReferenceId(Long jitPackageReferenceId) {
        this.jitPackageReferenceId = jitPackageReferenceId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(Integer packageCount) {
        this.packageCount = packageCount;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public String getDispatchWarehouseName() {
        return dispatchWarehouseName;
    }

    public void setDispatchWarehouseName(String dispatchWarehouseName) {
        this.dispatchWarehouseName = dispatchWarehouseName;
    }

    public String getOetDateTime() {
        return oetDateTime;
    }

    public void setOetDateTime(String oetDateTime) {
        this.oetDateTime = oetDateTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public List<Long> getOpSoPackageSkuIdList() {
        return opSoPackageSkuIdList;
    }

    public void setOpSoPackageSkuIdList(List<Long> opSoPackageSkuIdList) {
        this.opSoPackageSkuIdList = opSoPackageSkuIdList;
    }

    /**
     * The name of a package status, as OpSoPackageStatusEnum names it.
     */
    public static String getPackageStatusName(Integer packageStatus) {
        // Static and reads no field, so it can be called without an instance; what it gives back
        // for an unknown or null code rests on OpSoPackageStatusEnum.
        return OpSoPackageStatusEnum.getNameByCode(packageStatus);
    }
}
