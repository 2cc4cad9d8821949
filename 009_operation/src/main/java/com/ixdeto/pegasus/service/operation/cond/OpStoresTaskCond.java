/*
 * Holds filter values for a store-task query together with two public int constants for callers.
 * Apart from isShopTotal, every field starts as null, and the accessors store and return values
 * unchecked.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;

public class OpStoresTaskCond extends BaseQueryCond implements Serializable {

    /**
     * These are compile-time constants, so other classes inline the values 1 and 2 and only see a
     * change here once they are recompiled.
     */
    static final public int ASYNC_COUNT_ORDER_REF = 1;
    static final public int ASYNC_COUNT_ALLOT_REF = 2;

	private String optType;

	/**
	 * Kept as a raw string, not a Date, so no parsing or format check happens when it is set.
	 */
	private String expirationDate;

	private String channelCode;

    private Integer allotStatus;
    private Integer diffStatus;

	/**
	 * Starts at 0 rather than null, so a caller that never sets it reads 0; passing null to the
	 * setter still makes it null.
	 */
	private Integer isShopTotal = 0; // 是否显示小计1显示，0不显示

    public String getOptType() {
        return optType;
    }

    public void setOptType(String optType) {
        this.optType = optType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

	public Integer getIsShopTotal() {
		return isShopTotal;
	}

	public void setIsShopTotal(Integer isShopTotal) {
		this.isShopTotal = isShopTotal;
	}

    public Integer getAllotStatus() {
        return allotStatus;
    }

    public void setAllotStatus(Integer allotStatus) {
        this.allotStatus = allotStatus;
    }

	public Integer getDiffStatus() {
		return diffStatus;
	}

	public void setDiffStatus(Integer diffStatus) {
		this.diffStatus = diffStatus;
	}
}
