/*
 * Stores and looks up self-delivery rows of a product through the injected mapper. Create, update
 * and delete by key report true when the mapper's affected-row count is above zero. The
 * product-keyed lookup and delete build an example whose single criterion is equality on the
 * product id. No state is kept besides the mapper, so the methods can be called in any order.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.merchandise.model.OpProdCanSelfDelivery;
import com.ixdeto.pegasus.service.operation.dao.OpProdCanSelfDeliveryMapper;
import com.ixdeto.pegasus.service.operation.model.OpProdCanSelfDeliveryExample;
import com.ixdeto.pegasus.service.operation.service.OpProdCanSelfDeliveryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opProdCanSelfDeliveryService")
public class OpProdCanSelfDeliveryServiceImpl implements OpProdCanSelfDeliveryService {

    @Autowired
    private OpProdCanSelfDeliveryMapper opProdCanSelfDeliveryMapper;

    @Override
    public boolean create(OpProdCanSelfDelivery record) {
        // Only a positive count becomes true, so a zero count is how the caller learns that
        // nothing was written.
        return opProdCanSelfDeliveryMapper.insertSelective(record) > 0;
    }

    @Override
    public boolean update(OpProdCanSelfDelivery record) {
        // An id that matches no row gives a count of zero, so the method returns false rather than
        // throwing.
        return opProdCanSelfDeliveryMapper.updateByPrimaryKeySelective(record) > 0;
    }

    @Override
    public boolean deleteById(Long id) {
        return opProdCanSelfDeliveryMapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public List<OpProdCanSelfDelivery> findByProdId(Long prodId) {
        OpProdCanSelfDeliveryExample example = new OpProdCanSelfDeliveryExample();
        example.createCriteria().andProductIdEqualTo(prodId);
        return opProdCanSelfDeliveryMapper.selectByExample(example);
    }

    @Override
    public boolean deleteByProdId(Long prodId) {
        OpProdCanSelfDeliveryExample example = new OpProdCanSelfDeliveryExample();
        example.createCriteria().andProductIdEqualTo(prodId);
        // False here means the product had no rows to delete, as well as any other case where the
        // count is zero.
        return opProdCanSelfDeliveryMapper.deleteByExample(example) > 0;
    }
}
