/*
 * Serves replenishment lines through a generated mapper and a custom one. Paged and plain lists
 * come from the custom mapper's VO query, and single lookups go by id. Writes are batch and single
 * inserts, selective updates, and a bulk state change keyed on reference code and type. The
 * model-typed list reuses the VO query, so its elements are VO instances.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsReplenishInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhWmsReplenishInfoCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfoExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsBatchReplenishInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishInfoVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replenishment lines: stock to bring from storage shelves to picking shelves.
 */
@Service("whWmsReplenishInfoService")
public class WhWmsReplenishInfoServiceImpl implements WhWmsReplenishInfoService {

    @Autowired
    private WhWmsReplenishInfoMapper whWmsReplenishInfoMapper;

    @Autowired
    private WhWmsReplenishInfoCustomMapper whWmsReplenishInfoCustomMapper;

    @Override
    public Pagination<WhWmsReplenishInfoVO> pageWhWmsReplenishInfoVOByCond(WhWmsReplenishInfoCond infoCond) {
        // Count and page rows are two separate queries on the same condition; the total comes from
        // the count, not from the size of the returned list.
        Pagination<WhWmsReplenishInfoVO> page = new Pagination<WhWmsReplenishInfoVO>(infoCond.getCurrpage(), infoCond.getPagenum());
        page.setRecord(whWmsReplenishInfoCustomMapper.countWhWmsReplenishInfoByCond(infoCond));
        page.setResultList(whWmsReplenishInfoCustomMapper.listWhWmsReplenishInfoVOByCond(infoCond));
        return page;
    }

    @Override
    public List<WhWmsReplenishInfoVO> listWhWmsReplenishInfoVOByCond(WhWmsReplenishInfoCond infoCond) {
        return whWmsReplenishInfoCustomMapper.listWhWmsReplenishInfoVOByCond(infoCond);
    }

    @Override
    public List<WhWmsReplenishInfo> listWhWmsReplenishInfoByCond(WhWmsReplenishInfoCond infoCond) {
        // The copy retypes the list: ArrayList's constructor takes a collection of any subtype, so
        // the elements stay VO objects.
        return new ArrayList<WhWmsReplenishInfo>(whWmsReplenishInfoCustomMapper.listWhWmsReplenishInfoVOByCond(infoCond));
    }

    @Override
    public WhWmsReplenishInfo findWhWmsReplenishInfoById(Long id) {
        // Plain row from the generated mapper; findWhWmsReplenishInfoVOById below uses the custom
        // mapper's VO query instead.
        return whWmsReplenishInfoMapper.selectByPrimaryKey(id);
    }

    @Override
    public WhWmsReplenishInfoVO findWhWmsReplenishInfoVOById(Long id) {
        return whWmsReplenishInfoCustomMapper.findVOById(id);
    }

    @Override
    public WhWmsReplenishInfoVO saveOrUpdateWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO) {
        throw new UnsupportedOperationException("saveOrUpdateWhWmsReplenishInfoVO is not used by the warehouse jobs yet");
    }

    @Override
    public boolean batchSaveWhWmsReplenishInfo(List<WhWmsReplenishInfo> infoList) {
        // A null or empty list returns true with no insert; otherwise the result is true when the
        // batch insert reports any row.
        return EmptyUtil.isEmpty(infoList) || whWmsReplenishInfoCustomMapper.batchInsertWhWmsReplenishInfo(infoList) > 0;
    }

    @Override
    public String batchSaveWhWmsReplenishInfoVO(WhWmsBatchReplenishInfoVO infoVO) throws WarehouseException {
        throw new UnsupportedOperationException("batchSaveWhWmsReplenishInfoVO is not used by the warehouse jobs yet");
    }

    @Override
    public String createReplenishMoveStock(WhWmsReplenishInfoCond infoCond) throws Exception {
        throw new UnsupportedOperationException("createReplenishMoveStock is not used by the warehouse jobs yet");
    }

    @Override
    public boolean saveWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO) {
        // Selective insert: null fields are omitted from the statement, and the result is true
        // when a row was written.
        return whWmsReplenishInfoMapper.insertSelective(infoVO) > 0;
    }

    @Override
    public boolean updateWhWmsReplenishInfoVO(WhWmsReplenishInfoVO infoVO) {
        // Only non-null fields are written; the result is true when the key matched a row.
        return whWmsReplenishInfoMapper.updateByPrimaryKeySelective(infoVO) > 0;
    }

    @Override
    public boolean updateWhWmsReplenishInfoByCond(WhWmsReplenishInfo info, WhWmsReplenishInfoCond infoCond) {
        throw new UnsupportedOperationException("updateWhWmsReplenishInfoByCond is not used by the warehouse jobs yet");
    }

    @Override
    public boolean updateWhWmsReplenishInfoStatesByRefCode(String refCode, Integer refType, Integer newState) {
        // The caller passes the reference type of refCode as the second argument.
        WhWmsReplenishInfo update = new WhWmsReplenishInfo();
        // Only states is set, so the selective update changes that one column on every row whose
        // refCode and refType both match. The result is true when at least one row changed.
        update.setStates(newState);
        WhWmsReplenishInfoExample example = new WhWmsReplenishInfoExample();
        example.createCriteria().andRefCodeEqualTo(refCode).andRefTypeEqualTo(refType);
        return whWmsReplenishInfoMapper.updateByExampleSelective(update, example) > 0;
    }

    @Override
    public Map<String, Boolean> usedSupplierAndEffectiveGoods(List<String> shelvesCodeList) {
        throw new UnsupportedOperationException("usedSupplierAndEffectiveGoods is not used by the warehouse jobs yet");
    }

    @Override
    public String buildAndCreateMoveStock(WhWmsReplenishInfo info, Map<String, Boolean> mapsupplier, WhWmsReplenishInfoCond infoCond) throws WarehouseException {
        throw new UnsupportedOperationException("buildAndCreateMoveStock is not used by the warehouse jobs yet");
    }
}
