/*
 * Holds filters for a warehouse command query on top of BaseQueryCond: id, code and reference
 * code, the last two with list forms, in-out type and its list, warehouse and physical warehouse
 * keys, a groupBy value and a fetch flag. Accessors only store and return fields.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;
import java.util.List;

public class WhCommandCond extends BaseQueryCond {

    /**
     * Boxed Integer, null until set; this class gives no meaning to its values.
     */
    private Integer groupBy;

    private List<Integer> inOutTypeList;

    private Long physicalWarehouseId;

    private List<String> warehouseCodeList;

    /**
     * Primitive boolean, so it reads false unless setFetch(true) is called.
     */
    private boolean fetch;

    private String code;

    private List<String> codeList;

    /**
     * Integer here, while physicalWarehouseId is a Long; both are null until set.
     */
    private Integer id;

    private String referenceCode;

    /**
     * Stored by reference: the list passed to setReferenceCodeList is the one getReferenceCodeList
     * returns, so changes made to it after setting carry through.
     */
    private List<String> referenceCodeList;

    /**
     * physicalWarehouseCode and physicalWarehouseId are independent fields; setting one does not
     * fill or clear the other.
     */
    private String physicalWarehouseCode;

    private Integer inOutType;

    public Integer getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(Integer groupBy) {
        this.groupBy = groupBy;
    }

    public List<Integer> getInOutTypeList() {
        return inOutTypeList;
    }

    public void setInOutTypeList(List<Integer> inOutTypeList) {
        this.inOutTypeList = inOutTypeList;
    }

    public Long getPhysicalWarehouseId() {
        return physicalWarehouseId;
    }

    public void setPhysicalWarehouseId(Long physicalWarehouseId) {
        this.physicalWarehouseId = physicalWarehouseId;
    }

    public List<String> getWarehouseCodeList() {
        return warehouseCodeList;
    }

    public void setWarehouseCodeList(List<String> warehouseCodeList) {
        this.warehouseCodeList = warehouseCodeList;
    }

    public boolean isFetch() {
        return fetch;
    }

    public void setFetch(boolean fetch) {
        this.fetch = fetch;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<String> getCodeList() {
        return codeList;
    }

    public void setCodeList(List<String> codeList) {
        this.codeList = codeList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public List<String> getReferenceCodeList() {
        return referenceCodeList;
    }

    public void setReferenceCodeList(List<String> referenceCodeList) {
        this.referenceCodeList = referenceCodeList;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }
}
