/*
 * Holds one order row keyed by id, with an order number (orderSn), an express number and two
 * separate Integer codes, postStatus and orderStatus. The class only stores values, and
 * OpSoThirdpartOrderExample queries it by orderSn and either code.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoThirdpartOrder {
    private Long id;
    /**
     * postStatus and orderStatus are independent, and nothing here keeps them consistent with each
     * other.
     */
    private Integer postStatus;
    private String orderSn;
    private Integer orderStatus;
    private String expressNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPostStatus() {
        return postStatus;
    }

    public void setPostStatus(Integer postStatus) {
        this.postStatus = postStatus;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }
}
