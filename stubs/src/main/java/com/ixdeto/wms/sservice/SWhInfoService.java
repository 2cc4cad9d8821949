package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseRelateWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhInfoService {

    WhWarehouseVO findWarehouseByCode(String code);

    List<WhWarehouseVO> findWarehouseByCodes(List<String> codes);

    Map<String, WhWarehouseVO> findWarehouseMapByCodes(List<String> codes);

    List<WhWarehouseVO> findWarehouseByCond(WhWarehouseCond cond);

    WhWarehouseVO findWarehouseAndGroupByWarehouseCode(String code);

    WhWarehouseVO findDefaultOutNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode);

    WhWarehouseVO findDefaultInNondefectiveWarehouseByPhyWhCode(String physicalWarehouseCode);

    WhPhysicalWarehouseRelateWarehouseVO findDefaultInSampleWarehouseByPyCode(String physicalWarehouseCode);

    List<WhWarehouseVO> listWarehousesByPhyCodeAndStatusFromGroup(String physicalWarehouseCode, Integer commodityStatus);

    boolean isWarehouseInSameWarehouseGroup(String fromWarehouseCode, String toWarehouseCode);

    WhPhysicalWarehouseVO findPhysicalWarehouseByCode(String code);

    WhPhysicalWarehouseVO findPhysicalWarehouseById(Long id);

    List<WhPhysicalWarehouseVO> findPhysicalWarehouseByWarehouseCode(String warehouseCode);

    List<WhPhysicalWarehouseVO> findPhysicalWarehouseByDistrict(List<Long> districtIds);

    List<WhPhysicalWarehouseVO> findAllPhysicalWarehouse();

    List<WhDistrictPhysicalWarehouseVO> findDistrictPyWarehouseByCodeAndDistrictId(List<String> physicalWarehouseCodes, Long districtId);

    String fetchPhyDetailAddress(WhPhysicalWarehouseVO physicalWarehouse);

    WhPhysicalWarehouseVO fetchPhyDetailAddressByPhyCode(String physicalWarehouseCode);

    List<WhWmsExpressInfoVO> findAllExpressInfo();

    WhWmsExpressInfoVO findExpressInfoById(Long id);
}
