package com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive;

import java.io.Serializable;

/** Stand-in for the JD open-platform SDK: where JD sorts a waybill. */
public class PreSortResult implements Serializable {

    private String siteName;
    private String road;
    private String slideNo;
    private String sourceSortCenterName;
    private String sourceCrossCode;
    private String sourceTabletrolleyCode;
    private String targetSortCenterName;
    private String targetTabletrolleyCode;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getSlideNo() {
        return slideNo;
    }

    public void setSlideNo(String slideNo) {
        this.slideNo = slideNo;
    }

    public String getSourceSortCenterName() {
        return sourceSortCenterName;
    }

    public void setSourceSortCenterName(String sourceSortCenterName) {
        this.sourceSortCenterName = sourceSortCenterName;
    }

    public String getSourceCrossCode() {
        return sourceCrossCode;
    }

    public void setSourceCrossCode(String sourceCrossCode) {
        this.sourceCrossCode = sourceCrossCode;
    }

    public String getSourceTabletrolleyCode() {
        return sourceTabletrolleyCode;
    }

    public void setSourceTabletrolleyCode(String sourceTabletrolleyCode) {
        this.sourceTabletrolleyCode = sourceTabletrolleyCode;
    }

    public String getTargetSortCenterName() {
        return targetSortCenterName;
    }

    public void setTargetSortCenterName(String targetSortCenterName) {
        this.targetSortCenterName = targetSortCenterName;
    }

    public String getTargetTabletrolleyCode() {
        return targetTabletrolleyCode;
    }

    public void setTargetTabletrolleyCode(String targetTabletrolleyCode) {
        this.targetTabletrolleyCode = targetTabletrolleyCode;
    }
}
