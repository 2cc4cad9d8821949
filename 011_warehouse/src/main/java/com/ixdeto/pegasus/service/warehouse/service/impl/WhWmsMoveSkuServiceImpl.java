/*
 * Stores and reads move order lines through one mapper. Lines are created singly or in batch, and
 * an empty batch reports success without a query. Reads go by move code, by id with conversion to
 * a VO, or by condition. The paged read pairs a count query with the same list query the unpaged
 * read uses.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveSkuCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsMoveSkuMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSku;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveSkuService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

/**
 * Lines of move orders: which barcode moves from which shelf to which.
 */
@Service("whWmsMoveSkuService")
public class WhWmsMoveSkuServiceImpl implements WhWmsMoveSkuService {

    @Autowired
    private WhWmsMoveSkuMapper whWmsMoveSkuMapper;

    @Override
    public List<WhWmsMoveSkuVO> getMoveSkuByMoveCode(String moveCode) {
        return whWmsMoveSkuMapper.getByMoveCode(moveCode);
    }

    @Override
    public Boolean newMoveSkuVO(WhWmsMoveSkuVO moveSku) {
        return whWmsMoveSkuMapper.insertSelective(moveSku) > 0;
    }

    @Override
    public boolean batchCreateMoveSku(List<WhWmsMoveSkuVO> list) {
        // Empty input counts as success without a database call; otherwise at least one row must
        // be inserted.
        return EmptyUtil.isEmpty(list) || whWmsMoveSkuMapper.batchInsert(list) > 0;
    }

    @Override
    public WhWmsMoveSkuVO getMoveSkuById(Long id) {
        WhWmsMoveSku moveSku = whWmsMoveSkuMapper.selectByPrimaryKey(id);
        // A missing id gives null instead of a converted VO.
        return moveSku == null ? null : BeanUtil.buildFrom(moveSku, WhWmsMoveSkuVO.class);
    }

    @Override
    public Pagination<WhWmsMoveSkuVO> getMoveSkuByMoveByCondPage(WhWmsMoveSkuCond cond) {
        // The page number and size are taken from the condition itself, which also drives both the
        // count and the list query.
        Pagination<WhWmsMoveSkuVO> page = new Pagination<WhWmsMoveSkuVO>(cond.getCurrpage(), cond.getPagenum());
        page.setRecord(whWmsMoveSkuMapper.getMoveSkuCountByCond(cond));
        page.setResultList(whWmsMoveSkuMapper.getMoveSkuByCond(cond));
        return page;
    }

    @Override
    public List<WhWmsMoveSkuVO> getMoveSkuByMoveByCond(WhWmsMoveSkuCond cond) {
        return whWmsMoveSkuMapper.getMoveSkuByCond(cond);
    }
}
