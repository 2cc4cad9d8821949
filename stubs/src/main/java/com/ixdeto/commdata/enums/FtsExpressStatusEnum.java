package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the states of a flash delivery. */
public enum FtsExpressStatusEnum {

    EXPRESS_STATUS_REQUEST_DESIGNATING(20, "派单中"),
    EXPRESS_STATUS_PICKUP(30, "取件中"),
    EXPRESS_STATUS_FLASH_TO_SEND(40, "闪送中"),
    EXPRESS_STATUS_FINISHED(50, "已完成"),
    EXPRESS_STATUS_CANCELED(60, "已取消");

    private final Integer code;
    private final String name;

    FtsExpressStatusEnum(Integer code, String name) {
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
