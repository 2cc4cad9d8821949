/*
 * Carries one coupon usage record: the rule and code it belongs to, the member who used it, when
 * it was used and how many times, plus a formatted time for display. Values are stored as given,
 * with no checks linking the ids.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.utils.DateUtil;

import java.util.Date;

public class OpCouponSeqVO {

    private Long id;
    private Long couponRuleId;
    private Long couponCodeId;
    private Long userMemberId;
    private String userMemberNickName;
    private Date userTime;
    /**
     * Primitive int, so it reads 0 until set and can never be null, unlike the Long ids; it is a
     * separate field from userTime despite the similar name.
     */
    private int useTimes;
    private String couponCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(Long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public Long getCouponCodeId() {
        return couponCodeId;
    }

    public void setCouponCodeId(Long couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    public Long getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(Long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public String getUserMemberNickName() {
        return userMemberNickName;
    }

    public void setUserMemberNickName(String userMemberNickName) {
        this.userMemberNickName = userMemberNickName;
    }

    public Date getUserTime() {
        return userTime;
    }

    /**
     * Returns an empty string for a null userTime, otherwise formats it as yyyy-MM-dd HH:mm:ss on
     * a 24-hour clock. It is computed on each call and has no setter.
     */
    public String getUserTimeStr() {
        if(this.userTime != null) {
            return DateUtil.format(this.userTime, "yyyy-MM-dd HH:mm:ss");
        } else {
            return "";
        }
    }

    public void setUserTime(Date userTime) {
        this.userTime = userTime;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }
}
