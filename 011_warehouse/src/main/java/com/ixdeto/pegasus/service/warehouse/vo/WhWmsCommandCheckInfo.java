/*
 * Holds the inputs of one pick check: the command code, the per-document check lines, the gift
 * cards checked, whether an electronic waybill is used, and the operator id. Every field starts
 * null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

/**
 * 拣货复核相关信息
 */
public class WhWmsCommandCheckInfo {

    /**
     * 指令号
     */
    private String  commandCode;

    /**
     * 单据复核
     */
    List<WhWmsCommandCheckVO> commandCheckDetailList;
    /**
     * 礼品卡
     */
    private List<WhWmsCheckGiftCardVO> checkGiftCardList;
    /**
     * 是否电子面单
     */
    private Boolean ebill;
    /**
     * 操作人ID
     */
    private Long  operatorId;

    public List<WhWmsCommandCheckVO> getCommandCheckDetailList() {
        return commandCheckDetailList;
    }

    public void setCommandCheckDetailList(List<WhWmsCommandCheckVO> commandCheckDetailList) {
        this.commandCheckDetailList = commandCheckDetailList;
    }

    public List<WhWmsCheckGiftCardVO> getCheckGiftCardList() {
        return checkGiftCardList;
    }

    public void setCheckGiftCardList(List<WhWmsCheckGiftCardVO> checkGiftCardList) {
        this.checkGiftCardList = checkGiftCardList;
    }

    /**
     * Returns the boxed Boolean, which can be null as well as true or false; unboxing a null value
     * in a condition throws a NullPointerException, so check it first.
     */
    public Boolean getEbill() {
        return ebill;
    }

    public void setEbill(Boolean ebill) {
        this.ebill = ebill;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }
}
