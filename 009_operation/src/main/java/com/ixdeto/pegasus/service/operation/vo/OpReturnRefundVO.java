/*
 * Extends OpReturnRefund with display and linking properties, including a list of payment trades.
 * Values are stored and returned unchanged.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.payment.vo.PPaymentTradeVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnRefund;
import java.util.List;

public class OpReturnRefundVO extends OpReturnRefund {
    private String refundTypeNameStr;
    private String returnRequestCode;
    private String salesOrderCode;
    private String sourceOrderCode;
    private List<PPaymentTradeVO> pPaymentTradeVOList;
    /**
     * Boxed Integer, null until set, with no allowed values defined here.
     */
    private Integer forPaymentType;

    public String getRefundTypeNameStr() {
        return refundTypeNameStr;
    }

    public void setRefundTypeNameStr(String refundTypeNameStr) {
        this.refundTypeNameStr = refundTypeNameStr;
    }

    public String getReturnRequestCode() {
        return returnRequestCode;
    }

    public void setReturnRequestCode(String returnRequestCode) {
        this.returnRequestCode = returnRequestCode;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getSourceOrderCode() {
        return sourceOrderCode;
    }

    public void setSourceOrderCode(String sourceOrderCode) {
        this.sourceOrderCode = sourceOrderCode;
    }

    /**
     * The name starts with a lowercase p followed by an uppercase letter. JavaBeans naming reads
     * getpPaymentTradeVOList as property pPaymentTradeVOList, matching the field. A getter named
     * getPPaymentTradeVOList would instead give property PPaymentTradeVOList, because a name whose
     * first two letters are uppercase is left as is. Keep the accessor names unchanged.
     */
    public List<PPaymentTradeVO> getpPaymentTradeVOList() {
        return pPaymentTradeVOList;
    }

    public void setpPaymentTradeVOList(List<PPaymentTradeVO> pPaymentTradeVOList) {
        this.pPaymentTradeVOList = pPaymentTradeVOList;
    }

    public Integer getForPaymentType() {
        return forPaymentType;
    }

    public void setForPaymentType(Integer forPaymentType) {
        this.forPaymentType = forPaymentType;
    }
}
