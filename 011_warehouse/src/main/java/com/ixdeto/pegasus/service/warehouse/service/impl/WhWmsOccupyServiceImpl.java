/*
 * Records and releases stock occupations through one mapper. Creating an occupation stamps it as
 * occupied with the current time before inserting it, and a batch repeats this per item in one
 * transaction. Every release path (by id, by connect id, by move or by a free condition) ends in
 * releaseWmsOccupyByCond. That method adds the occupied status to the condition before calling the
 * mapper's releaseOccupy.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhWmsOccupyMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsOccupy;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Occupations of shelf stock (a barcode on a shelf) by waves, moves, production and grade
 * adjustment. An occupation holds a negative amount while it is in force; releasing it sets its
 * status to released.
 */
@Service("whWmsOccupyService")
public class WhWmsOccupyServiceImpl implements WhWmsOccupyService {

    @Autowired
    private WhWmsOccupyMapper whWmsOccupyMapper;

    @Transactional
    @Override
    public Boolean update(WhWmsOccupyVO occup) {
        return whWmsOccupyMapper.updateByPrimaryKeySelective(occup) > 0;
    }

    @Override
    public WhWmsOccupyVO findById(Long id) {
        WhWmsOccupy occupy = whWmsOccupyMapper.selectByPrimaryKey(id);
        return occupy == null ? null : BeanUtil.buildFrom(occupy, WhWmsOccupyVO.class);
    }

    @Transactional
    @Override
    public Long wmsOccupy(WhWmsOccupyVO wmsOccupyVO) {
        // Overwrites any status and create time the caller set. The id is read back from the same
        // VO, so it is non-null only if the insert writes the generated key into that object.
        wmsOccupyVO.setStatus(WhWmsOccupyVO.OCCUPIED);
        wmsOccupyVO.setCreateTime(new Date());
        whWmsOccupyMapper.insertSelective(wmsOccupyVO);
        return wmsOccupyVO.getId();
    }

    @Transactional
    @Override
    public List<Long> wmsBatchOccupy(List<WhWmsOccupyVO> wmsOccupyVOs) {
        List<Long> ids = new ArrayList<Long>();
        for (WhWmsOccupyVO occupyVO : wmsOccupyVOs) {
            // This self-call bypasses the Spring proxy, so every insert runs in this method's
            // transaction, and the ids keep the input order.
            ids.add(wmsOccupy(occupyVO));
        }
        return ids;
    }

    @Transactional
    @Override
    public boolean releaseWmsOccupy(WhWmsOccupyVO wmsOccupyVO) {
        return releaseWmsOccupyByCond(wmsOccupyVO);
    }

    @Transactional
    @Override
    public boolean releaseWmsOccupyById(WhWmsOccupyVO wmsOccupyVO) {
        WhWmsOccupyVO cond = new WhWmsOccupyVO();
        // Only the id is copied, so other fields on the argument cannot narrow the match.
        cond.setId(wmsOccupyVO.getId());
        return releaseWmsOccupyByCond(cond);
    }

    @Transactional
    @Override
    public boolean releaseWmsOccupyByConnectId(Long connectId) {
        WhWmsOccupyVO cond = new WhWmsOccupyVO();
        cond.setType(WhWmsOccupyVO.TYPE_CONNECT);
        // A null connect id throws here.
        cond.setReceiptsNo(connectId.toString());
        return releaseWmsOccupyByCond(cond);
    }

    @Override
    public boolean releaseWmsOccupyByConnectId(List<Long> connectId) {
        boolean released = false;
        for (Long id : connectId) {
            // The call sits left of || so it runs for every id. For ids 1 and 2 where only 1
            // matches, 2 is still tried and the result is true.
            released = releaseWmsOccupyByConnectId(id) || released;
        }
        return released;
    }

    @Transactional
    @Override
    public boolean releaseWmsOccupyByMove(WhWmsOccupyVO vo) {
        // Sets the type on the caller's object, so the argument is changed after the call.
        vo.setType(WhWmsOccupyVO.TYPE_MOVE);
        return releaseWmsOccupyByCond(vo);
    }

    @Override
    public boolean releaseWmsOccupyByCond(WhWmsOccupyVO vo) {
        // Mutates the caller's condition; returns true when at least one row was released.
        vo.setStatus(WhWmsOccupyVO.OCCUPIED);
        return whWmsOccupyMapper.releaseOccupy(vo) > 0;
    }

    @Override
    public List<WhWmsOccupyVO> getWmsOccupyByCond(WhWmsOccupyVO vo) {
        return BeanUtil.buildListFrom(whWmsOccupyMapper.getByCond(vo), WhWmsOccupyVO.class);
    }
}
