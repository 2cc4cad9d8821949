/*
 * Data holder for one barcode of a SKU: the barcode, a batch number, several dates, a reference
 * code and an inbound type. It can also carry a whole list of barcodes beside the single one.
 * Every field is a boxed type or an object and starts null, and the class checks no value.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;
import java.util.List;

public class WhWmsSkuBarcode {

    private Long id;

    private String barCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A boxed Integer, so it is null until set; callers unboxing it into an int must check first.
     */
    private Integer batchNo;

    /**
     * A separate field from expiryDate below. The two are set apart, and neither setter touches
     * the other.
     */
    private Date expirationDate;

    private Date firstInDate;

    private Date prodDate;

    private String refCode;

    private String skuCode;

    /**
     * Integer code whose values this class neither checks nor names.
     */
    private Integer inType;

    /**
     * Holds several barcodes next to the single barCode. The setter stores the list reference as
     * given, so later changes to that list show through getBarCodeList.
     */
    private List<String> barCodeList;

    /**
     * This is the field whose property name, expiryDate, the expiry_date conditions of
     * WhWmsSkuBarcodeExample carry.
     */
    private Date expiryDate;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Integer batchNo) {
        this.batchNo = batchNo;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Date getFirstInDate() {
        return firstInDate;
    }

    public void setFirstInDate(Date firstInDate) {
        this.firstInDate = firstInDate;
    }

    public Date getProdDate() {
        return prodDate;
    }

    public void setProdDate(Date prodDate) {
        this.prodDate = prodDate;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getInType() {
        return inType;
    }

    public void setInType(Integer inType) {
        this.inType = inType;
    }

    public List<String> getBarCodeList() {
        return barCodeList;
    }

    public void setBarCodeList(List<String> barCodeList) {
        this.barCodeList = barCodeList;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }
}
