/*
 * Carries one delivery truck's data, with the integer codes for its enabled status, ownership and
 * delivery state and the Chinese labels for those codes. Static lookups map a code to its label
 * with equals, so a null or unknown code yields an empty string rather than an exception. The
 * instance getters ending in Str pass the bean's own field through those lookups for display. Two
 * static methods build new KeyValueVO lists of code-as-string and label pairs, in ascending code
 * order, for option lists.
 */
package com.ixdeto.pegasus.tms.vo;

import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 物流（或配送）车辆信息VO
 */
public class TmsDeliveryTruckInfoVO implements Serializable{

	/**
	 * 车辆状态：1-可用，0-禁用
	 */
	public static final Integer STATUS_AVAILABLE = 1;
	/**
	 * Codes are boxed Integers and are always compared with equals rather than ==, so a lookup
	 * matches any Integer holding the same value.
	 */
	public static final Integer STATUS_UNAVAILABLE = 0;
	
	/** 归属类型：1-自有车辆，2-外部车辆 */
	public static final Integer ASCRIPTION_INSIDE = 1;
	public static final Integer ASCRIPTION_OUTSIDE = 2;
	
	/**配送状态：1-空闲中、2-装货中、3-待发车、4-配送中*/
	public static final Integer DELIVERY_STATUS_IDLE = 1;
	public static final Integer DELIVERY_STATUS_LOADING = 2;
	public static final Integer DELIVERY_STATUS_WAITING_DEPARTURE= 3;
	public static final Integer DELIVERY_STATUS_TRANSITING= 4;
	
	/**
	 * Builds a new list on each call, so a caller can change it without affecting later calls;
	 * each key is the code as a string, for example "1" paired with 空闲中.
	 */
	public static List<KeyValueVO> getAllDeliveryStatusList() {
		List<KeyValueVO> list = new ArrayList<KeyValueVO>();
		list.add(new KeyValueVO(DELIVERY_STATUS_IDLE.toString(),"空闲中"));
		list.add(new KeyValueVO(DELIVERY_STATUS_LOADING.toString(),"装货中"));
		list.add(new KeyValueVO(DELIVERY_STATUS_WAITING_DEPARTURE.toString(),"待发车"));
		list.add(new KeyValueVO(DELIVERY_STATUS_TRANSITING.toString(),"配送中"));
		return list;
	}
	
	/**
	 * Same shape as the delivery status list: key "1" gives 自有车辆 and key "2" gives 外部车辆.
	 */
	public static List<KeyValueVO> getAllTruckAscriptionList() {
		List<KeyValueVO> list = new ArrayList<KeyValueVO>();
		list.add(new KeyValueVO(ASCRIPTION_INSIDE.toString(),"自有车辆"));
		list.add(new KeyValueVO(ASCRIPTION_OUTSIDE.toString(),"外部车辆"));
		return list;
	}
	
	/**
	 * Calling equals on the constant keeps a null argument from throwing; null, or any code other
	 * than 1 or 0, returns an empty string.
	 */
	public static String getStatusName(Integer status){
		if(STATUS_AVAILABLE.equals(status)){
			return "可用";
		}else if(STATUS_UNAVAILABLE.equals(status)){
			return "禁用";
		}else{
			return "";
		}
	}
	
	public static String getTruckrAscriptionName(Integer ascription){
		if(ASCRIPTION_INSIDE.equals(ascription)){
			return "自有车辆";
		}else if(ASCRIPTION_OUTSIDE.equals(ascription)){
			return "外部车辆";
		}else{
			return "";
		}
	}
	
	/**
	 * Checks the four delivery codes in turn; for example, 3 returns 待发车, while 5 or null falls
	 * through to an empty string.
	 */
	public static String getDeliveryStatusName(Integer deliveryStatus){
		if(DELIVERY_STATUS_IDLE.equals(deliveryStatus)){
			return "空闲中";
		}else if(DELIVERY_STATUS_LOADING.equals(deliveryStatus)){
			return "装货中";
		}else if(DELIVERY_STATUS_WAITING_DEPARTURE.equals(deliveryStatus)){
			return "待发车";
		}else if(DELIVERY_STATUS_TRANSITING.equals(deliveryStatus)){
			return "配送中";
		}else{
			return "";
		}
	}
	
