/*
 * Extends OpJdExpressCityDelivery with extra plain properties that a caller sets and reads back.
 * No method computes, checks or links one value to another. Every field starts as null, and each
 * setter stores its argument as given, so passing null clears a value.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpJdExpressCityDelivery;
import java.util.Date;
import java.util.List;

public class OpJdExpressCityDeliveryVO extends OpJdExpressCityDelivery {
    private String relationCode;
    /**
     * The setter and getter share the list reference and make no copy, so changing the list after
     * setRefCodes, or changing what getRefCodes returns, changes this object's state.
     */
    private List<String> refCodes;
    private Integer expressType;
    private String skuName;
    private String receiveProvinces;
    /**
     * operatorId and operatorName are set separately and nothing here keeps them matching, so
     * update both together.
     */
    private Long operatorId;
    private String operatorName;
    private Integer appointType;
    /**
     * Independent of appointType. The Date object is stored by reference, so mutating it later
     * alters the stored value.
     */
    private Date appointmentDate;
    private String latestTrack;
    private String goodsName;

    public String getRelationCode() {
        return relationCode;
    }

    public void setRelationCode(String relationCode) {
        this.relationCode = relationCode;
    }

    public List<String> getRefCodes() {
        return refCodes;
    }

    public void setRefCodes(List<String> refCodes) {
        this.refCodes = refCodes;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getReceiveProvinces() {
        return receiveProvinces;
    }

    public void setReceiveProvinces(String receiveProvinces) {
        this.receiveProvinces = receiveProvinces;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Integer getAppointType() {
        return appointType;
    }

    public void setAppointType(Integer appointType) {
        this.appointType = appointType;
    }

    public Date getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(Date appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getLatestTrack() {
        return latestTrack;
    }

    public void setLatestTrack(String latestTrack) {
        this.latestTrack = latestTrack;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
