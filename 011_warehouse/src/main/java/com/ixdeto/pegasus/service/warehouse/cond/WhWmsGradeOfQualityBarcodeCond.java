/*
 * Holds filters for a grade-of-quality barcode query on top of BaseQueryCond: barcode, shelves
 * code, SKU code, id and ids, and grade and grade-SKU ids with list forms. Accessors only store
 * and return fields.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhWmsGradeOfQualityBarcodeCond extends BaseQueryCond {

    /**
     * Plain string; nothing here trims it or checks it for emptiness.
     */
    private String barcode;

    private Long id;

    /**
     * List fields are kept by reference: the getter returns the object passed to the setter.
     */
    private List<Long> ids;

    private String shelvesCode;

    private String skuCode;

    /**
     * wmsGradeId and wmsGradeIds are independent fields, so setting one does not clear the other.
     */
    private Long wmsGradeId;

    private List<Long> wmsGradeIds;

    /**
     * Boxed Long, null until set.
     */
    private Long wmsGradeSkuId;

    private List<String> wmsGradeSkuIds;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getWmsGradeId() {
        return wmsGradeId;
    }

    public void setWmsGradeId(Long wmsGradeId) {
        this.wmsGradeId = wmsGradeId;
    }

    public List<Long> getWmsGradeIds() {
        return wmsGradeIds;
    }

    public void setWmsGradeIds(List<Long> wmsGradeIds) {
        this.wmsGradeIds = wmsGradeIds;
    }

    public Long getWmsGradeSkuId() {
        return wmsGradeSkuId;
    }

    public void setWmsGradeSkuId(Long wmsGradeSkuId) {
        this.wmsGradeSkuId = wmsGradeSkuId;
    }

    public List<String> getWmsGradeSkuIds() {
        return wmsGradeSkuIds;
    }

    public void setWmsGradeSkuIds(List<String> wmsGradeSkuIds) {
        this.wmsGradeSkuIds = wmsGradeSkuIds;
    }
}
