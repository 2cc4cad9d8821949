/*
 * Collects the widest set of filters for outbound orders waiting to ship. It covers order and
 * command codes, warehouses, SKUs, outbound types, waybill, time windows, channels, ID-card
 * checks, planned delivery and expected receipt dates, house types, exclusion lists, provinces,
 * categories and several boolean switches. Callers set what they need and pass the object to the
 * query layer; accessors only store and return values. Object fields default to null. The
 * primitive booleans fetch and autoOccupy default to false, and bigFurniture is a boxed Boolean
 * that can be null, true or false. It extends BaseQueryCond and is not Serializable.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhWmsWaitOutStockCond extends BaseQueryCond {
    private String skuCode;
    /**
     * A string whose allowed values are not defined in this class. It is null when unset.
     */
    private String connectType;
    private String physicalWarehouseCode;
    /**
     * code holds one order number, and commandCodes holds a list; both can be set independently.
     */
    private String code; // 订单号
    /**
     * A boxed Integer status filter that is null when not supplied.
     */
    private Integer commandStatus;
    /**
     * Several warehouse codes, kept separate from the single physicalWarehouseCode. Both can be
     * set together.
     */
    private List<String> warehouseCodeList;
    // 出库类型 1：销售出库 2：调拨出库 3：退厂出库 4：保点补货 5：仓仓调拨出库 6：其他出库 7：上门取件
    private List<Integer> inOutTypeList;
    // 运单号
    private String referenceCode;
    private String includeSkuCode;
    /**
     * startTime and endTime form a time window. Neither is required, and the class does not check
     * that start precedes end.
     */
    private Date startTime;
    private Date endTime;
    /**
     * A primitive boolean, so it reads false unless setFetch(true) is called. There is no "unset"
     * state.
     */
    private boolean fetch;
    //1.库内 2.在途(移入) 3.已发货(移出)
    private Integer skuStatus;
    private Integer expressType;
    private String channelName;
    /**
     * Card type codes to match. Separately, existCard carries the 0/1 check flag described below
     * it.
     */
    private List<Integer> cardTypes;
    //查询是否需要校验身份证 0:无需校验  1：需要校验
    private Integer existCard;
    /**
     * A list of channel codes, independent of the single channelName string.
     */
    private List<String> channelCodes;
    private List<String> commandCodes;
    /**
     * A single planned delivery date, in addition to the begin/end range fields that follow. The
     * class does not derive either from the other.
     */
    private Date planedDeliveryDate;
    //计划发货时间开始
    private Date planedDeliveryDateBegin;
    //计划发货时间结束
    private Date planedDeliveryDateEnd;
    /**
     * A single expected receive date, held alongside its own begin/end range.
     */
    private Date expectReceiveDate;
    //预计收获时间开始
    private Date expectReceiveDateBegin;
    //预计收货时间结束
    private Date expectReceiveDateEnd;

    /**
     * A free-text string with no format enforced here.
     */
    private String limitDeliveryDesc;

    /**
     * House types as strings, stored as the caller's list.
     */
    private List<String> houseTypes;

    /**
     * Exclusion lists for SKUs, categories, deliveries and areas. SKU and category entries are
     * String, while delivery and area entries are Long, so ids must be given in the matching type.
     */
    private List<String> excludeSkuCodes;
    private List<String> excludeCategorys;
    private List<Long> excludeDeliverys;
    private List<Long> excludeAreas;

    /**
     * A single province string, separate from the two province id lists below.
     */
    private String province;

    /**
     * provinceIds and noContainProvinceIds are independent lists. The class does not stop the same
     * id appearing in both.
     */
    private List<Integer> provinceIds;//限定省份Id

    private List<Integer> noContainProvinceIds;//不包含省份Id

    /**
     * Category ids as Integer, the same element type used by the other wait-out-stock conditions.
     */
    private List<Integer> categoryNameIds;
    
    /**
     * Set explicitly to false, which matches the default for a primitive boolean. Callers must
     * call setAutoOccupy(true) to turn it on.
     */
    private boolean autoOccupy = false;

    /**
     * A boxed Boolean with three states: null means no filter, and true or false select a value.
     * Unboxing it into a boolean while it is null throws a NullPointerException.
     */
    private Boolean bigFurniture;

    /**
     * The existing comment describes the code as a book-set code. It is null when unset.
     */
    private String packageCode; // 套书编码
    
    /**
     * The accessors for noContainProvinceIds come first, ahead of the field order. Position has no
     * effect.
     */
    public List<Integer> getNoContainProvinceIds() {
        return noContainProvinceIds;
    }

    public void setNoContainProvinceIds(List<Integer> noContainProvinceIds) {
        this.noContainProvinceIds = noContainProvinceIds;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCommandStatus() {
        return commandStatus;
    }

    public void setCommandStatus(Integer commandStatus) {
        this.commandStatus = commandStatus;
    }

    public List<String> getWarehouseCodeList() {
        return warehouseCodeList;
    }

    public void setWarehouseCodeList(List<String> warehouseCodeList) {
        this.warehouseCodeList = warehouseCodeList;
    }

    public List<Integer> getInOutTypeList() {
        return inOutTypeList;
    }

    public void setInOutTypeList(List<Integer> inOutTypeList) {
        this.inOutTypeList = inOutTypeList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getIncludeSkuCode() {
        return includeSkuCode;
    }

    public void setIncludeSkuCode(String includeSkuCode) {
        this.includeSkuCode = includeSkuCode;
    }

    /**
     * A boolean getter named with the is prefix, as bean conventions expect for primitive boolean
     * properties.
     */
    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the upper bound of the time window, or null when none was given.
     */
    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<Integer> getCardTypes() {
        return cardTypes;
    }

    public void setCardTypes(List<Integer> cardTypes) {
        this.cardTypes = cardTypes;
    }

    public Integer getExistCard() {
        return existCard;
    }

    public void setExistCard(Integer existCard) {
        this.existCard = existCard;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public List<String> getCommandCodes() {
        return commandCodes;
    }

    public void setCommandCodes(List<String> commandCodes) {
        this.commandCodes = commandCodes;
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

    /**
     * Returns the description string unchanged; no trimming or parsing happens here.
     */
    public String getLimitDeliveryDesc() {
        return limitDeliveryDesc;
    }

    public void setLimitDeliveryDesc(String limitDeliveryDesc) {
        this.limitDeliveryDesc = limitDeliveryDesc;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<Integer> getProvinceIds() {
        return provinceIds;
    }

    public void setProvinceIds(List<Integer> provinceIds) {
        this.provinceIds = provinceIds;
    }

    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }

    public Date getExpectReceiveDateBegin() {
        return expectReceiveDateBegin;
    }

    public void setExpectReceiveDateBegin(Date expectReceiveDateBegin) {
        this.expectReceiveDateBegin = expectReceiveDateBegin;
    }

    public List<String> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<String> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public List<String> getExcludeSkuCodes() {
        return excludeSkuCodes;
    }

    public void setExcludeSkuCodes(List<String> excludeSkuCodes) {
        this.excludeSkuCodes = excludeSkuCodes;
    }

    public List<String> getExcludeCategorys() {
        return excludeCategorys;
    }

    public void setExcludeCategorys(List<String> excludeCategorys) {
        this.excludeCategorys = excludeCategorys;
    }

    /**
     * Returns Long ids, unlike getExcludeSkuCodes and getExcludeCategorys, which return strings.
     */
    public List<Long> getExcludeDeliverys() {
        return excludeDeliverys;
    }

    public void setExcludeDeliverys(List<Long> excludeDeliverys) {
        this.excludeDeliverys = excludeDeliverys;
    }

    public List<Long> getExcludeAreas() {
        return excludeAreas;
    }

    public void setExcludeAreas(List<Long> excludeAreas) {
        this.excludeAreas = excludeAreas;
    }

    public Date getExpectReceiveDateEnd() {
        return expectReceiveDateEnd;
    }

    public void setExpectReceiveDateEnd(Date expectReceiveDateEnd) {
        this.expectReceiveDateEnd = expectReceiveDateEnd;
    }

    public List<Integer> getCategoryNameIds() {
        return categoryNameIds;
    }

    public void setCategoryNameIds(List<Integer> categoryNameIds) {
        this.categoryNameIds = categoryNameIds;
    }

	/**
	 * Reads false until set, because of the field initializer and the primitive type.
	 */
	public boolean isAutoOccupy() {
		return autoOccupy;
	}

	public void setAutoOccupy(boolean autoOccupy) {
		this.autoOccupy = autoOccupy;
	}

    /**
     * Returns the boxed Boolean, which may be null. Callers should test for null before using it
     * in a condition.
     */
    public Boolean getBigFurniture() {
        return bigFurniture;
    }

    public void setBigFurniture(Boolean bigFurniture) {
        this.bigFurniture = bigFurniture;
    }

    /**
     * Returns the package code or null; no lookup is performed.
     */
    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
