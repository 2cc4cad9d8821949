/*
 * Serializable value object holding a date as text, a nullable Boolean receive flag and a
 * description string, with a toString that lists all three fields.
 */
package com.ixdeto.pegasus.component.order.old;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class DeliverableDateVO implements Serializable {
    private String date;
    /**
     * A Boolean object rather than a primitive, so it can be null when no flag was set.
     */
    private Boolean isReceive;
    private String descibe;

    public DeliverableDateVO() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(Boolean isReceive) {
        this.isReceive = isReceive;
    }

    public String getDescibe() {
        return descibe;
    }

    public void setDescibe(String descibe) {
        this.descibe = descibe;
    }

    /**
     * ToStringBuilder writes the class name followed by each field name and value.
     */
    public String toString() {
        return (new ToStringBuilder(this)).append("date", this.date).append("isReceive", this.isReceive).append("descibe", this.descibe).toString();
    }
}
