/*
 * Represents one stock occupation: a quantity of a SKU held at a warehouse, house type, shelf and
 * barcode, tagged with an occupation type and a status. Besides getters and setters over
 * WhWmsOccupy, it offers a factory that seeds an occupation from a WhWmsSkuStockVO row. The
 * factory copies the row's location and SKU fields and stamps the occupied status.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsOccupy;
import java.util.Date;

public class WhWmsOccupyVO extends WhWmsOccupy {

    /**
     * The status the factory below gives every occupation it builds. Compare with equals, since it
     * is a boxed Integer.
     */
    public static final Integer OCCUPIED = 1;//占用

    /**
     * Taken from WhWmsCommandPreOccupyVO.TYPE_CONNECT, so both classes share one value and a
     * change there changes it here. An Integer constant is not a compile-time constant, so
     * initializing this class also initializes WhWmsCommandPreOccupyVO.
     */
    public static final Integer TYPE_CONNECT = WhWmsCommandPreOccupyVO.TYPE_CONNECT;//波次

    /**
     * Type codes 2 to 4 go in the type field alongside the shared connect value.
     */
    public static final Integer TYPE_MOVE = 2;//移库

    public static final Integer TYPE_PRODUCTION = 3;//生产加工

    public static final Integer TYPE_GRADE_ADJUST = 4;//品级调整

    private Integer amount;

    private String barCode;

    private Date expirationDate;

    private String houseType;

    /**
     * Kept apart from shelvesCode; the factory fills only shelvesCode and leaves this null.
     */
    private String oriShelvesCode;

    private String physicalWarehouseCode;

    private String receiptsNo;

    private String skuCode;

    private Integer skuStatus;

    private Integer status;

    private Integer type;

    private String shelvesCode;

    private Long id;

    private Date createTime;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getOriShelvesCode() {
        return oriShelvesCode;
    }

    public void setOriShelvesCode(String oriShelvesCode) {
        this.oriShelvesCode = oriShelvesCode;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * An occupation of the stock row's place: warehouse, house type, shelf, barcode, SKU and
     * status. Amount, receipt and type are left for the caller.
     */
    public static WhWmsOccupyVO buildOccupyVOFromStock(WhWmsSkuStockVO stock) {
        // A null stock throws NullPointerException at the first getter call below.
        WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
        // Values are assigned as references to immutable String and Integer objects, so later
        // setter calls on the stock row do not change this occupation.
        occupyVO.setPhysicalWarehouseCode(stock.getPhysicalWarehouseCode());
        occupyVO.setHouseType(stock.getHouseType());
        occupyVO.setShelvesCode(stock.getShelvesCode());
        occupyVO.setBarCode(stock.getBarCode());
        occupyVO.setSkuCode(stock.getSkuCode());
        occupyVO.setSkuStatus(stock.getSkuStatus());
        // Status is the only field set from a constant, OCCUPIED, which is 1. expirationDate,
        // oriShelvesCode, id and createTime also stay null.
        occupyVO.setStatus(OCCUPIED);
        return occupyVO;
    }
}
