package com.ixdeto.commdata.vo;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a typed value with its name and description. */
public class CommTypeValueVO implements Serializable {

    private Long id;
    private String type;
    private String name;
    private String value;
    private String description;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