	/**
	 * A derived display value with no backing field; it reflects deliveryStatus at the time of the
	 * call and is empty while that field is unset.
	 */
	public String getDeliveryStatusStr(){
		return getDeliveryStatusName(getDeliveryStatus());
	}
	
	public String getStatusStr(){
		return getStatusName(getStatus());
	}
	
	/**
	 * Goes through getTruckrAscriptionName, so an unset truckAscription shows as an empty string
	 * rather than a label.
	 */
	public String getTruckAscriptionStr(){
		return getTruckrAscriptionName(getTruckAscription());
	}
	/**
	 * 车辆ID
	 */
	private Long id;
	
	/**
	 * 车牌号
	 */
	private String plateNumber;
	
	/**
	 * 归属类型 1-自有车辆，2-外部车辆
	 */
	private Integer truckAscription;
	
	/**
	 * 归属描述
	 */
	private String truckDesc;
	
	/**
	 * 最大装载个数
	 */
	private Integer maxLoad;
	
	/**
	 * 最大负载总重量
	 */
	private Integer maxPayload;
	
	/**
	 * 车厢最大容纳体积
	 */
	private Integer maxCargoVolume;
	
	/**
	 * 车辆状态：1-可用，0-禁用
	 */
	private Integer status;
	
	/**
	 * 配送状态   1-空闲中、2-装货中、3-待发车
	 */
	private Integer deliveryStatus;
	
	/**
	 * 物理仓ID
	 */
	private Long physicalWarehouseId;
	
	/**
	 * 责任人ID
	 */
	private Long deliveryStaffId;
	
	/**
	 * 负责人姓名
	 */
	private String deliveryStaffName;
	
	/**
	 * 负责人联系电话
	 */
	private String deliveryStaffMobile;
	
	/**
	 * 创建用户ID
	 */
	private Long cerateUserId;
	
	/**
	 * 创建时间
	 */
	private Date createDate;

	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public Integer getTruckAscription() {
		return truckAscription;
	}

	public void setTruckAscription(Integer truckAscription) {
		this.truckAscription = truckAscription;
	}

	public String getTruckDesc() {
		return truckDesc;
	}

	public void setTruckDesc(String truckDesc) {
		this.truckDesc = truckDesc;
	}

	public Integer getMaxLoad() {
		return maxLoad;
	}

	public void setMaxLoad(Integer maxLoad) {
		this.maxLoad = maxLoad;
	}

	public Integer getMaxPayload() {
		return maxPayload;
	}

	public void setMaxPayload(Integer maxPayload) {
		this.maxPayload = maxPayload;
	}

	public Integer getMaxCargoVolume() {
		return maxCargoVolume;
	}

	public void setMaxCargoVolume(Integer maxCargoVolume) {
		this.maxCargoVolume = maxCargoVolume;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public Long getPhysicalWarehouseId() {
		return physicalWarehouseId;
	}

	public void setPhysicalWarehouseId(Long physicalWarehouseId) {
		this.physicalWarehouseId = physicalWarehouseId;
	}
	public String getDeliveryStaffName() {
		return deliveryStaffName;
	}

	public void setDeliveryStaffName(String deliveryStaffName) {
		this.deliveryStaffName = deliveryStaffName;
	}

	public String getDeliveryStaffMobile() {
		return deliveryStaffMobile;
	}

	public void setDeliveryStaffMobile(String deliveryStaffMobile) {
		this.deliveryStaffMobile = deliveryStaffMobile;
	}

	public Long getDeliveryStaffId() {
		return deliveryStaffId;
	}

	public void setDeliveryStaffId(Long deliveryStaffId) {
		this.deliveryStaffId = deliveryStaffId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	
	/**
	 * The property keeps the spelling cerateUserId, because the getter and setter names carry that
	 * spelling for any code using bean property names.
	 */
	public Long getCerateUserId() {
		return cerateUserId;
	}

	public void setCerateUserId(Long cerateUserId) {
		this.cerateUserId = cerateUserId;
	}


}
