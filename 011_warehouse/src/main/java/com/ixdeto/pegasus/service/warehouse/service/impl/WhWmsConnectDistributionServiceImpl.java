/*
 * Stores and reads the rows that record, for each wave, which command and SKU go into which box.
 * Creation stamps a time on each row and inserts it; one overload first tags every row with a pick
 * line id and then uses the same insert path. Deleting works either by wave plus command code or
 * by wave plus a set of box numbers, each built as a criteria example. The lookup builds its
 * criteria only from the fields the probe object has set.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectDistributionMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistribution;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectDistributionExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectDistributionService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributeInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Which box each command of a wave is distributed to.
 */
@Service("whWmsConnectDistributionService")
public class WhWmsConnectDistributionServiceImpl implements WhWmsConnectDistributionService {

    @Autowired
    private WhWmsConnectDistributionMapper whWmsConnectDistributionMapper;

    @Transactional
    @Override
    public List<WhWmsConnectDistributionVO> create(List<WhWmsConnectDistributionVO> list2Create) {
        // Rows are inserted one at a time within one transaction; the same list object is
        // returned, carrying the creation time set here.
        for (WhWmsConnectDistributionVO distribution : list2Create) {
            distribution.setCreateTime(new Date());
            whWmsConnectDistributionMapper.insertSelective(distribution);
        }
        return list2Create;
    }

    @Transactional
    @Override
    public List<WhWmsConnectDistributionVO> create(List<WhWmsConnectDistributionVO> list2Create, Long pickSkuId) {
        for (WhWmsConnectDistributionVO distribution : list2Create) {
            // Every row gets the same pick line id before the shared insert runs; this call stays
            // inside the same object, so it runs in this method's transaction.
            distribution.setPickSkuId(pickSkuId);
        }
        return create(list2Create);
    }

    @Override
    public boolean connectDistribute(WhWmsConnectDistributeInfoVO distributeInfo) {
        throw new UnsupportedOperationException("connectDistribute is not used by the warehouse jobs yet");
    }

    @Transactional
    @Override
    public Boolean update(WhWmsConnectDistributionVO whWmsConnectDistributionVO) {
        // True when the selective update matched at least one row by key.
        return whWmsConnectDistributionMapper.updateByPrimaryKeySelective(whWmsConnectDistributionVO) > 0;
    }

    @Transactional
    @Override
    public boolean deleteConnectDistribution(Long connectId, String commandCode) {
        // The caller (cancelling one command of a wave) passes the command's code.
        WhWmsConnectDistributionExample example = new WhWmsConnectDistributionExample();
        // Both criteria are joined with AND, so only this command's rows in this wave are removed;
        // its rows in other waves stay.
        example.createCriteria().andConnectIdEqualTo(connectId).andCommandCodeEqualTo(commandCode);
        whWmsConnectDistributionMapper.deleteByExample(example);
        // The delete count is not checked, so true is returned even when nothing matched.
        return true;
    }

    @Transactional
    @Override
    public boolean batchDeleteConnectDistribution(Long connectId, List<String> delBoxNos) {
        // An empty box list returns true at once, so an IN criterion with no values is never
        // built.
        if (EmptyUtil.isEmpty(delBoxNos)) {
            return true;
        }
        WhWmsConnectDistributionExample example = new WhWmsConnectDistributionExample();
        // Both criteria are joined with AND: only listed boxes of this wave are deleted.
        example.createCriteria().andConnectIdEqualTo(connectId).andBoxNoIn(delBoxNos);
        whWmsConnectDistributionMapper.deleteByExample(example);
        return true;
    }

    @Override
    public WhWmsConnectDistributionVO findById(Long id) {
        return BeanUtil.buildFrom(whWmsConnectDistributionMapper.selectByPrimaryKey(id), WhWmsConnectDistributionVO.class);
    }

    @Override
    public List<WhWmsConnectDistributionVO> findByCond(WhWmsConnectDistributionVO vo) {
        // Each filter is added only when set, so a probe with nothing set selects every
        // distribution row; a probe with connectId 7 and boxNo B1 selects only wave 7's rows for
        // box B1.
        WhWmsConnectDistributionExample example = new WhWmsConnectDistributionExample();
        WhWmsConnectDistributionExample.Criteria criteria = example.createCriteria();
        if (vo.getConnectId() != null) {
            criteria.andConnectIdEqualTo(vo.getConnectId());
        }
        if (EmptyUtil.isNotEmpty(vo.getCommandCode())) {
            criteria.andCommandCodeEqualTo(vo.getCommandCode());
        }
        if (EmptyUtil.isNotEmpty(vo.getBoxNo())) {
            criteria.andBoxNoEqualTo(vo.getBoxNo());
        }
        if (EmptyUtil.isNotEmpty(vo.getSkuCode())) {
            criteria.andSkuCodeEqualTo(vo.getSkuCode());
        }
        return BeanUtil.buildListFrom(whWmsConnectDistributionMapper.selectByExample(example), WhWmsConnectDistributionVO.class);
    }

    @Override
    public Map<String, List<String>> findPackageDistributionBoxNo(List<Long> commandIds, List<String> codes) {
        throw new UnsupportedOperationException("findPackageDistributionBoxNo is not used by the warehouse jobs yet");
    }

    @Override
    public boolean checkConnectDistribution(Long connectId, String barCode, List<WhWmsCommandCheckVO> whWmsCommandCheckVOS) {
        throw new UnsupportedOperationException("checkConnectDistribution is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsConnectDistribution> cancelCheckConnectDistribution(Long connectId, String barCode, List<WhWmsCommandCheckVO> whWmsCommandCheckVOS) {
        throw new UnsupportedOperationException("cancelCheckConnectDistribution is not used by the warehouse jobs yet");
    }

    @Override
    public boolean checkBoxNo(String code) {
        throw new UnsupportedOperationException("checkBoxNo is not used by the warehouse jobs yet");
    }
}
