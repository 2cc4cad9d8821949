/*
 * Holds criteria for a package query, together with four fetch switches. The criteria are package
 * ids and codes (alone and as lists), a sales-order id and code, warehouse codes, package
 * statuses, an e-bill flag, an expiration value, a planned delivery end time and paging. The
 * switches are primitive booleans, so they start false and cannot be null, while every other field
 * is an object that starts null. Setters store the given value and getters return it with no
 * checks or conversions.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpSoPackageCond {
    private Integer currpage;
    private Integer pagenum;
    /**
     * A String rather than a Date, so its format is up to the caller and it is not parsed or
     * validated here.
     */
    private String planedDeliveryTimeEnd;
    private String packageCode;
    /**
     * These four flags are false on a new instance; a caller has to set each one to true
     * explicitly, and nothing here links them to one another.
     */
    private boolean fetchSalesOrder;
    private boolean fetchPackageSku;
    private boolean fetchPackageDeliveryInfo;
    private boolean fetchPackageCard;
    /**
     * List fields keep the caller's reference, so changes made to that list after setting it
     * remain visible through the getter.
     */
    private List<String> packageCodes;
    private Long soId;
    /**
     * Declared as a list of strings, while soId is a Long; values are stored as given with no
     * conversion.
     */
    private List<String> soIdListNot;
    private Long packageId;
    private List<Long> packageIds;
    private String packageDispatchWarehouseCode;
    private List<String> packageDispatchWarehouseCodeList;
    private Integer packageStatus;
    private List<Integer> packageStatusList;
    /**
     * Its elements are strings, unlike the Integer packageStatus and the Integer list
     * packageStatusList declared beside it.
     */
    private List<String> packageStatusNotInList;
    /**
     * A Long with no unit fixed by this class; it is returned exactly as set.
     */
    private Long expirationDate;
    /**
     * The accessors are named getIsEBill and setIsEBill after the field. They hold an Integer
     * rather than a boolean, so null and any number are possible.
     */
    private Integer isEBill;
    private String soCode;

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public String getPlanedDeliveryTimeEnd() {
        return planedDeliveryTimeEnd;
    }

    public void setPlanedDeliveryTimeEnd(String planedDeliveryTimeEnd) {
        this.planedDeliveryTimeEnd = planedDeliveryTimeEnd;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public boolean isFetchSalesOrder() {
        return fetchSalesOrder;
    }

    public void setFetchSalesOrder(boolean fetchSalesOrder) {
        this.fetchSalesOrder = fetchSalesOrder;
    }

    public boolean isFetchPackageSku() {
        return fetchPackageSku;
    }

    public void setFetchPackageSku(boolean fetchPackageSku) {
        this.fetchPackageSku = fetchPackageSku;
    }

    public boolean isFetchPackageDeliveryInfo() {
        return fetchPackageDeliveryInfo;
    }

    public void setFetchPackageDeliveryInfo(boolean fetchPackageDeliveryInfo) {
        this.fetchPackageDeliveryInfo = fetchPackageDeliveryInfo;
    }

    public boolean isFetchPackageCard() {
        return fetchPackageCard;
    }

    public void setFetchPackageCard(boolean fetchPackageCard) {
        this.fetchPackageCard = fetchPackageCard;
    }

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }

    public Long getSoId() {
        return soId;
    }

    public void setSoId(Long soId) {
        this.soId = soId;
    }

    public List<String> getSoIdListNot() {
        return soIdListNot;
    }

    public void setSoIdListNot(List<String> soIdListNot) {
        this.soIdListNot = soIdListNot;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
    }

    public String getPackageDispatchWarehouseCode() {
        return packageDispatchWarehouseCode;
    }

    public void setPackageDispatchWarehouseCode(String packageDispatchWarehouseCode) {
        this.packageDispatchWarehouseCode = packageDispatchWarehouseCode;
    }

    public List<String> getPackageDispatchWarehouseCodeList() {
        return packageDispatchWarehouseCodeList;
    }

    public void setPackageDispatchWarehouseCodeList(List<String> packageDispatchWarehouseCodeList) {
        this.packageDispatchWarehouseCodeList = packageDispatchWarehouseCodeList;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public List<Integer> getPackageStatusList() {
        return packageStatusList;
    }

    public void setPackageStatusList(List<Integer> packageStatusList) {
        this.packageStatusList = packageStatusList;
    }

    public List<String> getPackageStatusNotInList() {
        return packageStatusNotInList;
    }

    public void setPackageStatusNotInList(List<String> packageStatusNotInList) {
        this.packageStatusNotInList = packageStatusNotInList;
    }

    public Long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getIsEBill() {
        return isEBill;
    }

    public void setIsEBill(Integer isEBill) {
        this.isEBill = isEBill;
    }

    public String getSoCode() {
        return soCode;
    }

    public void setSoCode(String soCode) {
        this.soCode = soCode;
    }
}
