/*
 * Extends the physical warehouse model with query inputs (lists of warehouse codes and warehouse
 * types) and display fields for address, city, contact and sender details. Every accessor stores
 * or returns the reference as given, so a list passed in is shared with the caller and is not
 * copied. Two boxed constants name flag values, one for delivery notice and one for a WMS-type
 * warehouse.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.util.model.CommCity;
import java.util.List;

public class WhPhysicalWarehouseVO extends WhPhysicalWarehouse {

    /**
     * Both constants are boxed Integers, so compare them with equals, since == on Integer compares
     * identity.
     */
    public static final Integer DELIVERYNOTICE_YES = 1;//发货通知

    public static final Integer WAREHOUSE_TYPE_WH_WMS = 1;//WMS仓

    /**
     * Holds several warehouse codes in one object, and nothing here tells a null list apart from
     * an empty one.
     */
    private List<String> warehouseCodes;

    private List<Integer> warehouseTypeList;

    private String address;

    /**
     * Holds a CommCity instance, reached through the getCommCityVO and setCommCityVO accessors.
     */
    private CommCity commCityVO;

    private String contacterMobile;

    private String contacterName;

    private String contacterPhone;

    /**
     * Stored separately from address, and nothing here builds it from the city and address, so
     * callers must fill it themselves.
     */
    private String fullAddress;

    private String senderName;

    private String senderPhone;

    public List<String> getWarehouseCodes() {
        return warehouseCodes;
    }

    public void setWarehouseCodes(List<String> warehouseCodes) {
        this.warehouseCodes = warehouseCodes;
    }

    public List<Integer> getWarehouseTypeList() {
        return warehouseTypeList;
    }

    public void setWarehouseTypeList(List<Integer> warehouseTypeList) {
        this.warehouseTypeList = warehouseTypeList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CommCity getCommCityVO() {
        return commCityVO;
    }

    public void setCommCityVO(CommCity commCityVO) {
        this.commCityVO = commCityVO;
    }

    public String getContacterMobile() {
        return contacterMobile;
    }

    public void setContacterMobile(String contacterMobile) {
        this.contacterMobile = contacterMobile;
    }

    public String getContacterName() {
        return contacterName;
    }

    public void setContacterName(String contacterName) {
        this.contacterName = contacterName;
    }

    public String getContacterPhone() {
        return contacterPhone;
    }

    public void setContacterPhone(String contacterPhone) {
        this.contacterPhone = contacterPhone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderPhone() {
        return senderPhone;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }
}
