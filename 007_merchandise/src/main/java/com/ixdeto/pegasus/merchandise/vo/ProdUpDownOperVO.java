/*
 * Holds one shelf up/down request for a sellable product and turns it into either an immediate
 * ProductUpDownRecord or a scheduled ProductUpDownTimer. Both converters copy the product id and
 * reason and derive a status from the onShelf code, but they map the codes differently. The record
 * sets codes 2 and 3 to APPROVAL, while the timer sets both to UP.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.scm.po.ProductUpDownRecord;
import com.ixdeto.scm.po.ProductUpDownTimer;

import java.util.Date;

import pers.richard.ormybatis.domain.core.AbstractDomain;

public class ProdUpDownOperVO extends AbstractDomain {

	private Integer canSaleProdId;
	
	/**
	 * Besides the codes listed here, the converters also read 3 and, in the timer, 4.
	 */
	private Integer onShelf; //0 下架 1上架 2现在变成下架 进入申请
	
	private String reason;
	
	private Date timerOperTime;
	
	private Integer createUserId;
	
	private String createUserName;
	
	/**
	 * Builds a non-timer record ("0") stamped with the current time, with reason stored as the
	 * down reason. For example, onShelf 2 gives APPROVAL, and 4 or any other code leaves the
	 * status unset.
	 */
	public ProductUpDownRecord toProdctUpDownRecord(){
		ProductUpDownRecord opProdctUpDownRecord = new ProductUpDownRecord();
		opProdctUpDownRecord.setOpChnCanSaleProdId(canSaleProdId);
		opProdctUpDownRecord.setDownReason(reason);
		opProdctUpDownRecord.setIsTimer("0");
		opProdctUpDownRecord.setCreateAt(new Date());
		opProdctUpDownRecord.setCreateUserId(createUserId);
		opProdctUpDownRecord.setCreateUserName(createUserName);
		// onShelf is an Integer compared with int, so it is unboxed here; a null onShelf throws
		// NullPointerException before any status is set.
		if(onShelf == 0){//下架完成
			opProdctUpDownRecord.setStatus(ProductUpDownRecord.Status.DOWN.toString());
		}else if(onShelf == 1){//第一次现在就上架
			opProdctUpDownRecord.setStatus(ProductUpDownRecord.Status.UP.toString());
		}else if(onShelf == 2){//申请定时下架
			opProdctUpDownRecord.setStatus(ProductUpDownRecord.Status.APPROVAL.toString());
		}else if(onShelf == 3){//申请定时上架
			opProdctUpDownRecord.setStatus(ProductUpDownRecord.Status.APPROVAL.toString());
		}
		
		return opProdctUpDownRecord;
	}

	/**
	 * Builds a timer that starts with isValid 0 and carries timerOperTime; creator fields are not
	 * copied. Code 2 gives UP and code 4 gives DOWN; codes outside 0 to 4 leave the status unset.
	 */
	public ProductUpDownTimer toOpProductUpDownTimer() {
		ProductUpDownTimer opProductUpDownTimer = new ProductUpDownTimer();
		opProductUpDownTimer.setOpChnCanSaleProdId(canSaleProdId);
		opProductUpDownTimer.setTimerOperTime(timerOperTime);
		opProductUpDownTimer.setReason(reason);
		opProductUpDownTimer.setIsValid(0);
		if(onShelf == 0){//下架完成
			opProductUpDownTimer.setStatus(ProductUpDownRecord.Status.DOWN.toString());
		}else if(onShelf == 1){//第一次现在就上架
			opProductUpDownTimer.setStatus(ProductUpDownRecord.Status.UP.toString());
		}else if(onShelf == 2){//申请定时下架
			opProductUpDownTimer.setStatus(ProductUpDownRecord.Status.UP.toString());
		}else if(onShelf == 3){//申请定时上架
			opProductUpDownTimer.setStatus(ProductUpDownRecord.Status.UP.toString());
		}else if(onShelf == 4){//现在变成申请下架过程中
			opProductUpDownTimer.setStatus(ProductUpDownRecord.Status.DOWN.toString());
		}
		
		return opProductUpDownTimer;
	}

	public Integer getCanSaleProdId() {
		return canSaleProdId;
	}

	public void setCanSaleProdId(Integer canSaleProdId) {
		this.canSaleProdId = canSaleProdId;
	}

	public Integer getOnShelf() {
		return onShelf;
	}

	public void setOnShelf(Integer onShelf) {
		this.onShelf = onShelf;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Date getTimerOperTime() {
		return timerOperTime;
	}

	public void setTimerOperTime(Date timerOperTime) {
		this.timerOperTime = timerOperTime;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	
	
}
