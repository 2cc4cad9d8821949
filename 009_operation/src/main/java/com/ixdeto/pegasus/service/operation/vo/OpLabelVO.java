/*
 * Extends a label record with a list of scope views and a scope type, and derives the scope and
 * status descriptions from enums on each call.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.enums.OpLabelScopeTypeEnum;
import com.ixdeto.pegasus.service.operation.enums.OpLabelStatusEnum;
import com.ixdeto.pegasus.service.operation.model.OpLabel;

import java.io.Serializable;
import java.util.List;

public class OpLabelVO extends OpLabel implements Serializable{
	
	
	private static final long serialVersionUID = -2570464418928401471L;

	private List<OpLabelScopeVO> scopeVOList;

	private Integer scopeType;
	private String statusDesc;
	private String scopeDesc;
	
	/**
	 * Reads this class's own scopeType rather than a field of OpLabel, and passes it to the enum
	 * without a null check.
	 */
	public String getScopeDesc() {
		return OpLabelScopeTypeEnum.getDesc(scopeType);
	}



	public Integer getScopeType() {
		return scopeType;
	}



	public void setScopeType(Integer scopeType) {
		this.scopeType = scopeType;
	}



	/**
	 * Uses the status inherited from OpLabel.
	 */
	public String getStatusDesc() {
		return OpLabelStatusEnum.getDesc(this.getStatus());
	}


    public List<OpLabelScopeVO> getScopeVOList() {
        return scopeVOList;
    }

    public void setScopeVOList(List<OpLabelScopeVO> scopeVOList) {
        this.scopeVOList = scopeVOList;
    }

}
