/*
 * Data holder for a batch waiting to be put away. It records the barcode, the physical warehouse,
 * the receipt number, the received and put-away amounts and the SKU status, and it carries two
 * status constants. The class checks no value and derives no amount from another.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsWaitPutaway {

    /**
     * These constants are Integer objects, so compare values against them with equals() rather
     * than ==.
     */
    public static final Integer STATUS_WAIT_PUTAWAY = 1;//待上架

    public static final Integer STATUS_IN_PUTAWAY = 2;//上架中

    /**
     * putawayAmount and receiveAmount are separate Integers; nothing here computes or limits one
     * by the other.
     */
    private Integer putawayAmount;

    private String barCode;

    private Long id;

    private String physicalWarehouseCode;

    /**
     * Note the spelling receiptsNo, which differs from the receiptNo used by the stock record
     * classes.
     */
    private String receiptsNo;

    private Integer receiveAmount;

    private Integer skuStatus;

    public Integer getPutawayAmount() {
        return putawayAmount;
    }

    public void setPutawayAmount(Integer putawayAmount) {
        this.putawayAmount = putawayAmount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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

    public String getReceiptsNo() {
        return receiptsNo;
    }

    public void setReceiptsNo(String receiptsNo) {
        this.receiptsNo = receiptsNo;
    }

    public Integer getReceiveAmount() {
        return receiveAmount;
    }

    public void setReceiveAmount(Integer receiveAmount) {
        this.receiveAmount = receiveAmount;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }
}
