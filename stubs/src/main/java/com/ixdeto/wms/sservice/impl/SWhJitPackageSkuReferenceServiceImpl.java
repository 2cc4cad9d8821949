package com.ixdeto.wms.sservice.impl;

import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): JIT package references, handing on to the warehouse part's service. */
@Service("sWhJitPackageSkuReferenceService")
public class SWhJitPackageSkuReferenceServiceImpl implements SWhJitPackageSkuReferenceService {

    @Autowired
    @Lazy
    private WhJitPackageSkuReferenceService whJitPackageSkuReferenceService;

    @Override
    public List<WhJitPackageSkuReferenceVO> findJitPackageSkuByPackageCode(List<String> packageCodes) {
        return whJitPackageSkuReferenceService.findJitPackageSkuByPackageCode(packageCodes);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findNeedAllotByReferenceCode(String referenceCode, String skuCode) {
        return whJitPackageSkuReferenceService.findNeedAllotByReferenceCode(skuCode, referenceCode);
    }

    @Override
    public List<WhJitPackageSkuReferenceVO> findNeedAllotByPackageCodeAndSkuCode(String packageCode, String skuCode, Integer limitReferenceCodeCount) {
        return whJitPackageSkuReferenceService.findNeedAllotByPackageCodeAndSkuCode(skuCode, packageCode, limitReferenceCodeCount);
    }

    @Override
    public Integer countAssigndNumber(String packageCode, String skuCode) {
        return whJitPackageSkuReferenceService.countAssigndNumber(skuCode, packageCode);
    }

    @Override
    public WhJitPackageSkuReferenceVO findPopWarehouseByReferenceCode(String referenceCode) {
        return whJitPackageSkuReferenceService.findPopWarehouseByReferenceCode(referenceCode);
    }
}
