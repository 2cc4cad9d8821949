package com.ixdeto.pegasus.util.vo;

import java.io.Serializable;

/**
 * A code and its display text, e.g. a status value and its name for a drop-down list.
 */
public class KeyValueVO implements Serializable {

    private final String key;
    private final String value;

    public KeyValueVO(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
