package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: where a flash delivery was ordered. */
public enum FtsOrderingSourceTypeEnum {

    FLASH_TO_SEND(1, "闪送");

    private final Integer code;
    private final String name;

    FtsOrderingSourceTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
