/*
 * Extends a label scope record with its detail lines, label name, campaign ids and names and
 * creator. It derives display text for the scope type and the review status from inherited fields
 * each time those getters are called.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.enums.OpLabelScopeStatusEnum;
import com.ixdeto.pegasus.service.operation.enums.OpLabelScopeTypeEnum;
import com.ixdeto.pegasus.service.operation.model.OpLabelScope;
import com.ixdeto.pegasus.service.operation.model.OpLabelScopeDetail;

import java.io.Serializable;
import java.util.List;

public class OpLabelScopeVO extends OpLabelScope implements Serializable{
	
	
	private static final long serialVersionUID = -5523953676468986645L;
	private List<OpLabelScopeDetail> detailList;
	private String labelName;
	private String scopeStatusDesc;
	private String campainids;
	private String campainNames;
	private String scopeDesc;
	private String createUser;
	private Integer parentId;
	
	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCreateUser() {
		return createUser;
	}

	/**
	 * Returns an empty string when EmptyUtil reports the inherited scope type as empty; otherwise
	 * it returns the description from OpLabelScopeTypeEnum.
	 */
	public String getScopeDesc() {
		if(EmptyUtil.isEmpty(super.getScopeType())){
			return "";
		}
		return OpLabelScopeTypeEnum.getDesc(super.getScopeType());
	}

	/**
	 * Status 0, 1 and 2 give the REJECT, REVIEW and PASS descriptions wrapped in red, orange and
	 * green font tags; for example, 2 gives the PASS text in color #009933. The null check runs
	 * before the switch so that unboxing cannot fail. Null, and any other code such as 3, give
	 * "异常状态".
	 */
	public String getScopeStatusDesc() {
		if(getScopeStatus()!=null){
			switch(getScopeStatus()){
			case 0:
                return "<font color=\"#ff0000\">" + OpLabelScopeStatusEnum.REJECT.getDesc() + "</font>";
			case 1:
                return "<font color=\"#ff9900\">" + OpLabelScopeStatusEnum.REVIEW.getDesc() + "</font>";
			case 2:
                return "<font color=\"#009933\">" + OpLabelScopeStatusEnum.PASS.getDesc() + "</font>";
				
			default:
				return "异常状态";
			
			}
		}
		return "异常状态";
	}

	public List<OpLabelScopeDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<OpLabelScopeDetail> detailList) {
		this.detailList = detailList;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public String getCampainids() {
		return campainids;
	}

	public void setCampainids(String campainids) {
		this.campainids = campainids;
	}

	public String getCampainNames() {
		return campainNames;
	}

	public void setCampainNames(String campainNames) {
		this.campainNames = campainNames;
	}

	
	
}
