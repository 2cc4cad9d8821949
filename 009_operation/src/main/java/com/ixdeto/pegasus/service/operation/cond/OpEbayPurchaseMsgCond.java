/*
 * Holds a few values behind getters and setters with no logic. sinGoodsDocSn comes in both a
 * single and a list form, and the class does not check which one is set.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpEbayPurchaseMsgCond {
    private List<String> sinGoodsDocSns;
    /**
     * shopNotiType and shopNotiStatus are Strings, while operatStatus is an Integer. Values for
     * the first two are compared or passed as text, not numbers.
     */
    private String shopNotiType;
    private String shopNotiStatus;
    private String sinGoodsDocSn;
    private Integer operatStatus;

    public List<String> getSinGoodsDocSns() {
        return sinGoodsDocSns;
    }

    public void setSinGoodsDocSns(List<String> sinGoodsDocSns) {
        this.sinGoodsDocSns = sinGoodsDocSns;
    }

    public String getShopNotiType() {
        return shopNotiType;
    }

    public void setShopNotiType(String shopNotiType) {
        this.shopNotiType = shopNotiType;
    }

    public String getShopNotiStatus() {
        return shopNotiStatus;
    }

    public void setShopNotiStatus(String shopNotiStatus) {
        this.shopNotiStatus = shopNotiStatus;
    }

    public String getSinGoodsDocSn() {
        return sinGoodsDocSn;
    }

    public void setSinGoodsDocSn(String sinGoodsDocSn) {
        this.sinGoodsDocSn = sinGoodsDocSn;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }
}
