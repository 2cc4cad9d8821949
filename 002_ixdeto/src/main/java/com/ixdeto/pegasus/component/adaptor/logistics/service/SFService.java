/*
 * Declares the SF lookup returning an unmarshalled SFResponse for one logistic code.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.service;

import com.ixdeto.pegasus.component.adaptor.logistics.domain.sf.SFResponse;

public interface SFService {
	
	/**
	 * 调用顺丰物流接口
	 * @param logisticCode
	 * @return
	 */
	SFResponse queryByCode(String logisticCode);
	
}
