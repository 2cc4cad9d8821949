/*
 * Wraps a list of OpSalesOrderVO, so the list can be passed or serialized as one object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

public class OpSalesOrderDisCountVO implements Serializable {

	/**
	 * A fixed id, so serialized forms stay compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -3500148412081892100L;

	private List<OpSalesOrderVO> opSalesOrderVOList;

	public List<OpSalesOrderVO> getOpSalesOrderVOList() {
		return opSalesOrderVOList;
	}

	public void setOpSalesOrderVOList(List<OpSalesOrderVO> opSalesOrderVOList) {
		this.opSalesOrderVOList = opSalesOrderVOList;
	}
}
