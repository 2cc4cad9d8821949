/*
 * Mutable display record for a label. It is filled either field by field after the no-argument
 * constructor, or all at once through the eight-argument one. Nothing is checked: colours and link
 * are plain strings stored as given, count defaults to 0 and valid to false.
 */
package com.ixdeto.pegasus.component.support;

/**
 * A label shown beside a product or cart: its type text and colours, a summary and its colour, a link, a count, and whether it still applies.
 */
public class Label {
    private String type;
    private String typeColor;
    private String typeBackgroundColor;
    private String summary;
    private String summaryColor;
    private String link;
    /**
     * Primitive, so an unset count reads 0, never null.
     */
    private int count;
    private boolean valid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeColor() {
        return typeColor;
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }

    public String getTypeBackgroundColor() {
        return typeBackgroundColor;
    }

    public void setTypeBackgroundColor(String typeBackgroundColor) {
        this.typeBackgroundColor = typeBackgroundColor;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummaryColor() {
        return summaryColor;
    }

    public void setSummaryColor(String summaryColor) {
        this.summaryColor = summaryColor;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Leaves every string null, count 0 and valid false, for the setters to fill.
     */
    public Label() {
    }

    /**
     * Arguments are positional and the first six are all Strings, so swapping two of them, such as
     * typeColor and typeBackgroundColor, still compiles. Keep the call order exactly as declared.
     */
    public Label(String type, String typeColor, String typeBackgroundColor, String summary, String summaryColor, String link, int count, boolean valid) {
        this.type = type;
        this.typeColor = typeColor;
        this.typeBackgroundColor = typeBackgroundColor;
        this.summary = summary;
        this.summaryColor = summaryColor;
        this.link = link;
        this.count = count;
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with nulls shown as the word null.
        return "Label [" + "type=" + type + ", " + "typeColor=" + typeColor + ", " + "typeBackgroundColor=" + typeBackgroundColor + ", " + "summary=" + summary + ", " + "summaryColor=" + summaryColor + ", " + "link=" + link + ", " + "count=" + count + ", " + "valid=" + valid + "]";
    }
}
