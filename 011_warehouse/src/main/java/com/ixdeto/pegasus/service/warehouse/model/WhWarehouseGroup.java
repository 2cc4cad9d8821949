/*
 * Plain bean for a warehouse group with an id, a name and a boxed type code. WhWarehouse and
 * WhPhysicalWarehouseExample refer to groups through warehouseGroupId values.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWarehouseGroup {

    private Long id;

    private String name;

    private Integer type;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
