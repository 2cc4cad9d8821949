/*
 * Holds one express entry: an id, a short name and a full name. Each is stored and returned
 * unchanged by its accessors.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsExpressInfo {

    private Long id;

    private String name;

    private String fullName;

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

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
