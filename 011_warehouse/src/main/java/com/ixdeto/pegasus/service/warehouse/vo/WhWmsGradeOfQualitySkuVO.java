/*
 * Extends the grade-of-quality SKU model with its barcode rows and one WhGradeOfQualityVO, so a
 * SKU line can travel with its barcodes and grade details.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import java.util.List;

public class WhWmsGradeOfQualitySkuVO extends WhWmsGradeOfQualitySku {

    /**
     * Holds model barcode objects, not the barcode VO type that WhWmsGradeOfQualityVO uses.
     */
    private List<WhWmsGradeOfQualityBarcode> gradeBarcodes;

    private WhGradeOfQualityVO whGradeVO;

    public List<WhWmsGradeOfQualityBarcode> getGradeBarcodes() {
        return gradeBarcodes;
    }

    public void setGradeBarcodes(List<WhWmsGradeOfQualityBarcode> gradeBarcodes) {
        this.gradeBarcodes = gradeBarcodes;
    }

    public WhGradeOfQualityVO getWhGradeVO() {
        return whGradeVO;
    }

    public void setWhGradeVO(WhGradeOfQualityVO whGradeVO) {
        this.whGradeVO = whGradeVO;
    }
}
