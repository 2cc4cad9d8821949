/*
 * Passes the operation services' stock reads and occupations through to the warehouse inventory
 * service. Between the two sides it converts from the warehouse model to the wms VO type. Nothing
 * is cached or checked here, so results, errors and empty-input behaviour are those of
 * WhInvService.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stock of the warehouses as the operation services read and occupy it, kept by the warehouse
 * part's inventory service.
 */
@Service("whStockService")
public class WhStockServiceImpl implements WhStockService {

    @Autowired
    private WhInvService whInvService;

    @Override
    public WhInvVO findCanUseQttBySkuCodeAndWarehouseCode(String skuCode, String warehouseCode) {
        return whInvService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, warehouseCode);
    }

    @Override
    public List<WhInvOccupyVO> getWhInvOccupy(List<String> referenceCode) {
        // The rows are converted into WhInvOccupyVO, so callers get the wms type rather than the
        // warehouse model.
        return BeanUtil.buildListFrom(whInvService.getWhInvOccupy(referenceCode), WhInvOccupyVO.class);
    }

    @Override
    public WhInvOccupyVO findOccupyQttByReferenceCode(String referenceCode) {
        WhInvOccupy occupy = whInvService.findOccupyQttByReferenceCode(referenceCode);
        // A null from the inventory service is passed on as null instead of being converted.
        return occupy == null ? null : BeanUtil.buildFrom(occupy, WhInvOccupyVO.class);
    }

    @Override
    public Map<String, WhInvVO> findCanUseQttBySkuCodesAndWarehouseCode(List<String> skuCodes, String warehouseCode) {
        return whInvService.findCanUseQttBySkuCodesAndWarehouseCode(skuCodes, warehouseCode);
    }

    @Override
    public void releaseJitPackageOccupy(String referenceCode) {
        whInvService.releaseJitPackageOccupy(referenceCode);
    }

    @Override
    public void occupy(List<WhInvOccupyVO> list) {
        // Building an ArrayList<WhInvOccupy> from a List<WhInvOccupyVO> compiles only because
        // WhInvOccupyVO is a subtype of WhInvOccupy. The entries are passed on as they are, not
        // converted.
        whInvService.occupy(new ArrayList<WhInvOccupy>(list));
    }

    @Override
    public int updateReferenceCode(String oldReferenceCode, String newReferenceCode) {
        return whInvService.updateReferenceCode(oldReferenceCode, newReferenceCode);
    }
}
