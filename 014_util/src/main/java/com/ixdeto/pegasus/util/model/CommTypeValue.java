package com.ixdeto.pegasus.util.model;

/**
 * One value of a value type (comm_type_value), e.g. the SKU codes of type giftCardSkuCode.
 */
public class CommTypeValue {

    private Long id;
    private String type;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
