package com.ixdeto.pegasus.util.model;

/**
 * A district of a city (comm_district). match is false when a region lookup fell back to the
 * city's "其它区" instead of the district's own name.
 */
public class CommDistrict {

    private Long id;
    private Long cityId;
    private String name;
    private String fullName;
    private boolean match = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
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

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
    }
}
