/*
 * Mutable holder for a card record: an id, a member code, a numeric card type and start and end
 * times, set and read through plain accessors with no validation.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class Card {
    private Long id;
    private String memberCode;
    private Integer cardType;
    /**
     * The Date accessors pass the same object in and out, so changing a returned Date also changes
     * this card.
     */
    private Date startTime;
    private Date endTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
