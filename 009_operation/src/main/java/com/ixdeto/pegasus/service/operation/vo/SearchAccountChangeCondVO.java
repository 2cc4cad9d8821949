/*
 * Carries the filters for an account-change search: a list of channel codes, a time range, a
 * member ID and a money range, alongside whatever query settings it inherits from BaseQueryCond.
 * The class only stores what callers set and checks nothing.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索条件
 */
public class SearchAccountChangeCondVO extends BaseQueryCond implements Serializable {
	/* 渠道列表 */
	private List<String> chanelCodes;
	
	/* 时间区间 */
	private String minTime;
	/**
	 * Both time bounds are free-form strings that are neither parsed nor compared here, so a
	 * minimum later than the maximum is accepted.
	 */
	private String maxTime;
	
	/* 會員ID */
	private String memberId;
	
	/* 金额区间 */
	private String minMoney;
	/**
	 * Money bounds are strings too, so a value like "12.50" must be converted by whatever query
	 * uses it.
	 */
	private String maxMoney;
	
	
	
	public List<String> getChanelCodes() {
		return chanelCodes;
	}

	public void setChanelCodes(List<String> chanelCodes) {
		this.chanelCodes = chanelCodes;
	}

	public String getMinTime() {
		return minTime;
	}

	public void setMinTime(String minTime) {
		this.minTime = minTime;
	}

	public String getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(String maxTime) {
		this.maxTime = maxTime;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	public String getMaxMoney() {
		return maxMoney;
	}

	public void setMaxMoney(String maxMoney) {
		this.maxMoney = maxMoney;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, a null field prints as 'null', and the channel
		// list prints through List.toString, for example '[A, B]'.
		return "SearchAccountChangeVO{" +
			"chanelCodes='" + chanelCodes + '\'' +
			", minTime='" + minTime + '\'' +
			", maxTime='" + maxTime + '\'' +
			", memberId='" + memberId + '\'' +
			", minMoney='" + minMoney + '\'' +
			", maxMoney='" + maxMoney + '\'' +
			", chanelCodes='" + chanelCodes + '\'' +
			'}';
	}
}
