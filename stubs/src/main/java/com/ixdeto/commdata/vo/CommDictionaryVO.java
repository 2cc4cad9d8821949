package com.ixdeto.commdata.vo;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: an entry of a dictionary (type, value, name). */
public class CommDictionaryVO implements Serializable {

    private String dictType;
    private String dictValue;
    private String dictName;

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

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }
}
