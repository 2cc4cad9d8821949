/*
 * Describes one row of an uploaded sheet for moving stock to a new warehouse: the current shelf,
 * the SKU code and the shelf in the new warehouse. Each field is tied to a column by its header
 * name and is marked @NotEmpty.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.importExcel.ExcelColumn;
import com.ixdeto.pegasus.util.importExcel.ExcelTemplate;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotEmpty;

@ExcelTemplate
public class WhWmsMoveHouseShelvesExcelVO implements Serializable {

    @ExcelColumn(name = "库位")
    @NotEmpty
    private String sourceShelves;

    @ExcelColumn(name = "SKU")
    @NotEmpty
    private String skuCode;

    @ExcelColumn(name = "新仓库位")
    @NotEmpty
    private String targetShelves;

    public String getSourceShelves() {
        return sourceShelves;
    }

    public void setSourceShelves(String sourceShelves) {
        this.sourceShelves = sourceShelves;
    }

    public String getTargetShelves() {
        return targetShelves;
    }

    public void setTargetShelves(String targetShelves) {
        this.targetShelves = targetShelves;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
