/*
 * Plain bean for a box number record: the number text, a box type, its id, a physical warehouse
 * code and a creation time.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsBoxNumber {

    private String boxNumber;

    private Integer boxType;

    private Long id;

    private String physicalWarehouseCode;

    private Date createTime;

    /**
     * The no-argument constructor leaves every field null. It has to be declared explicitly,
     * because declaring the two-argument constructor below removes the implicit default one.
     */
    public WhWmsBoxNumber() {
    }

    /**
     * Sets only id and boxNumber; boxType, physicalWarehouseCode and createTime stay null until
     * they are set.
     */
    public WhWmsBoxNumber(Long id, String boxNumber) {
        this.id = id;
        this.boxNumber = boxNumber;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public Integer getBoxType() {
        return boxType;
    }

    public void setBoxType(Integer boxType) {
        this.boxType = boxType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
