/*
 * Two announcement statuses, DRAFT 0 and PUBLISHED 1, each with a Chinese name; the enum offers no
 * lookup from a code back to its constant.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * Status of a store announcement (OpStoreAnnouncement.status).
 */
public enum OpStoreAnnouncementStatusEnum {
    DRAFT(0, "草稿"),
    PUBLISHED(1, "已发布");

    private final Integer code;
    private final String name;

    OpStoreAnnouncementStatusEnum(Integer code, String name) {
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
