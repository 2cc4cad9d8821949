/*
 * Extends the sales-order model with data gathered for display and processing: packages, SKU
 * lines, member contact details, payment records, invoices, child orders, and return amounts split
 * into already returned, in progress and remaining. Every field is a plain reference that is set
 * and read through its accessor, with no derived values, so totals such as remainSum stay whatever
 * the caller last stored. A static method maps a numeric order status to its display name through
 * an immutable map built when the class loads.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.google.common.collect.ImmutableMap;
import com.ixdeto.invoice.vo.OpSoInvoiceInfoVO;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OpSalesOrderVO extends OpSalesOrder {
    private Integer processStatus;
    /**
     * Packages of this order; each OpSoPackageVO can point back to an OpSalesOrderVO, so a graph
     * built both ways forms a cycle that any field-walking copy or serializer must break.
     */
    private List<OpSoPackageVO> opSoPackageVOList;
    private String beastMemberCode;
    private Integer skuQuantity;
    /**
     * skuList and opSoPackageSkuVOList below hold the same element type but are separate lists;
     * filling one leaves the other null.
     */
    private List<OpSoPackageSkuVO> skuList;
    private String memberName;
    private String memberMobile;
    /**
     * Money fields are BigDecimal and null until set; compare them with compareTo, since equals
     * also weighs scale and treats 2.0 and 2.00 as different.
     */
    private BigDecimal allAmount;
    /**
     * The nine return amounts come in three groups of carriage, limit fee and sum; nothing here
     * checks that a sum matches its parts, or that the already, progress and remain groups add up
     * to any total.
     */
    private BigDecimal alreadyReturnCarriageAmount;
    private BigDecimal alreadyReturnLimitFeeAmount;
    private BigDecimal alreadyReturnSum;
    private BigDecimal progressCarriageAmount;
    private BigDecimal progressLimitFeeAmount;
    private BigDecimal progressSum;
    private BigDecimal remainCarriageAmount;
    private BigDecimal remainLimitFeeAmount;
    private BigDecimal remainSum;
    /**
     * Payment records; the setter stores the caller's list itself, so later changes to that list
     * show here.
     */
    private List<OpScmSoOrderPayVO> soOrderPayVOList;
    private String channelName;
    /**
     * Holds orders of this same type, so one order can nest others; an order placed in its own
     * list would make any recursive walk loop.
     */
    private List<OpSalesOrderVO> opSalesOrderVOList;
    private BigDecimal fundReturnAmount;
    private List<OpSoPackageSkuVO> opSoPackageSkuVOList;
    /**
     * An Integer, not a Boolean; its codes are not defined in this class.
     */
    private Integer approvalDocument;
    private List<OpSoInvoiceInfoVO> opSoInvoiceInfoVOList;
    private String receiveReason;
    /**
     * Boxed Integer; unboxing it while it is unset throws NullPointerException.
     */
    private Integer channelType;

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public List<OpSoPackageVO> getOpSoPackageVOList() {
        return opSoPackageVOList;
    }

    public void setOpSoPackageVOList(List<OpSoPackageVO> opSoPackageVOList) {
        this.opSoPackageVOList = opSoPackageVOList;
    }

    public String getBeastMemberCode() {
        return beastMemberCode;
    }

    public void setBeastMemberCode(String beastMemberCode) {
        this.beastMemberCode = beastMemberCode;
    }

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public List<OpSoPackageSkuVO> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<OpSoPackageSkuVO> skuList) {
        this.skuList = skuList;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public BigDecimal getAlreadyReturnCarriageAmount() {
        return alreadyReturnCarriageAmount;
    }

    public void setAlreadyReturnCarriageAmount(BigDecimal alreadyReturnCarriageAmount) {
        this.alreadyReturnCarriageAmount = alreadyReturnCarriageAmount;
    }

    public BigDecimal getAlreadyReturnLimitFeeAmount() {
        return alreadyReturnLimitFeeAmount;
    }

    public void setAlreadyReturnLimitFeeAmount(BigDecimal alreadyReturnLimitFeeAmount) {
        this.alreadyReturnLimitFeeAmount = alreadyReturnLimitFeeAmount;
    }

    public BigDecimal getAlreadyReturnSum() {
        return alreadyReturnSum;
    }

    public void setAlreadyReturnSum(BigDecimal alreadyReturnSum) {
        this.alreadyReturnSum = alreadyReturnSum;
    }

    public BigDecimal getProgressCarriageAmount() {
        return progressCarriageAmount;
    }

    public void setProgressCarriageAmount(BigDecimal progressCarriageAmount) {
        this.progressCarriageAmount = progressCarriageAmount;
    }

    public BigDecimal getProgressLimitFeeAmount() {
        return progressLimitFeeAmount;
    }

    public void setProgressLimitFeeAmount(BigDecimal progressLimitFeeAmount) {
        this.progressLimitFeeAmount = progressLimitFeeAmount;
    }

    public BigDecimal getProgressSum() {
        return progressSum;
    }

    public void setProgressSum(BigDecimal progressSum) {
        this.progressSum = progressSum;
    }

    public BigDecimal getRemainCarriageAmount() {
        return remainCarriageAmount;
    }

    public void setRemainCarriageAmount(BigDecimal remainCarriageAmount) {
        this.remainCarriageAmount = remainCarriageAmount;
    }

    public BigDecimal getRemainLimitFeeAmount() {
        return remainLimitFeeAmount;
    }

    public void setRemainLimitFeeAmount(BigDecimal remainLimitFeeAmount) {
        this.remainLimitFeeAmount = remainLimitFeeAmount;
    }

    public BigDecimal getRemainSum() {
        return remainSum;
    }

    public void setRemainSum(BigDecimal remainSum) {
        this.remainSum = remainSum;
    }

    public List<OpScmSoOrderPayVO> getSoOrderPayVOList() {
        return soOrderPayVOList;
    }

    public void setSoOrderPayVOList(List<OpScmSoOrderPayVO> soOrderPayVOList) {
        this.soOrderPayVOList = soOrderPayVOList;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<OpSalesOrderVO> getOpSalesOrderVOList() {
        return opSalesOrderVOList;
    }

    public void setOpSalesOrderVOList(List<OpSalesOrderVO> opSalesOrderVOList) {
        this.opSalesOrderVOList = opSalesOrderVOList;
    }

    public BigDecimal getFundReturnAmount() {
        return fundReturnAmount;
    }

    public void setFundReturnAmount(BigDecimal fundReturnAmount) {
        this.fundReturnAmount = fundReturnAmount;
    }

    public List<OpSoPackageSkuVO> getOpSoPackageSkuVOList() {
        return opSoPackageSkuVOList;
    }

    public void setOpSoPackageSkuVOList(List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        this.opSoPackageSkuVOList = opSoPackageSkuVOList;
    }

    public Integer getApprovalDocument() {
        return approvalDocument;
    }

    public void setApprovalDocument(Integer approvalDocument) {
        this.approvalDocument = approvalDocument;
    }

    public List<OpSoInvoiceInfoVO> getOpSoInvoiceInfoVOList() {
        return opSoInvoiceInfoVOList;
    }

    public void setOpSoInvoiceInfoVOList(List<OpSoInvoiceInfoVO> opSoInvoiceInfoVOList) {
        this.opSoInvoiceInfoVOList = opSoInvoiceInfoVOList;
    }

    public String getReceiveReason() {
        return receiveReason;
    }

    public void setReceiveReason(String receiveReason) {
        this.receiveReason = receiveReason;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    /**
     * Eight codes map to names: 0 to 3 and 9 to 12, while 4 to 8 and anything above 12 have no
     * entry. The builder throws on a duplicate key, so adding a code twice makes class loading
     * fail.
     */
    private static final Map<Integer, String> SALES_ORDER_STATUS_NAMES = ImmutableMap.<Integer, String>builder()
            .put(0, "已取消").put(1, "待付款").put(2, "未付款挂起").put(3, "已确认").put(9, "审核挂起")
            .put(10, "待审核").put(11, "待强制审核").put(12, "已审核").build();

    /**
     * The name of a sales order status, or "" when the code is unknown.
     */
    public static String getSalesOrderStatusName(Integer salesOrderStatus) {
        // Keys match by equals, so any Integer equal to 9 finds its entry; a null status gets null
        // back from get rather than an exception.
        String name = SALES_ORDER_STATUS_NAMES.get(salesOrderStatus);
        // For example, status 5 has no entry, so get yields null and the method returns an empty
        // string, while status 10 returns the name stored for 10.
        return name == null ? "" : name;
    }
}
