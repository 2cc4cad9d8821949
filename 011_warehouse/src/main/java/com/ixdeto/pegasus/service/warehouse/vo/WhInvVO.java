/*
 * Holds one row of inventory figures for a SKU and a warehouse: a usable amount, record, occupied
 * and incoming quantities including incoming allotments, plus code, name and type text for
 * display. It only carries data: every field has a getter and setter and nothing is computed, so
 * canUseInv is stored as given rather than derived from the other quantities.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhInvVO {

    /**
     * All quantities are boxed Integers that start null. Adding them, for example canUseInv plus
     * quantityWillIn, throws NullPointerException on unboxing if either was never set.
     */
    private Integer canUseInv;

    private Integer quantityInRcd;

    private String skuCode;

    private Integer quantityAllotWillIn;

    private Integer quantityInOccupy;

    private Integer quantityWillIn;

    private String warehouseCode;

    private String warehouseName;

    /**
     * nameCn, skuNameCn and skuName are kept independently, and setting one does not fill the
     * others.
     */
    private String nameCn;

    private String skuNameCn;

    private String skuName;

    /**
     * A ready-made text label; the class has no mapping from a code to this text.
     */
    private String skuTypeStr;

    public Integer getCanUseInv() {
        return canUseInv;
    }

    public void setCanUseInv(Integer canUseInv) {
        this.canUseInv = canUseInv;
    }

    public Integer getQuantityInRcd() {
        return quantityInRcd;
    }

    public void setQuantityInRcd(Integer quantityInRcd) {
        this.quantityInRcd = quantityInRcd;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantityAllotWillIn() {
        return quantityAllotWillIn;
    }

    public void setQuantityAllotWillIn(Integer quantityAllotWillIn) {
        this.quantityAllotWillIn = quantityAllotWillIn;
    }

    public Integer getQuantityInOccupy() {
        return quantityInOccupy;
    }

    public void setQuantityInOccupy(Integer quantityInOccupy) {
        this.quantityInOccupy = quantityInOccupy;
    }

    public Integer getQuantityWillIn() {
        return quantityWillIn;
    }

    public void setQuantityWillIn(Integer quantityWillIn) {
        this.quantityWillIn = quantityWillIn;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuTypeStr() {
        return skuTypeStr;
    }

    public void setSkuTypeStr(String skuTypeStr) {
        this.skuTypeStr = skuTypeStr;
    }
}
