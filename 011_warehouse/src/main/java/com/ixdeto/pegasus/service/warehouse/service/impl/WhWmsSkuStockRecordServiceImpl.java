/*
 * Thin service over the stock record mapper. create inserts the given VO and returns that same
 * object, update reports whether any row changed, and findById loads a row by id and copies it
 * into a VO. No state is kept between calls apart from the injected mapper.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockRecordMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockRecordService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stock change records of the shelves (one row per change of a barcode on a shelf).
 */
@Service("whWmsSkuStockRecordService")
public class WhWmsSkuStockRecordServiceImpl implements WhWmsSkuStockRecordService {

    @Autowired
    private WhWmsSkuStockRecordMapper whWmsSkuStockRecordMapper;

    @Override
    public WhWmsSkuStockRecordVO create(WhWmsSkuStockRecordVO whWmsSkuStockRecordVO) {
        whWmsSkuStockRecordMapper.insertSelective(whWmsSkuStockRecordVO);
        return whWmsSkuStockRecordVO;
    }

    @Override
    public Boolean update(WhWmsSkuStockRecordVO whWmsSkuStockRecordVO) {
        // The row count from the selective update is turned into a flag, so an id that matches no
        // row gives false rather than an error.
        return whWmsSkuStockRecordMapper.updateByPrimaryKeySelective(whWmsSkuStockRecordVO) > 0;
    }

    @Override
    public WhWmsSkuStockRecordVO findById(Long id) {
        WhWmsSkuStockRecord record = whWmsSkuStockRecordMapper.selectByPrimaryKey(id);
        // A missing id yields null instead of an empty VO built from nothing.
        return record == null ? null : BeanUtil.buildFrom(record, WhWmsSkuStockRecordVO.class);
    }
}
