/*
 * Bundles the inputs for a return or exchange: the return request, refund lines, returned SKU
 * lines, exchange details, and the sales-order package with its delivery info. Flags beside these
 * choose how money is handled. The defaults are whetherPlayMoney 0, forceCancel true,
 * onlyReturnCarriage 0, isMatchingSkuCode true, autoRefund false and onlyCutMoney false.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

public class ReturnOrExchangeParamsVO implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 3350842310481822974L;
    private OpReturnRequestVO returnRequest;
    private List<OpReturnRefundVO> returnRefundList;
    private List<ReturnSkuVO> roeList;
    private ExchangeVO exchange;
    private OpSoPackageVO soPkg;
    private OpSoPackageDeliveryInfoVO deliveryInfo;
    /**
     * Primitive int, so it can never be null. It starts at 0, which is the normal-refund case in
     * the listed codes.
     */
    private int whetherPlayMoney; // 0:正常生成退款单 2:差异退货单 3:换货退货单
    /**
     * One string combines two values. The class does no splitting or checking of its format.
     */
    private String cardNum_Amount;// 退刷卡金额时所需参数 卡银行后四位+刷卡金额
    private Boolean forceCancel = true; // 是否强制现金账户作废
    /**
     * Boxed Integer with a default of 0. Setting it to null removes that default, so comparing it
     * with something like getOnlyReturnCarriage().equals(0) would then throw.
     */
    private Integer onlyReturnCarriage = 0;  // whetherPlayMoney=3/或者退货后自动生成换货时才生效 0：正常退货两个单子(1:只退运费只产生一个退货单（现金账户）2:只退运费只产生一个退货单(刷卡)
    private Boolean isMatchingSkuCode = true;   //是否匹配尺码以及颜色标签
    private Boolean autoRefund = false; // 是否是自动退款(false:刷卡 true:现金账户)
    private Boolean onlyCutMoney = false; //是否只剪退货单(true:只剪退货单  false:剪了退货单然后退款)

    /**
     * Boxed Boolean with a get-prefixed accessor, so bean tools see the property as
     * isMatchingSkuCode.
     */
    public Boolean getIsMatchingSkuCode() {
        return isMatchingSkuCode;
    }

    public void setIsMatchingSkuCode(Boolean isMatchingSkuCode) {
        this.isMatchingSkuCode = isMatchingSkuCode;
    }

    public int getWhetherPlayMoney() {
        return whetherPlayMoney;
    }

    public void setWhetherPlayMoney(int whetherPlayMoney) {
        this.whetherPlayMoney = whetherPlayMoney;
    }

    public Boolean getForceCancel() {
        return forceCancel;
    }

    public void setForceCancel(Boolean forceCancel) {
        this.forceCancel = forceCancel;
    }

    public OpReturnRequestVO getReturnRequest() {
        return returnRequest;
    }

    public void setReturnRequest(OpReturnRequestVO returnRequest) {
        this.returnRequest = returnRequest;
    }

    public List<OpReturnRefundVO> getReturnRefundList() {
        return returnRefundList;
    }

    public void setReturnRefundList(List<OpReturnRefundVO> returnRefundList) {
        this.returnRefundList = returnRefundList;
    }

    public List<ReturnSkuVO> getRoeList() {
        return roeList;
    }

    public void setRoeList(List<ReturnSkuVO> roeList) {
        this.roeList = roeList;
    }

    public ExchangeVO getExchange() {
        return exchange;
    }

    public void setExchange(ExchangeVO exchange) {
        this.exchange = exchange;
    }

    public OpSoPackageVO getSoPkg() {
        return soPkg;
    }

    public void setSoPkg(OpSoPackageVO soPkg) {
        this.soPkg = soPkg;
    }

    public OpSoPackageDeliveryInfoVO getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(OpSoPackageDeliveryInfoVO deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public String getCardNum_Amount() {
        return cardNum_Amount;
    }

    public void setCardNum_Amount(String cardNum_Amount) {
        this.cardNum_Amount = cardNum_Amount;
    }

    public Integer getOnlyReturnCarriage() {
        return onlyReturnCarriage;
    }

    public void setOnlyReturnCarriage(Integer onlyReturnCarriage) {
        this.onlyReturnCarriage = onlyReturnCarriage;
    }

    /**
     * The default is false. A null set through the setter is stored as is, so callers that unbox
     * it must handle null.
     */
    public Boolean getAutoRefund() {
        return autoRefund;
    }

    public void setAutoRefund(Boolean autoRefund) {
        this.autoRefund = autoRefund;
    }

    public Boolean getOnlyCutMoney() {
        return onlyCutMoney;
    }

    public void setOnlyCutMoney(Boolean onlyCutMoney) {
        this.onlyCutMoney = onlyCutMoney;
    }
}
