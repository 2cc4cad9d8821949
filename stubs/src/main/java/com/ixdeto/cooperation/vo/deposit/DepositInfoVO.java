package com.ixdeto.cooperation.vo.deposit;

import java.io.Serializable;

/** Stand-in for the shop's cooperation system: DepositInfoVO. */
public class DepositInfoVO implements Serializable {

    private Long interestId;

    public Long getInterestId() {
        return interestId;
    }

    public void setInterestId(Long interestId) {
        this.interestId = interestId;
    }
}
