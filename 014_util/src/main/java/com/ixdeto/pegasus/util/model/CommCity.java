/*
 * City row of comm_city with its province id and its short and full names, plus a district list
 * that the class comment marks as filled by a cache.
 */
package com.ixdeto.pegasus.util.model;

import java.util.List;

/**
 * A city of a province (comm_city); districtList is filled by CommAddressService's cache.
 */
public class CommCity {

    private Long id;
    /**
     * Ties the city to its province; CommCityMapper.selectByCityName looks a name up within the
     * province of this id.
     */
    private Long provinceId;
    private String name;
    /**
     * CommCityExample.andFullNameLike matches this value through the full_name column.
     */
    private String fullName;
    /**
     * No initializer gives this a list, so it is null until something sets it; check for null
     * before iterating.
     */
    private List<CommDistrict> districtList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<CommDistrict> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<CommDistrict> districtList) {
        this.districtList = districtList;
    }
}
