/*
 * Extends the SKU barcode model with data for display and editing: the SKU name, lists of barcodes
 * and SKU codes, previous production and expiry dates with flags that mark whether each was
 * changed, shelf life, customisation and cross-border markers, a supplier code and raw-material
 * details. It also defines string keys for three category types and for related global category
 * settings.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WhWmsSkuBarcodeVO extends WhWmsSkuBarcode implements Serializable {
    private String skuName;
    /**
     * Both lists are public as well as exposed through accessors, so code can read or replace them
     * directly and skip the getters and setters.
     */
    public List<String> barCodeList;
    public List<String> skuCodeList;
    /**
     * The previous production and expiry dates are held next to the two modification flags below;
     * the flags are primitives that read false until a caller sets them.
     */
    private Date oldProdDate;
    private Date oldExpirationDate;
    private boolean prodDateModifFlag;//生产日期是否修改过
    private boolean expirationDateModifFlag;//过期日期是否修改过
    
    private Integer shelfLife;//保质期

    /**
     * 是否可以定制
     */
    private Integer canCustomize;
    private String supplierCode;
    private Integer crossBorderFlag;//是否跨境商品  0：非跨境商品-不需要面单信息，1:跨境商品-需要面单信息

    /**
     * 原料商品详细信息
     */
    private List<WhWmsPrdcMaterialDetailVO> materialDetailVOs;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    /**
     * These overrides point the parent's barcode-list accessors at this class's own field, so
     * reads and writes through them use this field rather than anything the parent keeps.
     */
    @Override
	public List<String> getBarCodeList() {
        return barCodeList;
    }

    @Override
	public void setBarCodeList(List<String> barCodeList) {
        this.barCodeList = barCodeList;
    }

    public Date getOldProdDate() {
        return oldProdDate;
    }

    public void setOldProdDate(Date oldProdDate) {
        this.oldProdDate = oldProdDate;
    }

    public Date getOldExpirationDate() {
        return oldExpirationDate;
    }

    public void setOldExpirationDate(Date oldExpirationDate) {
        this.oldExpirationDate = oldExpirationDate;
    }

    public Integer getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(Integer shelfLife) {
        this.shelfLife = shelfLife;
    }

    public Integer getCanCustomize() {
        return canCustomize;
    }

    public void setCanCustomize(Integer canCustomize) {
        this.canCustomize = canCustomize;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public List<WhWmsPrdcMaterialDetailVO> getMaterialDetailVOs() {
        return materialDetailVOs;
    }

    public void setMaterialDetailVOs(List<WhWmsPrdcMaterialDetailVO> materialDetailVOs) {
        this.materialDetailVOs = materialDetailVOs;
    }

    public List<String> getSkuCodeList() {
        return skuCodeList;
    }

    public void setSkuCodeList(List<String> skuCodeList) {
        this.skuCodeList = skuCodeList;
    }

    public boolean isProdDateModifFlag() {
        return prodDateModifFlag;
    }

    public void setProdDateModifFlag(boolean prodDateModifFlag) {
        this.prodDateModifFlag = prodDateModifFlag;
    }

    public boolean isExpirationDateModifFlag() {
        return expirationDateModifFlag;
    }

    public void setExpirationDateModifFlag(boolean expirationDateModifFlag) {
        this.expirationDateModifFlag = expirationDateModifFlag;
    }

    /**
     * Names for the three category types: beauty, candle and foodstuff. Each GLOBAL_CATEGORY_ key
     * below pairs with one of them by its suffix. All of these are public static fields that are
     * not final, so any code can reassign them.
     */
    public static String CATEGORY_TYPE_BEAUTY="CATEGORY_BEAUTY";

    public static String CATEGORY_TYPE_CANDLE="CATEGORY_CANDLE";

    public static String CATEGORY_TYPE_FOODSTUFF="CATEGORY_FOODSTUFF";

    public static String GLOBAL_CATEGORY_BEAUTY="category.beautySecondCategorys";

    public static String GLOBAL_CATEGORY_CANDLE="category.candleSecondCategorys";

    public static String GLOBAL_CATEGORY_FOODSTUFF="category.foodstuffSecondCategorys";

    /**
     * Key for a SKU filter setting; it is the only GLOBAL_ key without a matching category type.
     */
    public static String GLOBAL_CATEGORY_SKU_FILTER = "category.filterSku ";
}
