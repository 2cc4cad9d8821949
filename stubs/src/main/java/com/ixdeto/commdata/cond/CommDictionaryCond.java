package com.ixdeto.commdata.cond;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a query of dictionary entries. */
public class CommDictionaryCond implements Serializable {

    private String dictType;
    private String dictValue;

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
