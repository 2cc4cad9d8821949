/*
 * Declares the operations on distribution records that link a connect id to box numbers and bar
 * codes: batch creation, update, deletion of one code or of a list of boxes, lookups, and checks
 * of whether a box may act on a code. The create overloads, update and the two delete methods are
 * marked @Transactional, so a Spring proxy runs each call in one transaction; connectDistribute
 * and the check and cancel methods carry no such mark.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistribution;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributeInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public interface WhWmsConnectDistributionService {

    @Transactional
    List<WhWmsConnectDistributionVO> create(List<WhWmsConnectDistributionVO> list2Create);

    /**
     * Same as the one-argument create but also takes a pickSkuId; both take and return lists of
     * the same VO type.
     */
    @Transactional
    List<WhWmsConnectDistributionVO> create(List<WhWmsConnectDistributionVO> list2Create, Long pickSkuId);

    boolean connectDistribute(WhWmsConnectDistributeInfoVO distributeInfo);

    @Transactional
    Boolean update(WhWmsConnectDistributionVO whWmsConnectDistributionVO);

    @Transactional
    boolean deleteConnectDistribution(Long connectId, String barCode);

    @Transactional
    boolean batchDeleteConnectDistribution(Long connectId, List<String> delBoxNos);

    WhWmsConnectDistributionVO findById(Long id);

    List<WhWmsConnectDistributionVO> findByCond(WhWmsConnectDistributionVO vo);

    /**
     * Takes command ids and codes and returns lists of box numbers grouped under string keys.
     */
    Map<String, List<String>> findPackageDistributionBoxNo(List<Long> commandIds, List<String> codes);

    // 校验中转箱是否可以对该码据进行操作
    boolean checkConnectDistribution(Long connectId, String barCode, List<WhWmsCommandCheckVO> whWmsCommandCheckVOS);

    // 业务员撤销该校验数据
    List<WhWmsConnectDistribution> cancelCheckConnectDistribution(Long connectId, String barCode, List<WhWmsCommandCheckVO> whWmsCommandCheckVOS);

    // 校验中转箱
    boolean checkBoxNo(String code);
}
