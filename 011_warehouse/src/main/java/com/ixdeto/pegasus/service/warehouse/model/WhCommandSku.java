/*
 * Describes one SKU line of a command, linked to it through commandId. It carries planned, actual
 * and damaged quantities, warehouse and location data, combination-product counts and
 * customization details. Almost every member is a plain field accessor. code and skuCode are
 * trimmed on set, and getSkuStatusName turns the numeric status into display text by delegating to
 * WhWarehouseVO. skuCustomization and isUseFlag both start false, so a new line is neither
 * customized nor flagged until a caller sets them.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

public class WhCommandSku {

    private Long id;

    private Long commandId;

    private String code;

    private String skuCode;

    /**
     * Stored as given with no check, and the class never uses it in any calculation.
     */
    private Integer qpb;

    private Integer planedQuantity;

    private Integer quantity;

    private Integer damagedQuantity;

    private String skuName;

    /**
     * Numeric status read by getSkuStatusName. A value that EmptyUtil treats as empty yields the
     * text "N/A" there.
     */
    private Integer skuStatus;

    private String suggestPackage;

    private String physicalWarehouseCode;

    private String receiptNo;
    //库位名称
    private String shelvesCode;
    //商品库区,-1 无库区 0 普通库区
    private Integer storageType;

    // 组合商品id
    private String assembleProdId;
    // 组合商品内子项条目数量
    private Integer productRowsNum;
    // 组合商品内单个子单品数量
    private Integer cartProductCount;
    // 快消组合商品不走库位，不需要分配库位
    private boolean isUseFlag;

    /**
     * refId is declared below these accessors. Its position has no effect, because Java fields are
     * visible throughout the class.
     */
    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    private Long refId;

    /**
     * 供应商货号
     */
    private String supplierSkuBarcode;

    /**
     * 外部参考code
     */
    private String referenceCode;

    /**
     * 定制商品
     */
    private boolean skuCustomization = false;
    /**
     * 定制内容
     */
    private String customizationContent;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCommandId() {
        return commandId;
    }

    public void setCommandId(Long commandId) {
        this.commandId = commandId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        // Trims surrounding whitespace and keeps null as null, so " C1 " is stored as "C1".
        // setSkuCode follows the same rule.
        this.code = code == null ? null : code.trim();
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public Integer getQpb() {
        return qpb;
    }

    public void setQpb(Integer qpb) {
        this.qpb = qpb;
    }

    public Integer getPlanedQuantity() {
        return planedQuantity;
    }

    public void setPlanedQuantity(Integer planedQuantity) {
        this.planedQuantity = planedQuantity;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getDamagedQuantity() {
        return damagedQuantity;
    }

    public void setDamagedQuantity(Integer damagedQuantity) {
        this.damagedQuantity = damagedQuantity;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSuggestPackage() {
        return suggestPackage;
    }

    public void setSuggestPackage(String suggestPackage) {
        this.suggestPackage = suggestPackage;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getSkuStatusName() {
        // Checks emptiness first, so WhWarehouseVO.getSkuStatusName only ever receives a status
        // that EmptyUtil considers non-empty. Otherwise the method returns the fixed text "N/A".
        if (EmptyUtil.isEmpty(getSkuStatus())) {
            return "N/A";
        }
        // This method holds no status-to-name mapping of its own, so any change to the status
        // names is made in WhWarehouseVO.
        return WhWarehouseVO.getSkuStatusName(getSkuStatus());
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    public String getAssembleProdId() {
        return assembleProdId;
    }

    public void setAssembleProdId(String assembleProdId) {
        this.assembleProdId = assembleProdId;
    }

    /**
     * productRowsNum and cartProductCount are stored independently; the class never multiplies
     * them or checks them against quantity.
     */
    public Integer getProductRowsNum() {
        return productRowsNum;
    }

    public void setProductRowsNum(Integer productRowsNum) {
        this.productRowsNum = productRowsNum;
    }

    public Integer getCartProductCount() {
        return cartProductCount;
    }

    public void setCartProductCount(Integer cartProductCount) {
        this.cartProductCount = cartProductCount;
    }

    /**
     * The getter and setter drop the "is" of the field name, so bean tools see a boolean property
     * named useFlag, not isUseFlag.
     */
    public boolean isUseFlag() {
        return isUseFlag;
    }

    public void setUseFlag(boolean useFlag) {
        isUseFlag = useFlag;
    }

    public String getSupplierSkuBarcode() {
        return supplierSkuBarcode;
    }

    public void setSupplierSkuBarcode(String supplierSkuBarcode) {
        this.supplierSkuBarcode = supplierSkuBarcode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    /**
     * Defaults to false, so a line counts as customized only when a caller sets it.
     * customizationContent is neither cleared nor checked when this is false.
     */
    public boolean isSkuCustomization() {
        return skuCustomization;
    }

    public void setSkuCustomization(boolean skuCustomization) {
        this.skuCustomization = skuCustomization;
    }

    public String getCustomizationContent() {
        return customizationContent;
    }

    public void setCustomizationContent(String customizationContent) {
        this.customizationContent = customizationContent;
    }
}
