/*
 * Extends the operation record with the operator's display name and defines three operator type
 * codes, 1 for picking, 2 for distribution and 3 for checking, plus a method that lists them as
 * key-value pairs.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsOperationRcd;
import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.List;

public class WhWmsOperationRcdVO extends WhWmsOperationRcd {
	
	/** 拣货**/
	public final static Integer OPERATOR_TYPE_PICKSKU = 1;
	/** 分拨**/
	public final static Integer OPERATOR_TYPE_DISTRIBUTION = 2;
	/** 验货**/
	public final static Integer OPERATOR_TYPE_CHECKOUT = 3;
	
	private String operatorName;
	
	/**
	 * Builds a new list on each call, in the order 1, 2, 3, with keys as the string form of the
	 * codes, for example "1" paired with "拣货", so callers may change the returned list freely.
	 */
	public static List<KeyValueVO> getAllOperatorType(){
		List<KeyValueVO> list = new ArrayList<KeyValueVO>();
		list.add(new KeyValueVO(OPERATOR_TYPE_PICKSKU.toString(), "拣货"));
		list.add(new KeyValueVO(OPERATOR_TYPE_DISTRIBUTION.toString(), "分拨"));
		list.add(new KeyValueVO(OPERATOR_TYPE_CHECKOUT.toString(), "验货"));
		return list;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	
}
