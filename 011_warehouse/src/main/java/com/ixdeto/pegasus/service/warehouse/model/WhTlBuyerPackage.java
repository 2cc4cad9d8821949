/*
 * Holds a buyer-package status, with constants 1, 2 and 3 for its stages. setStatus takes any
 * Integer, null included, without checking it.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhTlBuyerPackage {

    public static final Integer STATUS_WAITING_DELIVERY = 1;//待港仓发货

    public static final Integer STATUS_DRIVER_GETED = 2;//司机已取货

    public static final Integer STATUS_WAREHOUSE_IN = 3;//深圳已入仓

    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
