/*
 * Extends a command with a card type, channel code and receive reason, and decides from the card
 * type whether a card is needed.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.util.comm.Constants;

public class WhWmsWaitOutStockVO extends WhCommand {

    private Integer cardType;

    private String channelCode;

    private String receiveReason;

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getReceiveReason() {
        return receiveReason;
    }

    public void setReceiveReason(String receiveReason) {
        this.receiveReason = receiveReason;
    }

    /**
     * Equality is checked by value, calling equals on the constant's side, so a null card type
     * compares unequal and needCard returns true for it.
     */
    public boolean needCard() {
        return !Constants.CARD_TYPE_NULL.equals(getCardType());
    }
}
