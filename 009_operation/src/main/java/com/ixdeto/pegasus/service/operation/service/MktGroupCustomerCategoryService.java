/*
 * Lookup of the category entries attached to one contract, given its id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.vo.MktGroupContractCategoryVO;

import java.util.List;

public interface MktGroupCustomerCategoryService {
    List<MktGroupContractCategoryVO> findContractCategoryByContractId(Long contractId);
}
