/*
 * Stores values as private fields behind getters and setters, with no logic between them. Most
 * entries pair a single value with a list, such as id and ids or referenceCode and referenceCodes.
 * In several pairs the element type of the list differs from the type of the single value. Every
 * field starts as null and is returned exactly as it was set.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpEBondenPackageCond {
    /**
     * packageIds holds Integer elements while packageId is a Long, so an id beyond the int range
     * fits in the single field but not in the list.
     */
    private List<Integer> packageIds;
    private Long id;
    private List<Long> ids;
    private Long packageId;
    private Integer cusStateus;
    /**
     * cusStateusList and recStateusList are lists of String, while cusStateus and recStateus are
     * Integers. A caller filling the list must supply the values as text, for example "1" rather
     * than 1.
     */
    private List<String> cusStateusList;
    private Integer recStateus;
    private List<String> recStateusList;
    private Integer bondedWarehouseStatus;
    /**
     * bondedWarehouseStatusList and dataCheckStatusList use Integer elements, the same type as
     * their single-value fields.
     */
    private List<Integer> bondedWarehouseStatusList;
    private Integer dataCheckStatus;
    private List<Integer> dataCheckStatusList;
    private String referenceCode;
    private List<String> referenceCodes;

    public List<Integer> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Integer> packageIds) {
        this.packageIds = packageIds;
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

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getCusStateus() {
        return cusStateus;
    }

    public void setCusStateus(Integer cusStateus) {
        this.cusStateus = cusStateus;
    }

    public List<String> getCusStateusList() {
        return cusStateusList;
    }

    /**
     * The setter keeps the caller's list object, so changes made to it afterwards show through the
     * getter.
     */
    public void setCusStateusList(List<String> cusStateusList) {
        this.cusStateusList = cusStateusList;
    }

    public Integer getRecStateus() {
        return recStateus;
    }

    public void setRecStateus(Integer recStateus) {
        this.recStateus = recStateus;
    }

    public List<String> getRecStateusList() {
        return recStateusList;
    }

    public void setRecStateusList(List<String> recStateusList) {
        this.recStateusList = recStateusList;
    }

    public Integer getBondedWarehouseStatus() {
        return bondedWarehouseStatus;
    }

    public void setBondedWarehouseStatus(Integer bondedWarehouseStatus) {
        this.bondedWarehouseStatus = bondedWarehouseStatus;
    }

    public List<Integer> getBondedWarehouseStatusList() {
        return bondedWarehouseStatusList;
    }

    public void setBondedWarehouseStatusList(List<Integer> bondedWarehouseStatusList) {
        this.bondedWarehouseStatusList = bondedWarehouseStatusList;
    }

    public Integer getDataCheckStatus() {
        return dataCheckStatus;
    }

    public void setDataCheckStatus(Integer dataCheckStatus) {
        this.dataCheckStatus = dataCheckStatus;
    }

    public List<Integer> getDataCheckStatusList() {
        return dataCheckStatusList;
    }

    public void setDataCheckStatusList(List<Integer> dataCheckStatusList) {
        this.dataCheckStatusList = dataCheckStatusList;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public List<String> getReferenceCodes() {
        return referenceCodes;
    }

    public void setReferenceCodes(List<String> referenceCodes) {
        this.referenceCodes = referenceCodes;
    }
}
