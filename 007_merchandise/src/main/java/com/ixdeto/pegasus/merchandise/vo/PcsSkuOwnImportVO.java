/*
 * Maps one row of the sheet named on the class to the customs fields of a SKU, with plain
 * accessors.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.util.importExcel.ExcelColumn;
import com.ixdeto.pegasus.util.importExcel.ExcelSheet;
import com.ixdeto.pegasus.util.importExcel.ExcelTemplate;

import javax.validation.constraints.NotNull;

@ExcelTemplate
@ExcelSheet("备案数据-导入")
public class PcsSkuOwnImportVO {
	
	private String skuCode;
	
	@ExcelColumn(name = "海关备案编号")
	@NotNull
	private String customsRecordNumber;
	
	@ExcelColumn(name="国检规格型号")
	private String nationalInspectionSpecification;
	
	@ExcelColumn(name = "料件号")
	@NotNull
	private String itemNumber;

	

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getCustomsRecordNumber() {
		return customsRecordNumber;
	}

	public void setCustomsRecordNumber(String customsRecordNumber) {
		this.customsRecordNumber = customsRecordNumber;
	}

	public String getItemNumber() {
		return itemNumber;
	}

	public void setItemNumber(String itemNumber) {
		this.itemNumber = itemNumber;
	}

	public String getNationalInspectionSpecification() {
		return nationalInspectionSpecification;
	}

	public void setNationalInspectionSpecification(String nationalInspectionSpecification) {
		this.nationalInspectionSpecification = nationalInspectionSpecification;
	}
}
