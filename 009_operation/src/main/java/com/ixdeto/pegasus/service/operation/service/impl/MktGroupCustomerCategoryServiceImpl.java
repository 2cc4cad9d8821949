/*
 * Returns the category records of one group contract by passing the contract id straight to
 * MktGroupContractCategoryMapper, which builds the VO list itself; no conversion or filtering
 * happens here.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.MktGroupContractCategoryMapper;
import com.ixdeto.pegasus.service.operation.service.MktGroupCustomerCategoryService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractCategoryVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MktGroupCustomerCategoryServiceImpl implements MktGroupCustomerCategoryService {

	@Autowired
	private MktGroupContractCategoryMapper groupContractCategoryMapper;

	@Override
	public List<MktGroupContractCategoryVO> findContractCategoryByContractId(Long contractId) {
		return groupContractCategoryMapper.findContractCategoryByContractId(contractId);
	}
	
}
