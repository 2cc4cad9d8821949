/*
 * Exposes SKU customization create, update and lookup by code as a Spring service. Create and
 * update first convert the incoming view object to a model through the domain's bulidFromVO, then
 * delegate.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.domain.PcsSkuCustomizationDomain;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuCustomizationService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mcPcsSkuCustomizationService")
public class McPcsSkuCustomizationServiceImpl implements McPcsSkuCustomizationService {

    @Autowired
    private PcsSkuCustomizationDomain pcsSkuCustomizationDomain;

    @Override
    public Long create(PcsSkuCustomizationVO record) {
        // A null view object converts to null, which then fails with NullPointerException inside
        // the domain's create; update behaves the same way.
        return pcsSkuCustomizationDomain.create(pcsSkuCustomizationDomain.bulidFromVO(record));
    }

    @Override
    public boolean update(PcsSkuCustomizationVO record) {
        return pcsSkuCustomizationDomain.update(pcsSkuCustomizationDomain.bulidFromVO(record));
    }

    @Override
    public PcsSkuCustomizationVO findByCode(String code) {
        return pcsSkuCustomizationDomain.findByCode(code);
    }
}
