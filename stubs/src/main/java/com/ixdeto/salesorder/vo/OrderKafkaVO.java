package com.ixdeto.salesorder.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** Stand-in for the shop's sales-order system: OrderKafkaVO. */
public class OrderKafkaVO implements Serializable {

    private Integer crossBorderFlg;
    private Integer salesStatus;
    private Long memberId;
    private BigDecimal actuallyAmount;
    private BigDecimal accountAmount;
    private BigDecimal giftAmount;
    private BigDecimal pointAmount;
    private List<com.ixdeto.salesorder.vo.OrderSkuKafkaVO> orderSkuKafkaVOs;

    public Integer getCrossBorderFlg() {
        return crossBorderFlg;
    }

    public void setCrossBorderFlg(Integer crossBorderFlg) {
        this.crossBorderFlg = crossBorderFlg;
    }

    public Integer getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(Integer salesStatus) {
        this.salesStatus = salesStatus;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public BigDecimal getActuallyAmount() {
        return actuallyAmount;
    }

    public void setActuallyAmount(BigDecimal actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public BigDecimal getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(BigDecimal accountAmount) {
        this.accountAmount = accountAmount;
    }

    public BigDecimal getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(BigDecimal giftAmount) {
        this.giftAmount = giftAmount;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public List<com.ixdeto.salesorder.vo.OrderSkuKafkaVO> getOrderSkuKafkaVOs() {
        return orderSkuKafkaVOs;
    }

    public void setOrderSkuKafkaVOs(List<com.ixdeto.salesorder.vo.OrderSkuKafkaVO> orderSkuKafkaVOs) {
        this.orderSkuKafkaVOs = orderSkuKafkaVOs;
    }
}
