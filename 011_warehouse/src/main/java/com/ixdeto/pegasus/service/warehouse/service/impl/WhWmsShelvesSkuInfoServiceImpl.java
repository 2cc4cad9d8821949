/*
 * Reads and writes SKU shelf settings through one generated mapper and picking shelf assignments
 * through another. Reads use either the mapper's own condition and code-pattern queries or a
 * generated example matching one SKU code. Writes are selective inserts and updates that report
 * success as at least one affected row. The model and VO variants of insert and update call the
 * same mapper method, the VO being accepted where the model is expected.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuPickShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsShelvesSkuInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuPickShelvesMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfoExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuPickShelves;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsShelvesSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuPickShelvesVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * Shelf settings of SKUs and the picking shelves assigned to them.
 */
@Service("whWmsShelvesSkuInfoService")
public class WhWmsShelvesSkuInfoServiceImpl implements WhWmsShelvesSkuInfoService {

    @Autowired
    private WhWmsShelvesSkuInfoMapper whWmsShelvesSkuInfoMapper;

    @Autowired
    private WhWmsSkuPickShelvesMapper whWmsSkuPickShelvesMapper;

    @Override
    public List<WhWmsShelvesSkuInfoVO> getSkuInfoByCond(WhWmsShelvesSkuInfoCond skuInfoCond) {
        // The condition object goes to the mapper unchanged, and the mapper returns VOs directly
        // with no BeanUtil copy.
        return whWmsShelvesSkuInfoMapper.getSkuInfoByCond(skuInfoCond);
    }

    @Override
    public List<WhWmsSkuPickShelves> listSkuPickShelvesByCond(WhWmsSkuPickShelvesCond pickShelvesCond) {
        throw new UnsupportedOperationException("listSkuPickShelvesByCond is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsSkuPickShelves> listSkuPickShelvesBySkuCode(String skuCode) {
        throw new UnsupportedOperationException("listSkuPickShelvesBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsSkuPickShelvesVO> listSkuPickShelvesVOBySkuCode(String skuCode) {
        throw new UnsupportedOperationException("listSkuPickShelvesVOBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsSkuPickShelvesVO> listSkuPickShelvesVOByCond(WhWmsSkuPickShelvesCond pickShelvesCond) {
        throw new UnsupportedOperationException("listSkuPickShelvesVOByCond is not used by the warehouse jobs yet");
    }

    @Override
    public Boolean newSkuInfo(WhWmsShelvesSkuInfo skuInfo) {
        // Selective insert: null fields are left out of the statement, and the result is true when
        // a row was written.
        return whWmsShelvesSkuInfoMapper.insertSelective(skuInfo) > 0;
    }

    @Override
    public Boolean newWhShelvesSkuInfoVO(WhWmsShelvesSkuInfoVO skuInfo) {
        // Same statement as newSkuInfo; this compiles because the VO type is a subtype of the
        // model.
        return whWmsShelvesSkuInfoMapper.insertSelective(skuInfo) > 0;
    }

    @Override
    public Boolean delSkuPickShelvesBySkuCode(String skuCode) {
        throw new UnsupportedOperationException("delSkuPickShelvesBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public Boolean delSkuPickShelvesByCond(WhWmsSkuPickShelvesCond shelvesCond) {
        throw new UnsupportedOperationException("delSkuPickShelvesByCond is not used by the warehouse jobs yet");
    }

    @Override
    public Boolean createSkuPickShelves(WhWmsSkuPickShelves pickShelves) {
        // Inserts one assignment row selectively; the result is true when a row was written.
        return whWmsSkuPickShelvesMapper.insertSelective(pickShelves) > 0;
    }

    @Override
    public Boolean batchCreateSkuPickShelves(List<WhWmsSkuPickShelves> skuPickShelves,String skuCode) {
        throw new UnsupportedOperationException("batchCreateSkuPickShelves is not used by the warehouse jobs yet");
    }

    @Override
    public Boolean updateSkuInfo(WhWmsShelvesSkuInfo skuInfo) {
        // Selective update by key: null fields keep their stored values, and the result is false
        // when no row has the key.
        return whWmsShelvesSkuInfoMapper.updateByPrimaryKeySelective(skuInfo) > 0;
    }

    @Override
    public Boolean updateWhShelvesSkuInfoVO(WhWmsShelvesSkuInfoVO skuInfo) {
        // Same update as updateSkuInfo, taking the VO type.
        return whWmsShelvesSkuInfoMapper.updateByPrimaryKeySelective(skuInfo) > 0;
    }

    @Override
    public Boolean saveOrUpdateWhWmsSkuPickShelves(List<WhWmsSkuPickShelves> skuPickShelves) {
        throw new UnsupportedOperationException("saveOrUpdateWhWmsSkuPickShelves is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsShelvesSkuInfo getSkuInfoByCode(String skuCode) {
        WhWmsShelvesSkuInfoExample example = new WhWmsShelvesSkuInfoExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode);
        // No order is set, so with several rows for one SKU code the one returned depends on the
        // database; no row gives null.
        List<WhWmsShelvesSkuInfo> list = whWmsShelvesSkuInfoMapper.selectByExample(example);
        return EmptyUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public WhWmsShelvesSkuInfoVO getSkuInfoVOBySkuCode(String skuCode,boolean loadShelves) {
        throw new UnsupportedOperationException("getSkuInfoVOBySkuCode is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsShelvesSkuInfo> getSkuInfoLikeCode(String skuCode) {
        // The code is passed on unchanged; how it is matched is defined by the mapper query.
        return whWmsShelvesSkuInfoMapper.getSkuInfoLikeCode(skuCode);
    }
}
