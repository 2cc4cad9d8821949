/*
 * Holds a buyer-apply status as a boxed Integer, next to the status codes 0 through 6 defined as
 * constants.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhTlBuyerApply {

    /**
     * The codes run from 0 to 6. setStatus accepts any Integer, null included, without checking it
     * against these codes.
     */
    public static final Integer STATUS_INIT = 0;//初始

    public static final Integer STATUS_WAITING_APPROVE = 1;//待审批

    public static final Integer STATUS_WAITING_ALLOT = 2;//待调拨

    public static final Integer STATUS_WAITING_IN_WAREHOUSE = 3;//待入库

    public static final Integer STATUS_FINISH = 4;//已完成

    public static final Integer STATUS_CANCEL = 5;//取消

    public static final Integer STATUS_REFUSED = 6;//驳回

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
