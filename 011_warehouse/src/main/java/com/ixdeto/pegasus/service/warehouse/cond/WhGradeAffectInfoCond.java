/*
 * Holds filter values for looking up grade affect info records: single and list forms of the
 * record id and grade id, an affect code, a warehouse code, type codes to include or exclude, and
 * several integer flags. It extends BaseQueryCond and is Serializable, so an instance can be
 * handed whole to query code. The class itself only stores values and does no checking. Every
 * field is null until its setter is called.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class WhGradeAffectInfoCond extends BaseQueryCond implements Serializable {

	private Long id;
	/**
	 * Separate from id, so setting one neither clears nor fills the other; a filter on several
	 * records has to go through setIds.
	 */
	private List<Long> ids;
	private Long whGradeId;
	private List<Long> whGradeIds;
	private String affectCode;
	private String warehouseCode;
	/**类型方式1、线上发货类型，2、退货仓属性，3、干线发货类型，4、配送上门需要*/
	private Integer type;
	private List<Integer> types;
	/**
	 * Exclusion list kept beside the inclusion list types. Both may be set on the same object, and
	 * nothing here stops one code from appearing in both.
	 */
	private List<Integer> notInTypes;

	private Integer optFlag;
	private Integer syncResult;
	private Integer useSource;
	private Integer whGradeStatus;
	private Integer sendMailFlag;

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public List<Long> getIds() {
		return ids;
	}
	/**
	 * Stores the caller's list reference, not a copy, so later changes to that list show through
	 * this object.
	 */
	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
	public Long getWhGradeId() {
		return whGradeId;
	}
	public void setWhGradeId(Long whGradeId) {
		this.whGradeId = whGradeId;
	}
	public List<Long> getWhGradeIds() {
		return whGradeIds;
	}
	public void setWhGradeIds(List<Long> whGradeIds) {
		this.whGradeIds = whGradeIds;
	}
	public String getAffectCode() {
		return affectCode;
	}
	public void setAffectCode(String affectCode) {
		this.affectCode = affectCode;
	}
	public String getWarehouseCode() {
		return warehouseCode;
	}
	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public List<Integer> getTypes() {
		return types;
	}
	public void setTypes(List<Integer> types) {
		this.types = types;
	}
	public List<Integer> getNotInTypes() {
		return notInTypes;
	}
	public void setNotInTypes(List<Integer> notInTypes) {
		this.notInTypes = notInTypes;
	}
	public Integer getOptFlag() {
		return optFlag;
	}
	public void setOptFlag(Integer optFlag) {
		this.optFlag = optFlag;
	}
	public Integer getSyncResult() {
		return syncResult;
	}
	public void setSyncResult(Integer syncResult) {
		this.syncResult = syncResult;
	}
	public Integer getUseSource() {
		return useSource;
	}
	public void setUseSource(Integer useSource) {
		this.useSource = useSource;
	}
	public Integer getWhGradeStatus() {
		return whGradeStatus;
	}
	public void setWhGradeStatus(Integer whGradeStatus) {
		this.whGradeStatus = whGradeStatus;
	}
	public Integer getSendMailFlag() {
		return sendMailFlag;
	}
	public void setSendMailFlag(Integer sendMailFlag) {
		this.sendMailFlag = sendMailFlag;
	}
}
