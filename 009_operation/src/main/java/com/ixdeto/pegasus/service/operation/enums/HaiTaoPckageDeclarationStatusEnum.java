/*
 * Five declaration statuses with codes 0 to 4 and Chinese names, plus a linear scan from a
 * nullable Integer code back to its constant.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * Declaration status of a cross-border package (OpSoPackage.gaojetOrderStatus).
 */
public enum HaiTaoPckageDeclarationStatusEnum {
    PENDINGDECLARATION(0, "待申报"),
    DECLARATION(1, "已申报"),
    DECLARATIONEXCEPTION(2, "申报异常"),
    CUSTOMSCLEARANCE(3, "已清关"),
    CUSTOMSREFUND(4, "海关退单");

    private final int code;
    private final String name;

    HaiTaoPckageDeclarationStatusEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown or null code returns null.
     */
    public static HaiTaoPckageDeclarationStatusEnum getEnumByCode(Integer code) {
        for (HaiTaoPckageDeclarationStatusEnum e : values()) {
            // The null test must come before e.code == code, which unboxes code and would throw on
            // null; for example, code 3 returns CUSTOMSCLEARANCE and code 7 returns null.
            if (code != null && e.code == code) {
                return e;
            }
        }
        return null;
    }
}
