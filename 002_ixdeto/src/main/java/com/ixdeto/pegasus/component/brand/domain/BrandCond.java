package com.ixdeto.pegasus.component.brand.domain;

/**
 * Brand list filter and row: a null field does not filter; a row carries id, name and country.
 */
public class BrandCond {
    private Long id;
    private String name;
    private Long countryId;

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

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    @Override
    public String toString() {
        return "BrandCond [" + "id=" + id + ", " + "name=" + name + ", " + "countryId=" + countryId + "]";
    }
}
