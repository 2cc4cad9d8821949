/*
 * Manages the pick lines of waves and the turnover boxes bound to them, with one mapper for each
 * table. Pick lines are created singly or in batch, updated by key, and read either by a list of
 * wave ids or by a condition object that adds each filter only when it is set. The single-wave and
 * by-condition readers both pass through those two. Cancelling waves first reads their pick lines
 * through the wave-id lookup and then cancels them by id. Box rows are listed or deleted by wave
 * id, or deleted for one wave and box number.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectPickSkuCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectPickSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectTurnoverBoxMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectPickSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBox;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectTurnoverBoxExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuSubmitDataVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What each wave picks: SKU, barcode and shelf lines, and the turnover boxes bound to the wave.
 */
@Service("whWmsConnectPickSkuService")
public class WhWmsConnectPickSkuServiceImpl implements WhWmsConnectPickSkuService {

    @Autowired
    private WhWmsConnectPickSkuMapper whWmsConnectPickSkuMapper;

    @Autowired
    private WhWmsConnectTurnoverBoxMapper whWmsConnectTurnoverBoxMapper;

    @Transactional
    @Override
    public WhWmsConnectPickSkuVO create(WhWmsConnectPickSkuVO vo) {
        // Returns the same object it was given after the insert, so values the insert writes onto
        // it reach the caller.
        whWmsConnectPickSkuMapper.insertSelective(vo);
        return vo;
    }

    @Transactional
    @Override
    public boolean batchCreate(List<WhWmsConnectPickSkuVO> vos) {
        // Empty input counts as success without a database call; otherwise success means the batch
        // insert affected at least one row.
        return EmptyUtil.isEmpty(vos) || whWmsConnectPickSkuMapper.batchInsert(vos) > 0;
    }

    @Override
    public boolean cancelConnectPickSku(List<Long> connectIds) {
        // The caller (cancelling waves) passes wave ids; every pick line of those waves is cancelled.
        List<Long> ids = new ArrayList<Long>();
        // The wave-id lookup returns an empty list for empty input, so an empty wave list ends in
        // the empty-ids branch below.
        for (WhWmsConnectPickSkuVO pickSku : findByConnectIds(connectIds)) {
            ids.add(pickSku.getId());
        }
        // When no pick lines are found, the result is true and batchCancel is not called;
        // otherwise at least one line must be cancelled.
        return ids.isEmpty() || whWmsConnectPickSkuMapper.batchCancel(ids) > 0;
    }

    @Transactional
    @Override
    public Boolean update(WhWmsConnectPickSkuVO vo) {
        // Returns a boxed Boolean: true when the selective update changed a row.
        return whWmsConnectPickSkuMapper.updateByPrimaryKeySelective(vo) > 0;
    }

    @Transactional
    @Override
    public void updateWhWmsConnectPickSkuByKey(WhWmsConnectPickSku whWmsConnectPickSku) {
        // Runs the same selective update as update but drops the row count, so callers cannot tell
        // whether the key matched.
        whWmsConnectPickSkuMapper.updateByPrimaryKeySelective(whWmsConnectPickSku);
    }

    @Transactional
    @Override
    public Boolean submitConnectPickSku(WhWmsConnectPickSkuSubmitDataVO submitDataVO) {
        throw new UnsupportedOperationException("submitConnectPickSku is not used by the warehouse jobs yet");
    }

