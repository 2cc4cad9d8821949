/*
 * Holds one physical warehouse's start-rule settings: sales-out and change-out switches, a minimum
 * unfinished count, a time cutoff string, a start interval and an auto-distribute switch. It is a
 * bean with paired accessors, and only intercetDateTime carries a validation constraint.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import javax.validation.constraints.Pattern;

public class WhWmsConnectStartRuleConfigVO {
    private Long id;

    private String physicalWarehouseCode;
    
    private String physicalWarehouseName;

    /**
     * The switches are Boolean objects, so an unset switch is null rather than false, and unboxing
     * it without a check throws.
     */
    private Boolean startSalesOut;

    private Boolean startChangeOut;

    private Integer unfinishedMinCount;
    
    /**
     * The pattern needs three colon-separated groups of one or two digits. For example, "9:05:30"
     * and "23:59:59" pass, while "123:00:00" and "9:05" fail. Digit ranges are not limited, so
     * "99:99:99" also passes. Under Bean Validation a null value counts as valid, and the check
     * runs only where a validator is applied.
     */
    @Pattern(regexp = "^\\d{1,2}:\\d{1,2}:\\d{1,2}$")
    private String intercetDateTime;

    private Integer startIntervalTime;
    
    private Boolean autoDistribute;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}

	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}

	public String getPhysicalWarehouseName() {
		return physicalWarehouseName;
	}

	public void setPhysicalWarehouseName(String physicalWarehouseName) {
		this.physicalWarehouseName = physicalWarehouseName;
	}

	public Boolean getStartSalesOut() {
		return startSalesOut;
	}

	public void setStartSalesOut(Boolean startSalesOut) {
		this.startSalesOut = startSalesOut;
	}

	public Boolean getStartChangeOut() {
		return startChangeOut;
	}

	public void setStartChangeOut(Boolean startChangeOut) {
		this.startChangeOut = startChangeOut;
	}

	public Integer getUnfinishedMinCount() {
		return unfinishedMinCount;
	}

	public void setUnfinishedMinCount(Integer unfinishedMinCount) {
		this.unfinishedMinCount = unfinishedMinCount;
	}

	public String getIntercetDateTime() {
		return intercetDateTime;
	}

	public void setIntercetDateTime(String intercetDateTime) {
		this.intercetDateTime = intercetDateTime;
	}

	public Integer getStartIntervalTime() {
		return startIntervalTime;
	}

	public void setStartIntervalTime(Integer startIntervalTime) {
		this.startIntervalTime = startIntervalTime;
	}

	public Boolean getAutoDistribute() {
		return autoDistribute;
	}

	public void setAutoDistribute(Boolean autoDistribute) {
		this.autoDistribute = autoDistribute;
	}
    
}
