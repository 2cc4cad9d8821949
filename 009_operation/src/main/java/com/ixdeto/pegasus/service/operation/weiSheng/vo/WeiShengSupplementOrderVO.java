/*
 * A mutable bean with an application name and id plus a list of Orders. Each field is null until
 * set and is returned as stored.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.util.List;

public class WeiShengSupplementOrderVO {
    private String appname;
    private String appid;
    /**
     * Stored by reference. Changes made later to the caller's list show through getOrders.
     */
    private List<com.ixdeto.pegasus.service.operation.weiSheng.vo.Orders> orders;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public List<com.ixdeto.pegasus.service.operation.weiSheng.vo.Orders> getOrders() {
        return orders;
    }

    public void setOrders(List<com.ixdeto.pegasus.service.operation.weiSheng.vo.Orders> orders) {
        this.orders = orders;
    }
}
