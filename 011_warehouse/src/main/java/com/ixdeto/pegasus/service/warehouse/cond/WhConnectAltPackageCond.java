/*
 * Filter values for looking up package records by id or id list, code, connect id, target
 * warehouse name, package-time window, express number and type, and allot record code, plus two
 * fetch switches. All fields are stored as given; the booleans start false and the rest start
 * null.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.util.Date;
import java.util.List;

public class WhConnectAltPackageCond extends BaseQueryCond {

	private Long id;
	private List<Long> ids ;
	private String code;
	
	private Long connectId;
	private String tarPhysicalWarehouseName;
	
	private Date packageTimeBegin;
	private Date packageTimeEnd;
	
	private String expressNo;
	/**
	 * A Long, while WMSConstants.ExpressType codes are Integer; Long.equals(Integer) is false even
	 * for the same number, so compare through longValue or intValue.
	 */
	private Long expressType;
	
	private String allotRcdCode;
	
	
	/**
	 * Primitive booleans, false unless set; isFetch and isFetchAllot give the bean properties
	 * fetch and fetchAllot.
	 */
	private boolean fetch;
	private boolean fetchAllot;
	
	public boolean isFetch() {
		return fetch;
	}
	public void setFetch(boolean fetch) {
		this.fetch = fetch;
	}
	public boolean isFetchAllot() {
		return fetchAllot;
	}
	public void setFetchAllot(boolean fetchAllot) {
		this.fetchAllot = fetchAllot;
	}

	public String getCode() {
		return code;
	}
	public Long getConnectId() {
		return connectId;
	}
	public String getTarPhysicalWarehouseName() {
		return tarPhysicalWarehouseName;
	}
	public Date getPackageTimeBegin() {
		return packageTimeBegin;
	}
	public Date getPackageTimeEnd() {
		return packageTimeEnd;
	}
	public String getExpressNo() {
		return expressNo;
	}
	public Long getExpressType() {
		return expressType;
	}
	public String getAllotRcdCode() {
		return allotRcdCode;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}
	public void setTarPhysicalWarehouseName(String tarPhysicalWarehouseName) {
		this.tarPhysicalWarehouseName = tarPhysicalWarehouseName;
	}
	public void setPackageTimeBegin(Date packageTimeBegin) {
		this.packageTimeBegin = packageTimeBegin;
	}
	public void setPackageTimeEnd(Date packageTimeEnd) {
		this.packageTimeEnd = packageTimeEnd;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public void setExpressType(Long expressType) {
		this.expressType = expressType;
	}
	public void setAllotRcdCode(String allotRcdCode) {
		this.allotRcdCode = allotRcdCode;
	}
	public Long getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<Long> getIds() {
		return ids;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
