/*
 * A plain mutable bean. Each setter stores its argument unchanged and each getter returns it, with
 * no checks or defaults, so every field stays null until it is set.
 */
package com.ixdeto.pegasus.merchandise.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of op_channel.
 */
public class OpChannel implements Serializable {

	/**
	 * The value is fixed, so objects serialized before a field is added or removed still
	 * deserialize; a field absent from the stream comes back null.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	private Integer type;
	private Integer channelType;
	private Integer cityId;
	private String warehouseForSales;
	private Integer ipos;
	private Integer active;
	/**
	 * The getters return this same Date instance, so a caller that changes the returned Date also
	 * changes this object.
	 */
	private Date createTime;
	private Date updateTime;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getChannelType() {
		return channelType;
	}

	public void setChannelType(Integer channelType) {
		this.channelType = channelType;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getWarehouseForSales() {
		return warehouseForSales;
	}

	public void setWarehouseForSales(String warehouseForSales) {
		this.warehouseForSales = warehouseForSales;
	}

	public Integer getIpos() {
		return ipos;
	}

	public void setIpos(Integer ipos) {
		this.ipos = ipos;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