    @Override
    public boolean preSubmitConnectPickSku(WhWmsConnectInfoVO connectInfoVO, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId, WhCommand command, List<WhWmsCommandConnectVO> commandConnectVOS) throws Exception {
        throw new UnsupportedOperationException("preSubmitConnectPickSku is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSku(WhWmsConnectInfoVO connectInfoVO, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId, WhCommand command, List<WhWmsCommandConnectVO> commandConnectVOS) throws Exception {
        throw new UnsupportedOperationException("checkSubmitConnectPickSku is not used by the warehouse jobs yet");
    }

    @Override
    public boolean submitConnectPickSkuAlt(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("submitConnectPickSkuAlt is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuPcsRtn(WhWmsConnectInfoVO connectInfoVO, List<WhWmsCommandConnectVO> commandConnectVOS, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("checkSubmitConnectPickSkuPcsRtn is not used by the warehouse jobs yet");
    }

    @Override
    public boolean submitConnectPickSkuPcsRtn(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("submitConnectPickSkuPcsRtn is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuAlt(WhWmsConnectInfoVO connectInfoVO, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("checkSubmitConnectPickSkuAlt is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectPickSkuSubmitDataVO checkSubmitConnectPickSkuRecWaste(WhWmsConnectInfoVO connectInfoVO, List<WhWmsCommandConnectVO> commandConnectVOS, List<WhWmsConnectPickSkuVO> connectPickSkuVOS, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("checkSubmitConnectPickSkuRecWaste is not used by the warehouse jobs yet");
    }

    @Override
    public boolean submitConnectPickSkuRecWaste(WhWmsConnectPickSkuSubmitDataVO submitDataVO, Long warehouseId) throws Exception {
        throw new UnsupportedOperationException("submitConnectPickSkuRecWaste is not used by the warehouse jobs yet");
    }

    @Transactional
    @Override
    public Boolean bindConnectBox(Long connectId, String boxNo, Long userId) {
        throw new UnsupportedOperationException("bindConnectBox is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsConnectTurnoverBox> findConnectBoxByConnectId(Long connectId) {
        // Lists every turnover box row of the wave as raw models, without VO conversion.
        WhWmsConnectTurnoverBoxExample example = new WhWmsConnectTurnoverBoxExample();
        example.createCriteria().andConnectIdEqualTo(connectId);
        return whWmsConnectTurnoverBoxMapper.selectByExample(example);
    }

    @Transactional
    @Override
    public Boolean deleteConnectBox(Long connectId) {
        // The caller passes the wave id: every box bound to the wave is dropped.
        WhWmsConnectTurnoverBoxExample example = new WhWmsConnectTurnoverBoxExample();
        example.createCriteria().andConnectIdEqualTo(connectId);
        // The delete count is not checked and true is returned, so a wave with no boxes also
        // reports success.
        whWmsConnectTurnoverBoxMapper.deleteByExample(example);
        return true;
    }

    @Transactional
    @Override
    public Boolean delConnectBox(Long connectId, String boxNo) {
        WhWmsConnectTurnoverBoxExample example = new WhWmsConnectTurnoverBoxExample();
        example.createCriteria().andConnectIdEqualTo(connectId).andBoxNoEqualTo(boxNo);
        // Unlike deleteConnectBox, this returns false when no box with that number is bound to the
        // wave.
        return whWmsConnectTurnoverBoxMapper.deleteByExample(example) > 0;
    }

    @Override
    public List<WhWmsConnectTurnoverBox> findBoxByCond(WhWmsConnectTurnoverBox whWmsConnectTurnoverBox) {
        throw new UnsupportedOperationException("findBoxByCond is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsConnectPickSkuVO findById(Long id) {
        return BeanUtil.buildFrom(whWmsConnectPickSkuMapper.selectByPrimaryKey(id), WhWmsConnectPickSkuVO.class);
    }

    @Override
    public List<WhWmsConnectPickSkuVO> findByCond(WhWmsConnectPickSkuCond cond) {
        // Hands off to findConnectPickSkuByCond, so both names behave the same.
        return findConnectPickSkuByCond(cond);
    }

    @Override
    public int findPickCommandCount(Long connectId) {
        throw new UnsupportedOperationException("findPickCommandCount is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsConnectPickSkuVO> findByConnectId(Long connectId) {
        // A single wave id goes through the list lookup, reusing its empty check and IN query.
        return findByConnectIds(Collections.singletonList(connectId));
    }

    @Override
    public List<WhWmsConnectPickSkuVO> findConnectPickSkuByCond(WhWmsConnectPickSkuCond cond) {
        // Filters are joined with AND and added only when present, so connectId and connectIds
        // narrow each other: connectId 5 with connectIds [5, 6] returns only wave 5's lines, while
        // connectId 5 with [6] returns nothing.
        WhWmsConnectPickSkuExample example = new WhWmsConnectPickSkuExample();
        WhWmsConnectPickSkuExample.Criteria criteria = example.createCriteria();
        if (cond.getConnectId() != null) {
            criteria.andConnectIdEqualTo(cond.getConnectId());
        }
        if (EmptyUtil.isNotEmpty(cond.getConnectIds())) {
            criteria.andConnectIdIn(cond.getConnectIds());
        }
        if (EmptyUtil.isNotEmpty(cond.getBarCode())) {
            criteria.andBarCodeEqualTo(cond.getBarCode());
        }
        return BeanUtil.buildListFrom(whWmsConnectPickSkuMapper.selectByExample(example), WhWmsConnectPickSkuVO.class);
    }

    @Override
    public boolean isConnectPickSkuFinish(List<WhWmsConnectPickSkuVO> pickSkus) {
        throw new UnsupportedOperationException("isConnectPickSkuFinish is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhCountVO> countConnectPickSku(Long pickerUserId, String activity) {
        throw new UnsupportedOperationException("countConnectPickSku is not used by the warehouse jobs yet");
    }

    @Override
    public void autoProcessShelvesStatus() {
        throw new UnsupportedOperationException("autoProcessShelvesStatus is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsConnectPickSkuVO> findByConnectIds(List<Long> recycleIds) {
        // An id list that EmptyUtil counts as empty returns a new empty list before any query, so
        // no empty IN criterion is built.
        if (EmptyUtil.isEmpty(recycleIds)) {
            return new ArrayList<WhWmsConnectPickSkuVO>();
        }
        WhWmsConnectPickSkuExample example = new WhWmsConnectPickSkuExample();
        example.createCriteria().andConnectIdIn(recycleIds);
        return BeanUtil.buildListFrom(whWmsConnectPickSkuMapper.selectByExample(example), WhWmsConnectPickSkuVO.class);
    }

    @Override
    public List<WhWmsConnectPickSkuVO> findListConnectPickSku(List<Long> list) {
        // Passes the id list straight to a custom mapper query, without the empty-list check the
        // example-based lookup has.
        return whWmsConnectPickSkuMapper.findListConnectPickSku(list);
    }

    @Override
    public boolean consumableReceiveOutInPut(String type, Map<String, Integer> map, List<WhWmsSkuStock> skuStockList, Long id) throws Exception {
        throw new UnsupportedOperationException("consumableReceiveOutInPut is not used by the warehouse jobs yet");
    }
}
