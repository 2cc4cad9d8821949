/*
 * Describes one physical warehouse: its code, name and house number, its city and group links,
 * type, online flag, status and delivery-notice setting, an ftsStoreId, and two pairs of
 * coordinates. It is a mutable bean with no logic. Flags and codes such as isOnline and
 * warehouseStatus are boxed Integers, so unset values read as null.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.math.BigDecimal;
import java.util.Date;

public class WhPhysicalWarehouse {

    private Long cityId;

    /**
     * A string identifier kept apart from the numeric id below; neither is checked for uniqueness
     * here.
     */
    private String code;

    private String name;

    private String houseNo;

    private Long id;

    /**
     * An Integer rather than a Boolean, so any value can be set; the bean does not limit it to 0
     * and 1.
     */
    private Integer isOnline;

    private Long warehouseGroupId;

    /**
     * warehouseType, deliveryNotice and warehouseStatus are raw Integer codes whose setters accept
     * any value.
     */
    private Integer warehouseType;

    /**
     * Mutable Date stored by reference, so later changes to the passed object show through the
     * getter.
     */
    private Date createTime;

    private Integer deliveryNotice;

    private Integer warehouseStatus;

    /**
     * bmapLatitude and bmapLongitude form one coordinate pair, and latitude and longitude below
     * form another. Nothing here converts between the pairs or keeps them in step, so updating one
     * pair leaves the other as it was.
     */
    private BigDecimal bmapLatitude;

    private BigDecimal bmapLongitude;

    private Long ftsStoreId;

    /**
     * BigDecimal keeps the decimal digits exactly as set, where a double could round them.
     */
    private BigDecimal latitude;

    private BigDecimal longitude;

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
    }

    public Integer getWarehouseType() {
        return warehouseType;
    }

    public void setWarehouseType(Integer warehouseType) {
        this.warehouseType = warehouseType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getDeliveryNotice() {
        return deliveryNotice;
    }

    public void setDeliveryNotice(Integer deliveryNotice) {
        this.deliveryNotice = deliveryNotice;
    }

    public Integer getWarehouseStatus() {
        return warehouseStatus;
    }

    public void setWarehouseStatus(Integer warehouseStatus) {
        this.warehouseStatus = warehouseStatus;
    }

    public BigDecimal getBmapLatitude() {
        return bmapLatitude;
    }

    public void setBmapLatitude(BigDecimal bmapLatitude) {
        this.bmapLatitude = bmapLatitude;
    }

    public BigDecimal getBmapLongitude() {
        return bmapLongitude;
    }

    public void setBmapLongitude(BigDecimal bmapLongitude) {
        this.bmapLongitude = bmapLongitude;
    }

    public Long getFtsStoreId() {
        return ftsStoreId;
    }

    public void setFtsStoreId(Long ftsStoreId) {
        this.ftsStoreId = ftsStoreId;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }
}
