/*
 * Extends OpMember with extra member properties that are filled in through setters and read back
 * through getters, with no computation or validation between them.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpMember;
import java.math.BigDecimal;
import java.util.Date;

public class OpMemberVO extends OpMember {
    /**
     * Kept apart from lastLevelUpdateDate: one is a Date, the other a String, and setting either
     * leaves the other unchanged, so a caller that shows both must set both.
     */
    private Date lastLevelUpdateTime;
    private String birthdayDiscountStatus;
    /**
     * Point values are BigDecimal, so compare them with compareTo, because equals also compares
     * scale and treats 10.0 and 10.00 as unequal.
     */
    private BigDecimal availablePoint;
    private BigDecimal historyPoint;
    /**
     * Stored and returned as given, with no check on length or content.
     */
    private String remark;
    private String lastLevelUpdateDate;
    /**
     * levelMemberPointValid is kept apart from availablePoint and historyPoint, and none of the
     * three is derived from another.
     */
    private BigDecimal levelMemberPointValid;

    public Date getLastLevelUpdateTime() {
        return lastLevelUpdateTime;
    }

    public void setLastLevelUpdateTime(Date lastLevelUpdateTime) {
        this.lastLevelUpdateTime = lastLevelUpdateTime;
    }

    public String getBirthdayDiscountStatus() {
        return birthdayDiscountStatus;
    }

    public void setBirthdayDiscountStatus(String birthdayDiscountStatus) {
        this.birthdayDiscountStatus = birthdayDiscountStatus;
    }

    public BigDecimal getAvailablePoint() {
        return availablePoint;
    }

    public void setAvailablePoint(BigDecimal availablePoint) {
        this.availablePoint = availablePoint;
    }

    public BigDecimal getHistoryPoint() {
        return historyPoint;
    }

    public void setHistoryPoint(BigDecimal historyPoint) {
        this.historyPoint = historyPoint;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLastLevelUpdateDate() {
        return lastLevelUpdateDate;
    }

    public void setLastLevelUpdateDate(String lastLevelUpdateDate) {
        this.lastLevelUpdateDate = lastLevelUpdateDate;
    }

    public BigDecimal getLevelMemberPointValid() {
        return levelMemberPointValid;
    }

    public void setLevelMemberPointValid(BigDecimal levelMemberPointValid) {
        this.levelMemberPointValid = levelMemberPointValid;
    }
}
