/*
 * Adds a SKU name and an error-type description to EcpSalesPushLog.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.util.enums.EcpPushErrorTypeEnum;
import com.ixdeto.pegasus.service.operation.model.EcpSalesPushLog;

public class EcpSalesPushLogVO extends EcpSalesPushLog {
	private static final long serialVersionUID = 1L;
	/** 商品名称 */
	private String skuName;
	private String errorTypeDesc;
	
	/**
	 * Computed on each call from the inherited error type via EcpPushErrorTypeEnum, so it follows
	 * changes to that type; the errorTypeDesc field is not read.
	 */
	public String getErrorTypeDesc(){
		return EcpPushErrorTypeEnum.getDesc(this.getErrorType());
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
}
