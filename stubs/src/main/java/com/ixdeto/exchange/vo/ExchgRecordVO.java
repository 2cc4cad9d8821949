package com.ixdeto.exchange.vo;

import com.ixdeto.exchange.enums.ExchgModeEnum;
import com.ixdeto.exchange.enums.ExchgTypeEnum;
import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the exchange system's point exchange of an order line. */
public class ExchgRecordVO implements Serializable {

    private String referenceCode;
    private String skuCode;
    private String skuName;
    private Integer memberId;
    private String memberCode;
    private String memberNickName;
    private ExchgTypeEnum exchangeType;
    private ExchgModeEnum exchangeMode;
    private Integer exchangeNum;
    private Integer exchangeAmount;
    private BigDecimal exchangePrice;

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    public ExchgTypeEnum getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(ExchgTypeEnum exchangeType) {
        this.exchangeType = exchangeType;
    }

    public ExchgModeEnum getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(ExchgModeEnum exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public Integer getExchangeNum() {
        return exchangeNum;
    }

    public void setExchangeNum(Integer exchangeNum) {
        this.exchangeNum = exchangeNum;
    }

    public Integer getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(Integer exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public BigDecimal getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(BigDecimal exchangePrice) {
        this.exchangePrice = exchangePrice;
    }
}
