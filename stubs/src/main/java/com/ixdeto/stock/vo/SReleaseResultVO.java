package com.ixdeto.stock.vo;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's stock system: what a release freed. */
public class SReleaseResultVO implements Serializable {

    private String referenceCode;
    private int releasedQuantity;
    private List<SStockOccupyRecordVO> releasedRecords;

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public int getReleasedQuantity() {
        return releasedQuantity;
    }

    public void setReleasedQuantity(int releasedQuantity) {
        this.releasedQuantity = releasedQuantity;
    }

    public List<SStockOccupyRecordVO> getReleasedRecords() {
        return releasedRecords;
    }

    public void setReleasedRecords(List<SStockOccupyRecordVO> releasedRecords) {
        this.releasedRecords = releasedRecords;
    }
}
