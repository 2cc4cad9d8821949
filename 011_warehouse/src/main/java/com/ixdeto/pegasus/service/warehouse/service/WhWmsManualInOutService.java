/*
 * Declares manual stock-in and stock-out: single records are inserted or updated, and
 * manualInOutStock applies either one VO or a list of them.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsManualInOut;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsManualInOutVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsManualInOutService {
	/**
	 * With Spring's default propagation, this call joins the caller's open transaction, or starts
	 * a new one if there is none.
	 */
	@Transactional
	int insert(WhWmsManualInOut whWmsManualInOut);

	@Transactional
	int update(WhWmsManualInOut whWmsManualInOut);
	
	/**
	 * 根据出入库类型以及数量及规格，执行入库出库操作<br/>
	 */
	@Transactional
	boolean manualInOutStock(WhWmsManualInOutVO manualInOut) throws Exception;
	
	/**
	 * 根据出入库类型以及数量及规格，批量执行入库出库操作<br/>
	 */
	@Transactional
	boolean manualInOutStock(List<WhWmsManualInOutVO> manualInOuts) throws Exception;
}
