/*
 * Groups several sales-order packages into one dispatch unit that shares a single set of delivery,
 * receiver, warehouse and channel attributes. Packages enter only through joinPackage, which
 * appends the package and records its sales-order id so existOrderPackageIn can answer membership
 * without scanning the list. Each join swaps both collections for fresh copies, so a list obtained
 * earlier from getPackageList keeps the contents it had then. Per-package detail can ride
 * alongside in singleDispatchList, whose elements hold one package each, while the group's sales
 * orders live in salesOrderMap.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OpDispatchGroupVO {

	/**
	 * Starts empty and has no setter; only joinPackage changes which list this field points to.
	 */
	private List<OpSoPackageVO> packageList = new ArrayList<OpSoPackageVO>();
		
	/**
	 * Defaults to true and is changed only through setCanJoin; no method in this class reads it,
	 * so callers decide when a group stops accepting packages.
	 */
	private boolean canJoin = true;
	
	private String code;
	private String physicalWarehouseCode;
	private String clearanceWay;
	private String channelCode;
	private Integer inOutType;
	private Integer deliveryType;
	private Integer expressType;
	private Integer crossBorderFlag;
	 /**会员号*/
	private String memberCode;
	private Date planedDeliveryDate;
	private Date expectReceiveDate;
	private Date deliveryTime;
	private Date receiveTime;
	private String limitDeliveryTimeDesc;
	private String receiver;
	private String receiverPhone;
	private String postCode;
	private String area;
	private Long districtId;
	private String address;
	private String memo;
	private Integer orderOrigin;
	
	/**
	 * Defaults: autoMerge starts true, while the package-kind flags and canMake start false; only
	 * their setters change them.
	 */
	private boolean jitPackage = false;
	private boolean customPackage = false;
	private boolean crossBoardPackage = false;
	private boolean crossDirectMailPackage = false;
	private boolean autoMerge = true;
	private boolean canMake = false;
	
	private String makeWarning;
	private Integer commodityStatus;	//商品状态
	
	private Long operatorId;
	private Long warehouseGroupId;
	private WhWarehouseGroupVO whGroup;
	/**
	 * Starts as an empty map. The getter returns the live map, so callers can fill it in place.
	 * The setter replaces it outright, and a null passed to it is what every later getter call
	 * returns.
	 */
	private Map<String, Integer> needOccupySkuQtyMap = new HashMap<String, Integer>();
	/**
	 * Keyed by a Long. Like needOccupySkuQtyMap, it starts empty and is returned live, not copied.
	 */
	private Map<Long , OpSalesOrderVO> salesOrderMap =  new HashMap<Long , OpSalesOrderVO>();
	private MemberVO member;

    /**
     * Unlike the collections above, it has no initial value, so getSingleDispatchList returns null
     * until setSingleDispatchList is called.
     */
    private List<OpDispatchSingleVO> singleDispatchList;
	
	/**
	 * Holds the sales-order ids of packageList in a set, so duplicates collapse: two packages from
	 * order 10 give a list of size 2 but a set of {10}. It has no getter, and existOrderPackageIn
	 * is its only reader.
	 */
	private Set<Long> salesOrderIds = new HashSet<Long>();
	
	/**
	 * Answers by a hash lookup in salesOrderIds rather than by walking packageList. After joining
	 * a package whose order id is 10, a query for 10 gives true and a query for 11 gives false. If
	 * a package with a null id was joined, a null query also gives true.
	 */
	public boolean existOrderPackageIn(Long salesOrderId){
		return salesOrderIds.contains(salesOrderId);
	}
	
	/**
	 * Copies each collection before adding to it, so a list or set handed out earlier is never
	 * changed afterwards. There is no duplicate check: joining the same package twice lists it
	 * twice, but its id is recorded once. The list is extended before the id is read, so a null
	 * package is added to packageList and then getSalesOrderId throws NullPointerException,
	 * leaving no id recorded for it.
	 */
	public void joinPackage(OpSoPackageVO soPackage){
		this.packageList = new ArrayList<OpSoPackageVO>(this.packageList);
		this.packageList.add(soPackage);		
		this.salesOrderIds = new HashSet<Long>(this.salesOrderIds);
		this.salesOrderIds.add(soPackage.getSalesOrderId());
	}

	
	public String getClearanceWay() {
		return clearanceWay;
	}

	public void setClearanceWay(String clearanceWay) {
		this.clearanceWay = clearanceWay;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isCrossDirectMailPackage() {
		return crossDirectMailPackage;
	}

	public void setCrossDirectMailPackage(boolean crossDirectMailPackage) {
		this.crossDirectMailPackage = crossDirectMailPackage;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public Integer getInOutType() {
		return inOutType;
	}

	public void setInOutType(Integer inOutType) {
		this.inOutType = inOutType;
	}

	public Integer getDeliveryType() {
		return deliveryType;
	}

	public void setDeliveryType(Integer deliveryType) {
		this.deliveryType = deliveryType;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	/**
	 * Date values are stored and returned by reference, so changing a Date object after setting it
	 * also changes what this group reports.
	 */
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

	public Date getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(Date deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getLimitDeliveryTimeDesc() {
		return limitDeliveryTimeDesc;
	}

	public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
		this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
	
	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Integer getOrderOrigin() {
		return orderOrigin;
	}

	public void setOrderOrigin(Integer orderOrigin) {
		this.orderOrigin = orderOrigin;
	}

	/**
	 * Returns the current list itself. A later joinPackage swaps in a new list, so this reference
	 * will not show packages joined after the call.
	 */
	public List<OpSoPackageVO> getPackageList() {
		return packageList;
	}

	public boolean isCanJoin() {
		return canJoin;
	}

	public void setCanJoin(boolean canJoin) {
		this.canJoin = canJoin;
	}

	public boolean isJitPackage() {
		return jitPackage;
	}

	public void setJitPackage(boolean jitPackage) {
		this.jitPackage = jitPackage;
	}

	public boolean isCustomPackage() {
		return customPackage;
	}

	public void setCustomPackage(boolean customPackage) {
		this.customPackage = customPackage;
	}

	public boolean isCrossBoardPackage() {
		return crossBoardPackage;
	}

	public void setCrossBoardPackage(boolean crossBoardPackage) {
		this.crossBoardPackage = crossBoardPackage;
	}

	public Long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	public boolean isCanMake() {
		return canMake;
	}

	public void setCanMake(boolean canMake) {
		this.canMake = canMake;
	}

	public String getMakeWarning() {
		return makeWarning;
	}

	public void setMakeWarning(String makeWarning) {
		this.makeWarning = makeWarning;
	}

	public Integer getCommodityStatus() {
		return commodityStatus;
	}

	public void setCommodityStatus(Integer commodityStatus) {
		this.commodityStatus = commodityStatus;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public Long getWarehouseGroupId() {
		return warehouseGroupId;
	}

	public void setWarehouseGroupId(Long warehouseGroupId) {
		this.warehouseGroupId = warehouseGroupId;
	}

	public WhWarehouseGroupVO getWhGroup() {
		return whGroup;
	}

	public void setWhGroup(WhWarehouseGroupVO whGroup) {
		this.whGroup = whGroup;
	}

	public boolean isAutoMerge() {
		return autoMerge;
	}

	public void setAutoMerge(boolean autoMerge) {
		this.autoMerge = autoMerge;
	}

	public Map<String, Integer> getNeedOccupySkuQtyMap() {
		return needOccupySkuQtyMap;
	}

	public void setNeedOccupySkuQtyMap(Map<String, Integer> needOccupySkuQtyMap) {
		this.needOccupySkuQtyMap = needOccupySkuQtyMap;
	}

	public Map<Long, OpSalesOrderVO> getSalesOrderMap() {
		return salesOrderMap;
	}

	public void setSalesOrderMap(Map<Long, OpSalesOrderVO> salesOrderMap) {
		this.salesOrderMap = salesOrderMap;
	}


	public MemberVO getMember() {
		return member;
	}

	public void setMember(MemberVO member) {
		this.member = member;
	}
	public List<OpDispatchSingleVO> getSingleDispatchList() {
		return singleDispatchList;
	}

	public void setSingleDispatchList(List<OpDispatchSingleVO> singleDispatchList) {
		this.singleDispatchList = singleDispatchList;
	}
}
