/*
 * Holds one delivery staff member's data, plus the codes for enabled status (1 available, 0
 * disabled) and for ascription (1 internal, 2 external) with their Chinese labels. Static lookups
 * turn a code into its label and return an empty string for a null or unknown code. The instance
 * getters ending in Str apply those lookups to the bean's own fields for display, and
 * getAllUserAscriptions returns a new code-and-label list for option lists.
 */
package com.ixdeto.pegasus.tms.vo;

import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TmsDeliveryUserInfoVO implements Serializable{
	/**
	 * 可用、禁用
	 */
	public static final Integer STATUS_AVAILABLE = 1;
	public static final Integer STATUS_UNAVAILABLE = 0;
	/**
	 * 人员归属
	 */
	public static final Integer ASCRIPTION_INSIDE = 1;
	public static final Integer ASCRIPTION_OUTSIDE = 2;
	private Long id;

	/** 姓名 */
	private String userName;

	/** 启用状态 */
	private Integer status;
	
	/** 联系方式 */
	private String userMobile;

	/** 实体物流仓id */
	private Long physicalWarehouseId;
	
	/** 实体物流仓名称 */
	private String physicalWarehouseName;
	/** 人员归属 */
	private Integer userAscription;
	
	/** 归属描述 */
	private String userDesc;
	
	/**
	 * The labels here are 内部人员 and 外部人员, while TmsDeliveryTruckInfoVO gives 自有车辆 and 外部车辆 for the
	 * same codes 1 and 2, so labels must come from the matching class.
	 */
	public static String getUserAscriptionName(Integer ascription){
		if(ASCRIPTION_INSIDE.equals(ascription)){
			return "内部人员";
		}else if(ASCRIPTION_OUTSIDE.equals(ascription)){
			return "外部人员";
		}else{
			return "";
		}
	}
	
	public static String getStatusName(Integer status){
		if(STATUS_AVAILABLE.equals(status)){
			return "可用";
		}else if(STATUS_UNAVAILABLE.equals(status)){
			return "禁用";
		}else{
			return "";
		}
	}

	/**
	 * Keys are codes as strings, so the option with key "2" matches ASCRIPTION_OUTSIDE.toString();
	 * the list is rebuilt on each call.
	 */
	public static List<KeyValueVO> getAllUserAscriptions() {
		List<KeyValueVO> list = new ArrayList<KeyValueVO>();
		list.add(new KeyValueVO(ASCRIPTION_INSIDE.toString(),"内部人员"));
		list.add(new KeyValueVO(ASCRIPTION_OUTSIDE.toString(),"外部人员"));
		return list;
	}
	/**
	 * Returns an empty string while status is null, so a newly created bean shows no status label
	 * until status is set.
	 */
	public String getStatusStr() {
		return getStatusName(getStatus());
	}
	
	public String getUserAscriptionStr(){
		return getUserAscriptionName(getUserAscription());
	}
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public Long getPhysicalWarehouseId() {
		return physicalWarehouseId;
	}

	public void setPhysicalWarehouseId(Long physicalWarehouseId) {
		this.physicalWarehouseId = physicalWarehouseId;
	}

	public Integer getUserAscription() {
		return userAscription;
	}

	public void setUserAscription(Integer userAscription) {
		this.userAscription = userAscription;
	}

	public String getUserDesc() {
		return userDesc;
	}

	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}

	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}
	
	

}
