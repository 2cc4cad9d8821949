/*
 * Sets the approval-document value on discount orders, selected by sales order ids.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpDiscountOrderMapper;
import com.ixdeto.pegasus.service.operation.service.OpDiscountOrderService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opDiscountSoService")
public class OpDiscountOrderServiceImpl implements OpDiscountOrderService {

	@Autowired
	private OpDiscountOrderMapper opDiscountOrderMapper;

	@Override
	public Boolean updateApprovalDocument(List<Long> soIds, Integer approvalDocument) {
		// A null or empty id list skips the update, and true is returned in every case, whatever
		// the mapper changes.
		if (CollectionUtils.isNotEmpty(soIds)) {
			opDiscountOrderMapper.updateApprovalDocumentBySoIds(soIds, approvalDocument);
		}
		return true;
	}

}
