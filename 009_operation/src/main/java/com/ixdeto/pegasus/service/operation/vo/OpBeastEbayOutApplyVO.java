/*
 * Extends an outbound transfer application with display fields, its SKU lines and related transfer
 * records. The status label is not stored: getStatusName works it out from the inherited status
 * code on every call. The other added fields are filled by callers.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyLine;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;

import java.util.List;

public class OpBeastEbayOutApplyVO extends OpBeastEbayOutApply {
	
	private String wareHouseName;//申请调拨的仓库名称
	private String applyOperatorName;//申请人系统名称
	private String statusName;//调拨单状态
	private List<OpBeastEbayOutApplyLine> skuLines;//调拨明细
	private List<WhAllotRcdVO>whAllotRcdVOs;

	public String getWareHouseName() {
		return wareHouseName;
	}
	public void setWareHouseName(String wareHouseName) {
		this.wareHouseName = wareHouseName;
	}
	/**
	 * Overrides the inherited accessor pair, so the operator name is held in this class's field
	 * whichever type the caller uses.
	 */
	@Override
	public String getApplyOperatorName() {
		
		return applyOperatorName;
	}
	@Override
	public void setApplyOperatorName(String applyOperatorName) {
		this.applyOperatorName = applyOperatorName;
	}
	
	/**
	 * Compares the status code against each inherited constant in turn and returns the first
	 * match's label. A null status returns "", and a code that matches none returns "". The
	 * statusName field set below is not read by this getter.
	 */
	public String getStatusName() {
		Integer status=this.getStatus();
		return status==null?"":(
		status.equals(OpBeastEbayOutApply.DRAFT)?"待提交":
			status.equals(OpBeastEbayOutApply.WAIT_REVIEW)?"待审核":
				status.equals(OpBeastEbayOutApply.REVIEW_REFUSED)?"审核不通过":
					status.equals(OpBeastEbayOutApply.REVIEW_PASSED)?"审核通过":
						status.equals(OpBeastEbayOutApply.HAVE_DELIVERIED)?"已发货":
							status.equals(OpBeastEbayOutApply.HAVE_RECIVED)?"已收货":
								status.equals(OpBeastEbayOutApply.CANCLED)?"已取消":
									status.equals(OpBeastEbayOutApply.SHIPPED)?"待发货":""
									
				);
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public List<OpBeastEbayOutApplyLine> getSkuLines() {
		return skuLines;
	}
	public void setSkuLines(List<OpBeastEbayOutApplyLine> skuLines) {
		this.skuLines = skuLines;
	}
	public List<WhAllotRcdVO> getWhAllotRcdVOs() {
		return whAllotRcdVOs;
	}
	public void setWhAllotRcdVOs(List<WhAllotRcdVO> whAllotRcdVOs) {
		this.whAllotRcdVOs = whAllotRcdVOs;
	}	
	
}
