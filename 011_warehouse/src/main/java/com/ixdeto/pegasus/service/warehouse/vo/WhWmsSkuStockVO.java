/*
 * Extends a SKU stock row with extra quantities and with query parameters, so one object carries
 * both stock results and search filters. The amount fields, shelf-life data and sort order sit
 * next to paging values, list filters on barcodes, house types, shelves, shelf types and SKU
 * codes, and a SKU-code pattern. WhWmsOccupyVO.buildOccupyVOFromStock reads this type's location
 * and SKU getters to seed an occupation.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import java.util.List;

public class WhWmsSkuStockVO extends WhWmsSkuStock {

    /**
     * availableAccount and availableAmount are two separate fields; nothing here derives one from
     * the other or from occupiedAccount.
     */
    private Integer availableAccount;

    private Integer availableAmount;

    private Long createOperatorId;

    /**
     * currpage and pagenum are Integer values; nothing here checks their range or gives them
     * defaults, so null means unset.
     */
    private Integer currpage;

    private Integer inOutType;

    private Integer isImported;

    /**
     * occupiedAccount is stored as given, and no total is computed from it here.
     */
    private Integer occupiedAccount;

    private Integer pagenum;

    private String receiptNo;

    /**
     * Both accessors keep the capital ID spelling, so a rename must touch both.
     */
    private Long secondLevelCategoryID;

    /**
     * shelfLife and surplusDays are plain Integers; nothing here computes remaining days from
     * shelf life.
     */
    private Integer shelfLife;

    private Integer shelvesSortOrder;

    private Integer surplusDays;

    /**
     * targetBarcode is separate from getBarCode() and from barCodeList.
     */
    private String targetBarcode;

    /**
     * warehouseCode has its own getter and setter here, while buildOccupyVOFromStock reads
     * getPhysicalWarehouseCode() instead.
     */
    private String warehouseCode;

    /**
     * The filter lists are stored by reference and start null. An empty list and a null list are
     * different values to code that builds queries from them.
     */
    private List<String> barCodeList;

    private List<String> houseTypes;

    private List<String> shelvesCodeList;

    private List<Integer> shelvesTypeList;

    private List<String> skuCodeList;

    /**
     * skuCodeLike is a single string held apart from skuCodeList; nothing here adds wildcards to
     * it.
     */
    private String skuCodeLike;

    public Integer getAvailableAccount() {
        return availableAccount;
    }

    public void setAvailableAccount(Integer availableAccount) {
        this.availableAccount = availableAccount;
    }

    public Integer getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(Integer availableAmount) {
        this.availableAmount = availableAmount;
    }

    public Long getCreateOperatorId() {
        return createOperatorId;
    }

    public void setCreateOperatorId(Long createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Integer getIsImported() {
        return isImported;
    }

    public void setIsImported(Integer isImported) {
        this.isImported = isImported;
    }

    public Integer getOccupiedAccount() {
        return occupiedAccount;
    }

    public void setOccupiedAccount(Integer occupiedAccount) {
        this.occupiedAccount = occupiedAccount;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public Long getSecondLevelCategoryID() {
        return secondLevelCategoryID;
    }

    public void setSecondLevelCategoryID(Long secondLevelCategoryID) {
        this.secondLevelCategoryID = secondLevelCategoryID;
    }

    public Integer getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(Integer shelfLife) {
        this.shelfLife = shelfLife;
    }

    public Integer getShelvesSortOrder() {
        return shelvesSortOrder;
    }

    public void setShelvesSortOrder(Integer shelvesSortOrder) {
        this.shelvesSortOrder = shelvesSortOrder;
    }

    public Integer getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(Integer surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getTargetBarcode() {
        return targetBarcode;
    }

    public void setTargetBarcode(String targetBarcode) {
        this.targetBarcode = targetBarcode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public List<String> getBarCodeList() {
        return barCodeList;
    }

    public void setBarCodeList(List<String> barCodeList) {
        this.barCodeList = barCodeList;
    }

    public List<String> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<String> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public List<String> getShelvesCodeList() {
        return shelvesCodeList;
    }

    public void setShelvesCodeList(List<String> shelvesCodeList) {
        this.shelvesCodeList = shelvesCodeList;
    }

    public List<Integer> getShelvesTypeList() {
        return shelvesTypeList;
    }

    public void setShelvesTypeList(List<Integer> shelvesTypeList) {
        this.shelvesTypeList = shelvesTypeList;
    }

    public List<String> getSkuCodeList() {
        return skuCodeList;
    }

    public void setSkuCodeList(List<String> skuCodeList) {
        this.skuCodeList = skuCodeList;
    }

    public String getSkuCodeLike() {
        return skuCodeLike;
    }

    public void setSkuCodeLike(String skuCodeLike) {
        this.skuCodeLike = skuCodeLike;
    }
}
