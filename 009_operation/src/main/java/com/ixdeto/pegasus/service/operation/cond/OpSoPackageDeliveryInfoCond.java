/*
 * Holds three strings for a delivery info lookup: deliveryCode, receiverPhone and receiver. Each
 * is null until set and is stored without trimming, format checks or normalisation.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpSoPackageDeliveryInfoCond {
    private String deliveryCode;
    private String receiverPhone;
    private String receiver;

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
