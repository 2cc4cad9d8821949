/*
 * Carries the filters for searching delivery staff and extends BaseQueryCond: an id, two text
 * filters whose comments say they are fuzzy-matched, an enabled status, a physical warehouse id
 * and an ascription code. It is a plain bean with a getter and setter for each field. Nothing is
 * checked or defaulted, so each field stays null until a caller sets it.
 */
package com.ixdeto.pegasus.tms.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;

/**
 * 配送人员信息查询条件
 */
public class TmsDeliveryUserInfoCond extends BaseQueryCond implements Serializable {

	private Long id;
	/**
	 * 配送人员名称条件（模糊搜索）
	 */
	private String userNameLike;
	/**
	 * 配送人员联系方式条件（模糊搜索）
	 */
	private String userMobileLike;
	/**
	 * 启用状态
	 */
	private Integer status;
	/**
	 * 实体仓id
	 */
	private Long physicalWarehouseId;
	/**
	 * 人员归属
	 */
	private Integer userAscription;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getUserNameLike() {
		return userNameLike;
	}
	public void setUserNameLike(String userNameLike) {
		this.userNameLike = userNameLike;
	}
	public String getUserMobileLike() {
		return userMobileLike;
	}
	public void setUserMobileLike(String userMobileLike) {
		this.userMobileLike = userMobileLike;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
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
	
}
