/*
 * Country row of comm_country with id and name, plus a province list that is not one of its
 * columns.
 */
package com.ixdeto.pegasus.util.model;

import java.util.List;

/**
 * A country (comm_country); provinceList is filled by CommAddressService's cache.
 */
public class CommCountry {

    private Long id;
    private String name;
    /**
     * Holds no list until set, because the field has no initializer; on a country not passed
     * through the cache it stays null.
     */
    private List<CommProvince> provinceList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CommProvince> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<CommProvince> provinceList) {
        this.provinceList = provinceList;
    }
}
