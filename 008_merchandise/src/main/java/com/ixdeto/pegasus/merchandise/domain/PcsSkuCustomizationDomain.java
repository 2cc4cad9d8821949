/*
 * Contract for converting between the PcsSkuCustomization model and its view object, and for
 * creating, updating and finding records by code.
 */
package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.model.PcsSkuCustomization;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomizationVO;

public interface PcsSkuCustomizationDomain {
    PcsSkuCustomizationVO buildFromModel(PcsSkuCustomization item);

    PcsSkuCustomization bulidFromVO(PcsSkuCustomizationVO vo);

    Long create(PcsSkuCustomization record);

    boolean update(PcsSkuCustomization record);

    PcsSkuCustomizationVO findByCode(String code);
}
