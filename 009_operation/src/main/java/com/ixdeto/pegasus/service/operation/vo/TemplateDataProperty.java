/*
 * Holds a value string and a color string, set either through the two-argument constructor or
 * through the setters. The no-arg constructor leaves both null.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class TemplateDataProperty {
    private String value;
    private String color;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public TemplateDataProperty() {
    }

    public TemplateDataProperty(String value, String color) {
        this.value = value;
        this.color = color;
    }
}
