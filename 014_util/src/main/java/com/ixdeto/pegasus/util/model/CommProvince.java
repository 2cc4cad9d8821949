/*
 * A province bean holding its id, the id of its country, a short and a full name, and a list of
 * its cities. The accessors store and return values as given, and getCityList hands back the same
 * list reference it holds, so a caller that changes that list changes the province's list.
 */
package com.ixdeto.pegasus.util.model;

import java.util.List;

/**
 * A province of a country (comm_province); cityList is filled by CommAddressService's cache.
 */
public class CommProvince {

    private Long id;
    private Long countryId;
    private String name;
    private String fullName;
    private List<CommCity> cityList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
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

    public List<CommCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<CommCity> cityList) {
        this.cityList = cityList;
    }
}
