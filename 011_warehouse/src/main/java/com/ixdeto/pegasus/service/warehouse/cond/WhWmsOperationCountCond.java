/*
 * Holds the filter values for counting warehouse operations: a physical warehouse id and code, a
 * single operate date or a begin/end date pair, and an operate type. It extends no base class, so
 * only these six fields travel with it, and each one is stored and returned unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import java.util.Date;

public class WhWmsOperationCountCond{

    private Long phyWhId;

    /**
     * Held as a Long, while other conditions here keep the warehouse code as a String.
     */
    private Long phyWhCode;

    /**
     * Nothing ties this single date to the begin/end pair, so both may be set at once.
     */
    private Date operateDate;
    
    private Date operateDateBegin;
    
    private Date operateDateEnd;
    
    private Integer operateType;

    public Long getPhyWhCode() {
        return phyWhCode;
    }

    public void setPhyWhCode(Long phyWhCode) {
        this.phyWhCode = phyWhCode;
    }

	public Long getPhyWhId() {
		return phyWhId;
	}

	public void setPhyWhId(Long phyWhId) {
		this.phyWhId = phyWhId;
	}

	public Date getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(Date operateDate) {
		this.operateDate = operateDate;
	}

	public Date getOperateDateBegin() {
		return operateDateBegin;
	}

	public void setOperateDateBegin(Date operateDateBegin) {
		this.operateDateBegin = operateDateBegin;
	}

	public Date getOperateDateEnd() {
		return operateDateEnd;
	}

	public void setOperateDateEnd(Date operateDateEnd) {
		this.operateDateEnd = operateDateEnd;
	}

	public Integer getOperateType() {
		return operateType;
	}

	public void setOperateType(Integer operateType) {
		this.operateType = operateType;
	}
	
}
