package com.ixdeto.scm.vo.interest;

import com.ixdeto.scm.po.Interest;
import com.ixdeto.scm.po.InterestSku;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a goods right a member received, or why none was. */
public class InterestGetVO implements Serializable {

    /** Why a member received no goods right. */
    public enum ExceptionEnum {
        INTEREST_NOT_FOUND("001", "权益不存在"),
        NOT_STOCK("002", "权益库存不足"),
        OPTIMISTIC_LOCK_UPDATE_FAILURE("003", "领取失败，请重试");

        private final String code;
        private final String message;

        ExceptionEnum(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private ExceptionEnum exception;
    private Interest interest;
    private InterestSku interestSku;
    private Integer memberId;

    public InterestGetVO(ExceptionEnum exception) {
        this.exception = exception;
    }

    public InterestGetVO(Interest interest, InterestSku interestSku) {
        this.interest = interest;
        this.interestSku = interestSku;
    }

    public ExceptionEnum getException() {
        return exception;
    }

    public Interest getInterest() {
        return interest;
    }

    public InterestSku getInterestSku() {
        return interestSku;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }
}
