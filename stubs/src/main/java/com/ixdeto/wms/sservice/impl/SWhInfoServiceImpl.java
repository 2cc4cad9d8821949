package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): its warehouse data service, handing on to the warehouse part's WhInfoService. */
@Service("sWhInfoService")
public class SWhInfoServiceImpl implements SWhInfoService {

    @Autowired
    @Lazy
    private WhInfoService whInfoService;

    @Override
    public WhWarehouseVO findWarehouseByCode(String code) {
        return Wms.as(whInfoService.findWarehouseByCode(code), WhWarehouseVO.class);
    }

    @Override
    public List<WhWarehouseVO> findWarehouseByCodes(List<String> codes) {
        return Wms.asList(whInfoService.findWarehouseByCodes(codes), WhWarehouseVO.class);
    }

    @Override
    public Map<String, WhWarehouseVO> findWarehouseMapByCodes(List<String> codes) {
        return Wms.asMap(whInfoService.findWarehouseMapByCodes(codes), WhWarehouseVO.class);
    }

    @Override
    public List<WhWarehouseVO> findWarehouseByCond(WhWarehouseCond cond) {
        return Wms.asList(whInfoService.findWarehouseByCond(cond), WhWarehouseVO.class);
    }

    @Override
    public WhWarehouseVO findWarehouseAndGroupByWarehouseCode(String code) {
        return Wms.as(whInfoService.findWarehouseAndGroupByWarehouseCode(code), WhWarehouseVO.class);
    }

    @Override
    public WhWarehouseVO findDefaultOutNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode) {
        return Wms.as(whInfoService.findDefaultOutNondefectiveWarehouseByPhyWhCode(physicalWarehouseCode), WhWarehouseVO.class);
    }

    @Override
    public WhWarehouseVO findDefaultInNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode) {
        return Wms.as(whInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(physicalWarehouseCode), WhWarehouseVO.class);
    }

    @Override
    public WhPhysicalWarehouseRelateWarehouseVO findDefaultInSampleWarehouseByPyCode(String physicalWarehouseCode) {
        return whInfoService.findDefaultInSampleWarehouseByPyCode(physicalWarehouseCode);
    }

    @Override
    public List<WhWarehouseVO> listWarehousesByPhyCodeAndStatusFromGroup(String physicalWarehouseCode, Integer commodityStatus) {
        return Wms.asList(whInfoService.listWarehousesByPhyCodeAndStatusFromGroup(physicalWarehouseCode, commodityStatus), WhWarehouseVO.class);
    }

    @Override
    public boolean isWarehouseInSameWarehouseGroup(String fromWarehouseCode, String toWarehouseCode) {
        return whInfoService.isWarehouseInSameWarehouseGroup(fromWarehouseCode, toWarehouseCode);
    }

    @Override
    public WhPhysicalWarehouseVO findPhysicalWarehouseByCode(String code) {
        return Wms.as(whInfoService.findPhysicalWarehouseByCode(code), WhPhysicalWarehouseVO.class);
    }

    @Override
    public WhPhysicalWarehouseVO findPhysicalWarehouseById(Long id) {
        return Wms.as(whInfoService.findPhysicalWarehouseById(id), WhPhysicalWarehouseVO.class);
    }

    @Override
    public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByWarehouseCode(String warehouseCode) {
        return Wms.asList(whInfoService.findPhysicalWarehouseByWarehouseCode(warehouseCode), WhPhysicalWarehouseVO.class);
    }

    @Override
    public List<WhPhysicalWarehouseVO> findPhysicalWarehouseByDistrict(List<Long> districtIds) {
        return Wms.asList(whInfoService.findPhysicalWarehouseByDistrict(districtIds), WhPhysicalWarehouseVO.class);
    }

    @Override
    public List<WhPhysicalWarehouseVO> findAllPhysicalWarehouse() {
        return Wms.asList(whInfoService.findAllPhysicalWarehouse(), WhPhysicalWarehouseVO.class);
    }

    @Override
    public List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByCodeAndDistrictId(List<String> physicalWarehouseCodes, Long districtId) {
        return whInfoService.findDistrictPyWarehouseByCodeAndDistrictId(physicalWarehouseCodes, districtId);
    }

    /** The warehouse's full address when it has one, else its address. */
    @Override
    public String fetchPhyDetailAddress(WhPhysicalWarehouseVO physicalWarehouse) {
        String full = physicalWarehouse.getFullAddress();
        return full != null && !full.isEmpty() ? full : physicalWarehouse.getAddress();
    }

    @Override
    public WhPhysicalWarehouseVO fetchPhyDetailAddressByPhyCode(String physicalWarehouseCode) {
        return findPhysicalWarehouseByCode(physicalWarehouseCode);
    }

    @Override
    public List<WhWmsExpressInfoVO> findAllExpressInfo() {
        return Wms.asList(whInfoService.findAllExpressInfo(), WhWmsExpressInfoVO.class);
    }

    @Override
    public WhWmsExpressInfoVO findExpressInfoById(Long id) {
        return Wms.as(whInfoService.findExpressInfoById(id), WhWmsExpressInfoVO.class);
    }
}
