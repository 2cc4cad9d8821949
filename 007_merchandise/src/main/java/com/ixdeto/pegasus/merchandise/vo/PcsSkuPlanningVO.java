/*
 * Maps each row of the sheet named on the class to SKU planning values: SKU, supply method, annual
 * sales forecast, and offline and online allocation, all kept as trimmed Strings.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.util.importExcel.ExcelColumn;
import com.ixdeto.pegasus.util.importExcel.ExcelSheet;
import com.ixdeto.pegasus.util.importExcel.ExcelTemplate;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ExcelTemplate
@ExcelSheet("sheet1")
public class PcsSkuPlanningVO implements Serializable {

	private static final long serialVersionUID = 2599236398383990976L;

	@ExcelColumn(name = "SKU")
	@NotNull
	private String skuCode;
	@ExcelColumn(name = "Supply method")
	private String supplyMethod;
	/**
	 * The forecast and the allocations are Strings, so any numeric check or parsing is left to the
	 * code that reads them.
	 */
	@ExcelColumn(name = "年度销售预测")
	private String salesForecast;
	@ExcelColumn(name = "Offine allocation")
	private String offlineAllocation;
	@ExcelColumn(name = "Online allocation")
	private String onlineAllocation;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		// Each setter in this class trims leading and trailing whitespace and keeps null as null,
		// so " A100 " is stored as "A100".
		this.skuCode = skuCode == null ? null : skuCode.trim();
	}

	public String getSupplyMethod() {
		return supplyMethod;
	}

	public void setSupplyMethod(String supplyMethod) {
		this.supplyMethod = supplyMethod == null ? null : supplyMethod.trim();
	}

	public String getSalesForecast() {
		return salesForecast;
	}

	public void setSalesForecast(String salesForecast) {
		this.salesForecast = salesForecast == null ? null : salesForecast.trim();
	}

	public String getOfflineAllocation() {
		return offlineAllocation;
	}

	public void setOfflineAllocation(String offlineAllocation) {
		this.offlineAllocation = offlineAllocation == null ? null : offlineAllocation.trim();
	}

	public String getOnlineAllocation() {
		return onlineAllocation;
	}

	public void setOnlineAllocation(String onlineAllocation) {
		this.onlineAllocation = onlineAllocation == null ? null : onlineAllocation.trim();
	}

}
