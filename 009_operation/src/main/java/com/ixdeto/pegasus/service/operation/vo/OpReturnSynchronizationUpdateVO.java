/*
 * Holds an update for one return record keyed by id: an abnormal flag where 0 means normal and any
 * other value abnormal, a status code per the field comment, and a refund detail string. It holds
 * data only.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpReturnSynchronizationUpdateVO {

	private Integer id;

    private Integer unusual;      // 0 正常    其他 异常

    private Integer operatStatus; //充值状态 0 初始 2 成功

    private String refundOrderDetail;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUnusual() {
		return unusual;
	}

	public void setUnusual(Integer unusual) {
		this.unusual = unusual;
	}

	public Integer getOperatStatus() {
		return operatStatus;
	}

	public void setOperatStatus(Integer operatStatus) {
		this.operatStatus = operatStatus;
	}

	public String getRefundOrderDetail() {
		return refundOrderDetail;
	}

	public void setRefundOrderDetail(String refundOrderDetail) {
		this.refundOrderDetail = refundOrderDetail;
	}
}
