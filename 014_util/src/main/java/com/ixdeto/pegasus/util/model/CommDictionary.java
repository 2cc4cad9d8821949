/*
 * Holds a dictionary entry copied from the common-data service.
 * PegasusUtilFacade.findDictionaryByType maps that service's objects into this class through a
 * JSON round trip, so these property names must match the service's.
 */
package com.ixdeto.pegasus.util.model;

/**
 * One entry of a dictionary type: its stored value and display name.
 */
public class CommDictionary {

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
