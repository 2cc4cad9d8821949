/*
 * Holds three plain names for a province, a city and a district;
 * CommAddressService.getDistrictIdByRegion takes it to find one district. Nothing here checks that
 * the names belong together.
 */
package com.ixdeto.pegasus.util.vo;

/**
 * A postal address's province, city and district, by name.
 */
public class Region {

    private String province;
    private String city;
    private String district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
