/*
 * Mutable brand bean with a setter for each property; equality and toString come from
 * BrandTemplate, so only the id decides equality.
 */
package com.ixdeto.pegasus.component.brand.domain;

import java.util.Date;

/**
 * A brand as stored.
 */
public class DefaultBrandImpl extends BrandTemplate {
    /**
     * Because equals and hashCode use this id, changing it while the object is held in a hash set
     * or used as a map key leaves it filed under the old hash.
     */
    private Long id;
    private Long countryId;
    private String name;
    private String description;
    private Date createTime;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
