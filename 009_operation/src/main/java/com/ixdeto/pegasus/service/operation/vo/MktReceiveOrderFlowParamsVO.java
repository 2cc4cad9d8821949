/*
 * Carries the request parameters of one receive-order approval step as a serializable bean:
 * source, special-submit marker, operator and entity ids, entity name and subcompany id.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;

/**
 * 收货单审批user controller请求参数
 * @Type MktReceiveOrderFlowParamsVO.java
 */
public class MktReceiveOrderFlowParamsVO  implements Serializable {
	/**
	 * 来源类型 receiveOrderCheck、receiveOrderHeadOffice
	 */
	private String receiveOrderOperateSource;
	/**
	 * Starts as the String "0", the same default MktReceiveOrderVO gives its specialSubmit.
	 * Compare it with equals, since a caller may also set it to null.
	 */
	private String specialSubmit="0";
	private Long operateId;
	private Long entityId;
	private String entityName;
	private String subcompanyId1;
	/**
	 * Here receiveOrderOperateSource is a String, while MktReceiveOrderVO keeps an Integer of the
	 * same name, so copying between them needs a conversion.
	 */
	public String getReceiveOrderOperateSource() {
		return receiveOrderOperateSource;
	}
	public void setReceiveOrderOperateSource(String receiveOrderOperateSource) {
		this.receiveOrderOperateSource = receiveOrderOperateSource;
	}
	public String getSpecialSubmit() {
		return specialSubmit;
	}
	public void setSpecialSubmit(String specialSubmit) {
		this.specialSubmit = specialSubmit;
	}
	public Long getOperateId() {
		return operateId;
	}
	public void setOperateId(Long operateId) {
		this.operateId = operateId;
	}
	public Long getEntityId() {
		return entityId;
	}
	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	public String getSubcompanyId1() {
		return subcompanyId1;
	}
	public void setSubcompanyId1(String subcompanyId1) {
		this.subcompanyId1 = subcompanyId1;
	}
}
