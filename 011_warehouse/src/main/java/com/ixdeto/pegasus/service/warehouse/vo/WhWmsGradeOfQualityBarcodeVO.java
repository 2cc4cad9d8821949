/*
 * Extends the quality-grade barcode model with a source grade, a target grade and a phyCode
 * string. Each is nullable and set independently.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;

import java.io.Serializable;

public class WhWmsGradeOfQualityBarcodeVO extends WhWmsGradeOfQualityBarcode implements Serializable {


    /**
     * Nothing here relates sourceGrade to targetGrade, so equal or null values are stored as
     * given.
     */
    private Integer sourceGrade;

    private Integer targetGrade;

    private String phyCode;

    public Integer getSourceGrade() {
        return sourceGrade;
    }

    public void setSourceGrade(Integer sourceGrade) {
        this.sourceGrade = sourceGrade;
    }

    public Integer getTargetGrade() {
        return targetGrade;
    }

    public void setTargetGrade(Integer targetGrade) {
        this.targetGrade = targetGrade;
    }

    public String getPhyCode() {
        return phyCode;
    }

    public void setPhyCode(String phyCode) {
        this.phyCode = phyCode;
    }
}
