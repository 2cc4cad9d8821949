/*
 * Holds values that one caller sets and another reads back. Every field is private, is written
 * only by its setter and is returned unchanged by its getter. No method validates, copies or
 * compares fields. Most keys come in pairs of a single value and a list of the same kind, such as
 * id and ids, packageCode and packageCodes, or salesOrderCode and salesOrderCodes. The class never
 * checks whether both members of a pair are set or which one applies.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpDispatchBillPackRefCond {
    private List<String> dispatchBillCodes;
    /**
     * The two boolean flags start as false on a new instance, while every other field starts as
     * null, so an unset flag cannot be told apart from one explicitly set to false.
     */
    private boolean fetchPackCard;
    private boolean fetchPackSku;
    private Long id;
    private List<Long> ids;
    private String dispatchBillCode;
    private String packageCode;
    private List<String> packageCodes;
    private String salesOrderCode;
    private List<String> salesOrderCodes;
    /**
     * cancelFlag is an Integer, so it can be null as well as any int value, and this class gives
     * no meaning to particular numbers.
     */
    private Integer cancelFlag;

    public List<String> getDispatchBillCodes() {
        return dispatchBillCodes;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to the same list object
     * show through getDispatchBillCodes.
     */
    public void setDispatchBillCodes(List<String> dispatchBillCodes) {
        this.dispatchBillCodes = dispatchBillCodes;
    }

    public boolean isFetchPackCard() {
        return fetchPackCard;
    }

    public void setFetchPackCard(boolean fetchPackCard) {
        this.fetchPackCard = fetchPackCard;
    }

    public boolean isFetchPackSku() {
        return fetchPackSku;
    }

    public void setFetchPackSku(boolean fetchPackSku) {
        this.fetchPackSku = fetchPackSku;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getDispatchBillCode() {
        return dispatchBillCode;
    }

    public void setDispatchBillCode(String dispatchBillCode) {
        this.dispatchBillCode = dispatchBillCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public List<String> getSalesOrderCodes() {
        return salesOrderCodes;
    }

    public void setSalesOrderCodes(List<String> salesOrderCodes) {
        this.salesOrderCodes = salesOrderCodes;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
