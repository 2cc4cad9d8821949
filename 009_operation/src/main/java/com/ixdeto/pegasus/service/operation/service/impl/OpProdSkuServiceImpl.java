/*
 * Reads and writes product SKU rows through the injected mapper. create and update stamp their
 * time on the given record before writing, and the writes and deletes report whether at least one
 * row changed. Each lookup builds an example with one criterion (product id, a list of product
 * ids, or SKU code), and findAll uses none. No state is shared between calls beyond the mapper.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.model.OpProdSkuExample;
import com.ixdeto.pegasus.service.operation.dao.OpProdSkuMapper;
import com.ixdeto.pegasus.service.operation.service.OpProdSkuService;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opProdSkuService")
public class OpProdSkuServiceImpl implements OpProdSkuService {

    @Autowired
    private OpProdSkuMapper opProdSkuMapper;

    @Override
    public boolean create(OpProdSku record) {
        // The record is changed in place, so the caller keeps the create time that was written.
        record.setCreateTime(new Date());
        return opProdSkuMapper.insertSelective(record) > 0;
    }

    @Override
    public boolean update(OpProdSku record) {
        record.setUpdateTime(new Date());
        return opProdSkuMapper.updateByPrimaryKeySelective(record) > 0;
    }

    @Override
    public boolean deleteById(Long id) {
        return opProdSkuMapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public boolean deleteByProdId(Long id) {
        OpProdSkuExample example = new OpProdSkuExample();
        example.createCriteria().andProductIdEqualTo(id);
        return opProdSkuMapper.deleteByExample(example) > 0;
    }

    @Override
    public List<OpProdSku> findByProdId(Long id) {
        OpProdSkuExample example = new OpProdSkuExample();
        example.createCriteria().andProductIdEqualTo(id);
        return opProdSkuMapper.selectByExample(example);
    }

    /**
     * An empty id list finds nothing.
     */
    @Override
    public List<OpProdSku> findByProdIds(List<Long> prodIds) {
        // Returning here means an empty list never reaches the IN criterion, where an empty IN ()
        // would not be valid SQL. A null list is handled the same way. The returned list is
        // immutable, so callers cannot add to it.
        if (prodIds == null || prodIds.isEmpty()) {
            return Collections.emptyList();
        }
        OpProdSkuExample example = new OpProdSkuExample();
        example.createCriteria().andProductIdIn(prodIds);
        return opProdSkuMapper.selectByExample(example);
    }

    @Override
    public List<OpProdSku> findBySkuCode(String skuCode) {
        OpProdSkuExample example = new OpProdSkuExample();
        // Codes are matched exactly and a list is returned, so every row sharing a code comes
        // back.
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        return opProdSkuMapper.selectByExample(example);
    }

    @Override
    public List<OpProdSku> findAll() {
        // An example with no criteria selects every row of the table, with no paging.
        return opProdSkuMapper.selectByExample(new OpProdSkuExample());
    }
}
