/*
 * Extends the grade-of-quality model with a creator id, memo, lists of SKU VOs, grade VOs and
 * barcode VOs, and two flags, so one object carries a grade record with all its child rows.
 * Accessors store and return references without copying.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQuality;
import java.util.List;

public class WhWmsGradeOfQualityVO extends WhWmsGradeOfQuality {

    private Long createUserId;

    /**
     * Each SKU row here is a WhWmsGradeOfQualitySkuVO that can hold its own barcodes, while
     * gradeBarcodeVOs holds barcode VOs at the record level.
     */
    private List<WhWmsGradeOfQualitySkuVO> gradeSkuVOs;

    private String memo;

    private List<WhGradeOfQualityVO> whGradeVOS;

    /**
     * Both flags are primitive booleans, so they read false until set.
     */
    private boolean systemAutoPass;

    private boolean autoApproveSuccess;

    private List<WhWmsGradeOfQualityBarcodeVO> gradeBarcodeVOs;

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public List<WhWmsGradeOfQualitySkuVO> getGradeSkuVOs() {
        return gradeSkuVOs;
    }

    public void setGradeSkuVOs(List<WhWmsGradeOfQualitySkuVO> gradeSkuVOs) {
        this.gradeSkuVOs = gradeSkuVOs;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<WhGradeOfQualityVO> getWhGradeVOS() {
        return whGradeVOS;
    }

    public void setWhGradeVOS(List<WhGradeOfQualityVO> whGradeVOS) {
        this.whGradeVOS = whGradeVOS;
    }

    public boolean isSystemAutoPass() {
        return systemAutoPass;
    }

    public void setSystemAutoPass(boolean systemAutoPass) {
        this.systemAutoPass = systemAutoPass;
    }

    public boolean getAutoApproveSuccess() {
        return autoApproveSuccess;
    }

    public void setAutoApproveSuccess(boolean autoApproveSuccess) {
        this.autoApproveSuccess = autoApproveSuccess;
    }

    public List<WhWmsGradeOfQualityBarcodeVO> getGradeBarcodeVOs() {
        return gradeBarcodeVOs;
    }

    public void setGradeBarcodeVOs(List<WhWmsGradeOfQualityBarcodeVO> gradeBarcodeVOs) {
        this.gradeBarcodeVOs = gradeBarcodeVOs;
    }
}
