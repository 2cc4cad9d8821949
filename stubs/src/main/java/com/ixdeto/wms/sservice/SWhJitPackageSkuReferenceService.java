package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;

import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhJitPackageSkuReferenceService {

    List<WhJitPackageSkuReferenceVO> findJitPackageSkuByPackageCode(List<String> packageCodes);

    List<WhJitPackageSkuReferenceVO> findNeedAllotByReferenceCode(String referenceCode, String skuCode);

    List<WhJitPackageSkuReferenceVO> findNeedAllotByPackageCodeAndSkuCode(String packageCode, String skuCode, Integer limitReferenceCodeCount);

    Integer countAssigndNumber(String packageCode, String skuCode);

    WhJitPackageSkuReferenceVO findPopWarehouseByReferenceCode(String referenceCode);
}
