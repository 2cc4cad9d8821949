/*
 * Maps one row of the sheet named Sheet1 in an Excel import template: a SKU column and five
 * warehouse columns. Each column is bound by @ExcelColumn to a header whose bracketed part is the
 * warehouse code that also serves as the field name. Bean Validation annotations require every
 * column to be present and each warehouse value to be at least 0. Five further Integer fields, one
 * per warehouse code, have no column binding and no constraint, so they stay null until a caller
 * sets them.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.util.importExcel.ExcelColumn;
import com.ixdeto.pegasus.util.importExcel.ExcelSheet;
import com.ixdeto.pegasus.util.importExcel.ExcelTemplate;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

@ExcelTemplate
@ExcelSheet("Sheet1")
public class WhAutoAllotOnlineSkuVO {

	@ExcelColumn(name = "SKU")
	@NotNull
	private String skuCode;
	
	@ExcelColumn(name = "[WH020600010102]颛兴路 - 官网渠道销售仓")
	@NotNull
	@Min(0L)
	private Integer WH020600010102;
	
	@ExcelColumn(name = "[WH020600010121]颛兴路 - 线上渠道销售总仓")
	@NotNull
	@Min(0L)
	private Integer WH020600010121;
	
	@ExcelColumn(name = "[WH000275910275]天猫Home仓")
	@NotNull
	@Min(0L)
	private Integer WH000275910275;
	
	@ExcelColumn(name = "[WH020600010195]颛兴路 - 京东渠道销售仓")
	@NotNull
	@Min(0L)
	private Integer WH020600010195;
	
	@ExcelColumn(name = "[WH000332910332]京东家居仓")
	@NotNull
	@Min(0L)
	private Integer WH000332910332;
	
	//需要补货数量
	private Integer WH020600010102NeedAllotQunatity;
	private Integer WH020600010121NeedAllotQunatity;
	private Integer WH000275910275NeedAllotQunatity;
	private Integer WH020600010195NeedAllotQunatity;
	private Integer WH000332910332NeedAllotQunatity;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getWH020600010102() {
		return WH020600010102;
	}

	public void setWH020600010102(Integer WH020600010102) {
		this.WH020600010102 = WH020600010102;
	}

	public Integer getWH020600010121() {
		return WH020600010121;
	}

	public void setWH020600010121(Integer WH020600010121) {
		this.WH020600010121 = WH020600010121;
	}

	public Integer getWH000275910275() {
		return WH000275910275;
	}

	public void setWH000275910275(Integer WH000275910275) {
		this.WH000275910275 = WH000275910275;
	}

	public Integer getWH020600010102NeedAllotQunatity() {
		return WH020600010102NeedAllotQunatity;
	}

	public void setWH020600010102NeedAllotQunatity(Integer WH020600010102NeedAllotQunatity) {
		this.WH020600010102NeedAllotQunatity = WH020600010102NeedAllotQunatity;
	}

	public Integer getWH020600010121NeedAllotQunatity() {
		return WH020600010121NeedAllotQunatity;
	}

	public void setWH020600010121NeedAllotQunatity(Integer WH020600010121NeedAllotQunatity) {
		this.WH020600010121NeedAllotQunatity = WH020600010121NeedAllotQunatity;
	}

	public Integer getWH000275910275NeedAllotQunatity() {
		return WH000275910275NeedAllotQunatity;
	}

	public void setWH000275910275NeedAllotQunatity(Integer WH000275910275NeedAllotQunatity) {
		this.WH000275910275NeedAllotQunatity = WH000275910275NeedAllotQunatity;
	}

	@NotNull
	public Integer getWH020600010195() {
		return WH020600010195;
	}

	public void setWH020600010195(@NotNull Integer WH020600010195) {
		this.WH020600010195 = WH020600010195;
	}

	@NotNull
	public Integer getWH000332910332() {
		return WH000332910332;
	}

	public void setWH000332910332(@NotNull Integer WH000332910332) {
		this.WH000332910332 = WH000332910332;
	}

	public Integer getWH020600010195NeedAllotQunatity() {
		return WH020600010195NeedAllotQunatity;
	}

	public void setWH020600010195NeedAllotQunatity(Integer WH020600010195NeedAllotQunatity) {
		this.WH020600010195NeedAllotQunatity = WH020600010195NeedAllotQunatity;
	}

	public Integer getWH000332910332NeedAllotQunatity() {
		return WH000332910332NeedAllotQunatity;
	}

	public void setWH000332910332NeedAllotQunatity(Integer WH000332910332NeedAllotQunatity) {
		this.WH000332910332NeedAllotQunatity = WH000332910332NeedAllotQunatity;
	}

	
	
}
