/*
 * Creates and releases stock pre-occupation rows for outbound commands through a single mapper.
 * Creating one row goes through the batch insert. Every release path ends in the condition-based
 * release, which first finds the matching rows and then releases them by their ids. The variants
 * that take command codes build a condition from those codes, so one code, a code list and the
 * wave-start path all run the same find-then-release sequence. Because these are calls within the
 * same object, they run in the transaction of the method the caller entered.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandPreOccupyCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandPreOccupyMapper;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandPreOccupyVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pre-occupations of shelf stock for outbound commands waiting for a wave.
 */
@Service("whWmsCommandPreOccupyService")
public class WhWmsCommandPreOccupyServiceImpl implements WhWmsCommandPreOccupyService {

    @Autowired
    private WhWmsCommandPreOccupyMapper whWmsCommandPreOccupyMapper;

    @Override
    @Transactional
    public boolean createPreOccupy(WhWmsCommandPreOccupyVO preOccupyVO) {
        // Wraps the single value in a one-element list so both overloads share one insert path.
        return createPreOccupy(Collections.singletonList(preOccupyVO));
    }

    @Override
    @Transactional
    public boolean createPreOccupy(List<WhWmsCommandPreOccupyVO> list) {
        // Input that EmptyUtil counts as empty returns true without touching the database;
        // otherwise success means the batch insert reported at least one affected row.
        return EmptyUtil.isEmpty(list) || whWmsCommandPreOccupyMapper.batchCreate(list) > 0;
    }

    @Override
    public List<WhWmsCommandPreOccupyVO> findByCond(WhWmsCommandPreOccupyCond cond) {
        return whWmsCommandPreOccupyMapper.findByCond(cond);
    }

    /**
     * Releases every pre-occupation the condition finds; true when there was nothing to release.
     */
    @Override
    @Transactional
    public boolean releasePreOccupy(WhWmsCommandPreOccupyCond cond) {
        // The rows are found first to turn the condition into primary keys, because the mapper's
        // release call takes ids, not a condition.
        List<WhWmsCommandPreOccupyVO> list = whWmsCommandPreOccupyMapper.findByCond(cond);
        if (EmptyUtil.isEmpty(list)) {
            return true;
        }
        List<Long> idList = new ArrayList<Long>();
        for (WhWmsCommandPreOccupyVO preOccupy : list) {
            idList.add(preOccupy.getId());
        }
        // With rows found, the result is false only if the release reported no affected rows.
        return whWmsCommandPreOccupyMapper.releasePreOccupy(idList) > 0;
    }

    @Override
    @Transactional
    public boolean releasePreOccupy(List<String> whCommandCodeList) {
        // An empty code list returns before any condition is built, so no find or release query
        // runs.
        if (EmptyUtil.isEmpty(whCommandCodeList)) {
            return true;
        }
        WhWmsCommandPreOccupyCond cond = new WhWmsCommandPreOccupyCond();
        cond.setCommandCodes(whCommandCodeList);
        return releasePreOccupy(cond);
    }

    /**
     * The commands of a started wave give up their pre-occupation; the wave occupies the stock
     * itself.
     */
    @Override
    @Transactional
    public boolean releasePreOccupyForConnectStart(List<String> whCommandCodeList) {
        return releasePreOccupy(whCommandCodeList);
    }

    @Override
    @Transactional
    public boolean releasePreOccupy(String whCommandCode) {
        // Sends one code through the list overload, which builds the condition and runs the
        // find-then-release.
        return releasePreOccupy(Collections.singletonList(whCommandCode));
    }
}
