/*
 * Holds one distribution row. It records a distributed amount for a barcode and an SKU, the SKU
 * status, and the command code and box number the row belongs to. It also links to a connect
 * record through connectId and to a pick-SKU row through pickSkuId. Every accessor reads or writes
 * its field directly, with no checks.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsConnectDistribution {

    private Long id;

    private String barCode;

    /**
     * The field and its accessors use the spelling distributAmount, and renaming either side
     * changes the JavaBean property name.
     */
    private Integer distributAmount;

    private String skuCode;

    /**
     * Boxed Integer status code; this class does not define its values, and null means unset.
     */
    private Integer skuStatus;

    private String commandCode;

    /**
     * Id of the connect record this row belongs to; WhWmsConnectDistributionExample filters the
     * connect_id column under this property name.
     */
    private Long connectId;

    private String boxNo;

    /**
     * Mutable Date stored and returned by reference, not copied, so changing the returned object
     * changes this row.
     */
    private Date createTime;

    private Long pickSkuId;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getDistributAmount() {
        return distributAmount;
    }

    public void setDistributAmount(Integer distributAmount) {
        this.distributAmount = distributAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getPickSkuId() {
        return pickSkuId;
    }

    public void setPickSkuId(Long pickSkuId) {
        this.pickSkuId = pickSkuId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
