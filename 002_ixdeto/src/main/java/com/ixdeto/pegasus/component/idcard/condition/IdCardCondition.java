/*
 * Mutable filter bean for id card lookups by holder name, id number and owner.
 */
package com.ixdeto.pegasus.component.idcard.condition;

/**
 * Filter for id cards; a null field does not filter.
 */
public class IdCardCondition {
    private String name;
    private String idNumber;
    /**
     * Owner as a numeric id, whereas IdCardEntity and its example filter by a string user code.
     */
    private Long ownerId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
