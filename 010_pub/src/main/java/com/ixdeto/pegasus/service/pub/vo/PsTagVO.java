package com.ixdeto.pegasus.service.pub.vo;

/**
 * A tag shown on an indexed SKU: its icon and its text.
 */
public class PsTagVO extends PsBaseVO {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
