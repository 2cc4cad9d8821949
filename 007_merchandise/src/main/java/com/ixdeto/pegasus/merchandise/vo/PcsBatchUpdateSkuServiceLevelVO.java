/*
 * One row of a spreadsheet import that updates a SKU's service level. @ExcelColumn ties each field
 * to a column header, and the Bean Validation annotations require the Chinese name and a level
 * from 1 to 5.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.util.importExcel.ExcelColumn;
import com.ixdeto.pegasus.util.importExcel.ExcelTemplate;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@ExcelTemplate
public class PcsBatchUpdateSkuServiceLevelVO implements Serializable {

    @ExcelColumn(name = "skucode")
    private String code;
    @ExcelColumn(name = "sku中文名")
    @NotNull
    private String nameCn;
    @ExcelColumn(name = "产品重要性等级")
    @NotNull
    @Min(1)
    @Max(5)
    private Integer serviceLevel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public Integer getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(Integer serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

}
