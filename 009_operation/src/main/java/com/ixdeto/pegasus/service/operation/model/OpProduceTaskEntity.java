/*
 * Carries one production task: order and package codes, source and destination channels and
 * warehouse, status, fees, creator and times, plus the skus still waiting to be handled.
 * convert2Wait4HandlePackage turns one task into a Wait4HandlePackage view, and the static list
 * variant applies it to each element in order. Several String setters trim input and keep null as
 * null, while the channel name and package remark setters store values unchanged.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.service.operation.domain.Wait4HandlePackage;
import com.ixdeto.pegasus.service.operation.domain.impl.Wait4HandlePackageImpl;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class OpProduceTaskEntity {

	private Long id;

	private String orderCode;

	private String packageCode;

	private String srcChannelCode;

	private String desChannelCode;

	private Integer status;

	private Long creatorId;

	private Date createTime;

	private Date updateTime;

	private String remark;

	private BigDecimal expressFee;

	private Integer isRefused;

	private String srcWarehouseCode;
	
	private Date expectReceiveDate;
	
	/**
	 * Skus attached to this task; within this class only convert2Wait4HandlePackage reads it,
	 * rendering each entry through its toString.
	 */
	private List<Wait4HandleSku> wait4HandleSkus;


	private String srcChannelName;

	private String desChannelName;

	private BigDecimal totalPrice;

	private String packageRemark;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode == null ? null : orderCode.trim();
	}

	public String getPackageCode() {
		return packageCode;
	}

	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode == null ? null : packageCode.trim();
	}

	public String getSrcChannelCode() {
		return srcChannelCode;
	}

	public void setSrcChannelCode(String srcChannelCode) {
		this.srcChannelCode = srcChannelCode == null ? null : srcChannelCode.trim();
	}

	public String getDesChannelCode() {
		return desChannelCode;
	}

	public void setDesChannelCode(String desChannelCode) {
		this.desChannelCode = desChannelCode == null ? null : desChannelCode.trim();
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark == null ? null : remark.trim();
	}

	public BigDecimal getExpressFee() {
		return expressFee;
	}

	public void setExpressFee(BigDecimal expressFee) {
		this.expressFee = expressFee;
	}

	public Integer getIsRefused() {
		return isRefused;
	}

	public void setIsRefused(Integer isRefused) {
		this.isRefused = isRefused;
	}

	public String getSrcWarehouseCode() {
		return srcWarehouseCode;
	}

	public void setSrcWarehouseCode(String srcWarehouseCode) {
		this.srcWarehouseCode = srcWarehouseCode == null ? null : srcWarehouseCode.trim();
	}


	public String getSrcChannelName() {
		return srcChannelName;
	}

	public void setSrcChannelName(String srcChannelName) {
		this.srcChannelName = srcChannelName;
	}

	public String getDesChannelName() {
		return desChannelName;
	}

	public void setDesChannelName(String desChannelName) {
		this.desChannelName = desChannelName;
	}

	public Date getExpectReceiveDate() {
		return expectReceiveDate;
	}

	public void setExpectReceiveDate(Date expectReceiveDate) {
		this.expectReceiveDate = expectReceiveDate;
	}

	public List<Wait4HandleSku> getWait4HandleSkus() {
		return wait4HandleSkus;
	}

	public void setWait4HandleSkus(List<Wait4HandleSku> wait4HandleSkus) {
		this.wait4HandleSkus = wait4HandleSkus;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getPackageRemark() {
		return packageRemark;
	}

	public void setPackageRemark(String packageRemark) {
		this.packageRemark = packageRemark;
	}

	/**
	 * Copies only the id, package code, expected receive date, channel names, total price and both
	 * remarks into a new Wait4HandlePackageImpl. Order code, status, channel codes, source
	 * warehouse, express fee, refusal flag, creator and times are not passed on.
	 */
	public Wait4HandlePackage convert2Wait4HandlePackage(){
		Wait4HandlePackageImpl domain = new Wait4HandlePackageImpl();
		domain.setId(this.id);
		domain.setCode(this.packageCode);
		domain.setExpectReceiveDate(this.expectReceiveDate);
		// When the sku list is null or empty, setPackageDetail is not called at all, so the detail
		// keeps whatever the new impl starts with rather than being set to an empty string.
		if(CollectionUtils.isNotEmpty(this.wait4HandleSkus)){
			StringBuilder sb = new StringBuilder();
			for(Wait4HandleSku item : this.wait4HandleSkus){
				// Each sku becomes one paragraph, in list order: two skus give <p>A</p><p>B</p>,
				// where A and B are their toString results. The text is appended as is, with no
				// escaping, so any markup characters in toString output pass straight into the
				// detail.
				sb.append("<p>").append(item.toString()).append("</p>");
			}
			domain.setPackageDetail(sb.toString());
		}
		domain.setSrcChannelName(this.srcChannelName);
		domain.setDesChannelName(this.desChannelName);
		domain.setTotalPrice(this.totalPrice);
		domain.setRemark(this.remark);
		domain.setPackageRemark(this.packageRemark);
		return domain;
	}

	public static List<Wait4HandlePackage> convert2Wait4HandlePackageList(List<OpProduceTaskEntity> source){
		// A null or empty source yields null, not an empty list, so callers must check for null
		// before iterating the result.
		if(CollectionUtils.isEmpty(source))
			return null;

		// The output keeps the input order and size; a null element would throw
		// NullPointerException when convert2Wait4HandlePackage is called on it.
		List<Wait4HandlePackage> target = Lists.newArrayList();
		for(OpProduceTaskEntity item : source){
			target.add(item.convert2Wait4HandlePackage());
		}
		return target;
	}
}
