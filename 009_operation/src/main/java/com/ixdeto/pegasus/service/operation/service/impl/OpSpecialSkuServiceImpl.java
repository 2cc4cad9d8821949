/*
 * Maintains the table of campaign SKUs through OpSpecialSkuMapper: clear it completely, insert one
 * row at a time, read every row back, or look one up by SKU code. Clearing and inserting each run
 * in their own transaction, so a full reload made by clearing and then importing is not atomic as
 * a whole.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.service.operation.dao.OpSpecialSkuMapper;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSku;
import com.ixdeto.pegasus.service.operation.model.OpSpecialSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpSpecialSkuService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 活动商品 service
 *
 */
@Service("opSpecialSkuService")
public class OpSpecialSkuServiceImpl implements OpSpecialSkuService {
	@Autowired
	private OpSpecialSkuMapper opSpecialSkuMapper;

   @Override
   @Transactional
    public boolean deleteSpecialSku() {
       // An example with no criteria matches every row, so the whole table is deleted; the result
       // is false when the table was already empty.
       OpSpecialSkuExample example = new OpSpecialSkuExample();
       return opSpecialSkuMapper.deleteByExample(example) > 0;
    }

	@Override
    @Transactional
    public boolean importSpecialSku(OpSpecialSku opSpecialSku) {
        // True only when the selective insert reports at least one row.
        return opSpecialSkuMapper.insertSelective(opSpecialSku)>0;
    }

	@Override
    public List<OpSpecialSku> exportSpecialSku() {
        OpSpecialSkuExample example = new OpSpecialSkuExample();
        // No criteria, so every row is returned unfiltered.
        return opSpecialSkuMapper.selectByExample(example);
    }
	
	@Override
    public OpSpecialSku findSpecialSkuByCode(String skucCode) {
	    OpSpecialSkuExample example = new OpSpecialSkuExample();
	    example.createCriteria().andSkuCodeEqualTo(skucCode);
	    List<OpSpecialSku> list = opSpecialSkuMapper.selectByExample(example);
	    // If several rows share the code, the first one returned by the query wins; null when none
	    // match.
	    if(CollectionUtils.isNotEmpty(list)){
	        return list.get(0);
	    }
        return null;
    }
}
