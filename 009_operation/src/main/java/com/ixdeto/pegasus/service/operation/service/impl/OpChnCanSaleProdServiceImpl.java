/*
 * Keeps channel-product rows through OpChnCanSaleProdMapper. Writes stamp a time before they reach
 * the mapper. Lookups filter by channel code, product id or both, and deletes remove rows by id,
 * channel or product. The VO-returning methods convert mapper rows with BeanUtil, while the plain
 * find methods return the rows themselves. Boolean writes report whether at least one row changed.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.service.operation.cond.OpChnCanSaleProdCond;
import com.ixdeto.pegasus.service.operation.dao.OpChnCanSaleProdMapper;
import com.ixdeto.pegasus.service.operation.model.OpChnCanSaleProdExample;
import com.ixdeto.pegasus.service.operation.service.OpChnCanSaleProdService;
import com.ixdeto.pegasus.service.operation.vo.OpChnCanSaleProdVO;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Which products each channel sells and shows (op_chn_can_sale_prod).
 */
@Service("opChnCanSaleProdService")
public class OpChnCanSaleProdServiceImpl implements OpChnCanSaleProdService {

    @Autowired
    private OpChnCanSaleProdMapper opChnCanSaleProdMapper;

    @Override
    public boolean create(OpChnCanSaleProd record) {
        // Overwrites any creation time the caller set, so the stored time is always the moment of
        // this call.
        record.setCreateTime(new Date());
        return opChnCanSaleProdMapper.insertSelective(record) > 0;
    }

    @Override
    public boolean update(OpChnCanSaleProd record) {
        // The time is set on the caller's object, so that object still carries it after the call
        // returns.
        record.setUpdateTime(new Date());
        return opChnCanSaleProdMapper.updateByPrimaryKeySelective(record) > 0;
    }

    @Override
    public List<OpChnCanSaleProd> findByChannelCode(String channelCode) {
        OpChnCanSaleProdExample example = new OpChnCanSaleProdExample();
        example.createCriteria().andChannelCodeEqualTo(channelCode);
        return opChnCanSaleProdMapper.selectByExample(example);
    }

    @Override
    public boolean deleteById(Long id) {
        return opChnCanSaleProdMapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public void deleteByChannelCode(String channelCode) {
        OpChnCanSaleProdExample example = new OpChnCanSaleProdExample();
        example.createCriteria().andChannelCodeEqualTo(channelCode);
        // Removes every row of the channel and discards the count, so a channel with no rows
        // passes silently.
        opChnCanSaleProdMapper.deleteByExample(example);
    }

    @Override
    public List<OpChnCanSaleProd> findByChannelCodeProdId(String channelCode, Long prodId) {
        OpChnCanSaleProdExample example = new OpChnCanSaleProdExample();
        // Both conditions sit in one criteria, so a row must match the channel and the product
        // together.
        example.createCriteria().andChannelCodeEqualTo(channelCode).andProductIdEqualTo(prodId);
        return opChnCanSaleProdMapper.selectByExample(example);
    }

    @Override
    public List<OpChnCanSaleProdVO> findByCond(OpChnCanSaleProdCond cond) {
        // BeanUtil turns the service cond into the merchandise cond class that findVOByCond takes,
        // then turns the result list into OpChnCanSaleProdVO objects.
        return BeanUtil.buildListFrom(opChnCanSaleProdMapper.findVOByCond(
                BeanUtil.buildFrom(cond, com.ixdeto.pegasus.merchandise.cond.OpChnCanSaleProdCond.class)), OpChnCanSaleProdVO.class);
    }

    /**
     * An empty id list finds nothing.
     */
    @Override
    public List<OpChnCanSaleProdVO> findByProdIds(List<Long> prodIdList) {
        // Returns before any query, so no in clause is built from an empty list. Null and empty
        // both give an immutable empty list.
        if (prodIdList == null || prodIdList.isEmpty()) {
            return Collections.emptyList();
        }
        OpChnCanSaleProdExample example = new OpChnCanSaleProdExample();
        example.createCriteria().andProductIdIn(prodIdList);
        return BeanUtil.buildListFrom(opChnCanSaleProdMapper.selectByExample(example), OpChnCanSaleProdVO.class);
    }

    @Override
    public OpChnCanSaleProdVO findById(Long id) {
        OpChnCanSaleProd row = opChnCanSaleProdMapper.selectByPrimaryKey(id);
        // A missing row gives null and is never handed to BeanUtil.
        return row == null ? null : BeanUtil.buildFrom(row, OpChnCanSaleProdVO.class);
    }

    @Override
    public void deleteByProdId(Long prodId) {
        OpChnCanSaleProdExample example = new OpChnCanSaleProdExample();
        example.createCriteria().andProductIdEqualTo(prodId);
        opChnCanSaleProdMapper.deleteByExample(example);
    }
}
