package com.ixdeto.course.enums;

/** Stand-in for the course system's refund states of a cancelled reservation. */
public enum CourseReserveReFundStatusEnum {
    SUCCESS(1), PENDING(2), FAIL(3);

    private final Integer status;

    CourseReserveReFundStatusEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
