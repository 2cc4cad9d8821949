/*
 * Mutable bean that carries one package's waybill data between ExpressUtil and its callers. The
 * dispatch bill code goes in, and ExpressUtil writes the company's answers back through the
 * setters. Every field starts null and changes only through its setter. So if deliveryCode was
 * null before an SF or FedEx order, a null deliveryCode afterwards marks a package that got no
 * waybill.
 */
package com.ixdeto.pegasus.integration.express;

/**
 * A package's waybill: its dispatch bill, the express company's waybill number (deliveryCode), the
 * order number sent to the company, SF's origin and destination codes, FedEx's label image and
 * JD's sorting data.
 */
public class PackageInfo {

    /**
     * Not sent in either express order; ExpressUtil leaves it as the caller set it.
     */
    private Long packageId;
    /**
     * Sent as the order id to both SF and FedEx, and copied into expressOrderNo when a waybill
     * comes back.
     */
    private String dispatchBillCode;
    /**
     * Taken from SF's mailno or FedEx's trackingNumber, and written only when that value is
     * present in the answer.
     */
    private String deliveryCode;
    /**
     * Set equal to dispatchBillCode only on a successful order, together with deliveryCode.
     */
    private String expressOrderNo;
    /**
     * Written only by the SF path, from origincode and destcode; it can still be null after a
     * success when the answer lacks these keys.
     */
    private String originCode;
    private String destCode;
    /**
     * Written only by the FedEx path, and only when a label image was asked for, from labelUrl and
     * labelPath.
     */
    private String expressImgURL;
    private String expressImgPath;
    /**
     * Neither the SF path nor the FedEx path in ExpressUtil writes any of the fields from here
     * down.
     */
    private String sourceSortCenterName;
    private String sourceCrossCode;
    private String sourceTabletrolleyCode;
    private String targetSortCenterName;
    private String slideNo;
    private String targetTabletrolleyCode;
    private String sitename;
    private String road;

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getDispatchBillCode() {
        return dispatchBillCode;
    }

    public void setDispatchBillCode(String dispatchBillCode) {
        this.dispatchBillCode = dispatchBillCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getExpressOrderNo() {
        return expressOrderNo;
    }

    public void setExpressOrderNo(String expressOrderNo) {
        this.expressOrderNo = expressOrderNo;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getExpressImgURL() {
        return expressImgURL;
    }

    public void setExpressImgURL(String expressImgURL) {
        this.expressImgURL = expressImgURL;
    }

    public String getExpressImgPath() {
        return expressImgPath;
    }

    public void setExpressImgPath(String expressImgPath) {
        this.expressImgPath = expressImgPath;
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

    public String getSlideNo() {
        return slideNo;
    }

    public void setSlideNo(String slideNo) {
        this.slideNo = slideNo;
    }

    public String getTargetTabletrolleyCode() {
        return targetTabletrolleyCode;
    }

    public void setTargetTabletrolleyCode(String targetTabletrolleyCode) {
        this.targetTabletrolleyCode = targetTabletrolleyCode;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }
}
