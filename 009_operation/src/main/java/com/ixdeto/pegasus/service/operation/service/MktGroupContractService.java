/*
 * Contract for group-purchase contracts. Create, update and delete by id are marked transactional,
 * alongside lookups by id, by condition object, and by code-or-name text, the last in two
 * variants.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.MktGroupContractCond;
import com.ixdeto.pegasus.service.operation.vo.MktGroupContractVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 团购合同
 */
public interface MktGroupContractService {

    @Transactional
    boolean create(MktGroupContractVO contractVO);

    @Transactional
    boolean update(MktGroupContractVO contractVO);

    @Transactional
    boolean deleteById(Long id);

    MktGroupContractVO findById(Long id);

    List<MktGroupContractVO> findByCond(MktGroupContractCond cond);

    List<MktGroupContractVO> findByCodeName(String codeName);

    /**
     * 查询所有
     *
     * @param codeName
     * @return
     */
    List<MktGroupContractVO> findAllByCodeName(String codeName);

}
