/*
 * Represents the customs record states of a SKU, codes 1 to 4 from not passed to passed, and
 * compares a constant with another constant or a raw Integer code.
 */
package com.ixdeto.pegasus.merchandise.enums;

public enum PcsSkuCustomsRecordTypeEnum {
    NOTPASS(1, "不通过"),
    STAY(2, "待备案"),
    INRECORD9(3, "备案中"),
    PASS(4, "备案通过");
    
    private Integer code;
    private String name;

    PcsSkuCustomsRecordTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
    
    /**
     * Overloads rather than overrides Object.equals, so it is picked only when the argument's
     * static type is this enum; it compares codes, and null gives false.
     */
    public boolean equals(PcsSkuCustomsRecordTypeEnum typeEnum) {
        if (typeEnum == null) {
            return false;
        }
        return code.equals(typeEnum.getCode());
    }
    
    public boolean equals(Integer code) {
        if (code == null) {
            return false;
        }
        return this.code.equals(code);
    }
    
    /**
     * A null or unknown code returns null, since Integer.equals(null) is false.
     */
    public static PcsSkuCustomsRecordTypeEnum getEnumByCode(Integer code) {
        for (PcsSkuCustomsRecordTypeEnum typeEnum : values()) {
            if (typeEnum.code.equals(code)) {
                return typeEnum;
            }
        }
        return null;
    }

}
