/*
 * Associates an Integer operator id with a sign string and extends IdPo. It declares a fixed
 * serialVersionUID for Java serialization of this class.
 */
package com.ixdeto.pegasus.service.operation.model;

import pers.richard.ormybatis.domain.po.IdPo;

public class Operator_Kefu extends IdPo {

	private static final long serialVersionUID = -2646651405482450191L;
	private Integer operatorId;
	private String sign;
	public Integer getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
	}
	public String getSign() {
		return sign;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
}
