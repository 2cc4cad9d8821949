/*
 * Holds payment-reminder data for one contract: contract and customer names, the order amount, the
 * amount already gathered, the amount still to gather and the owner's id. The still-to-gather
 * amount can be stored directly, or left null and worked out on each read from the other two. In
 * the null case, changing orderAmount or gatherAmount later changes the result too.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class ContractGatherRemindVO {

    private Long id;
    private String contractName;
    private String customerName;
    private String customerNameCn;
    private BigDecimal orderAmount;
    private BigDecimal gatherAmount;
    private BigDecimal shouldGatherAmount;
    /**
     * customerOwner is an Integer id and stays null until set.
     */
    private Integer customerOwner;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerNameCn() {
        return customerNameCn;
    }

    public void setCustomerNameCn(String customerNameCn) {
        this.customerNameCn = customerNameCn;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getGatherAmount() {
        return gatherAmount;
    }

    public void setGatherAmount(BigDecimal gatherAmount) {
        this.gatherAmount = gatherAmount;
    }

    public BigDecimal getShouldGatherAmount() {
        // This returns the value set with setShouldGatherAmount when there is one. Otherwise it is
        // derived as orderAmount minus gatherAmount, for example 1000.00 - 300.00 = 700.00.
        // It throws NullPointerException if it must derive and either amount is null.
        if (shouldGatherAmount != null) {
            return shouldGatherAmount;
        }
        // The difference can be negative when more was gathered than ordered: 500.00 - 600.00 =
        // -100.00.
        return orderAmount.subtract(gatherAmount);
    }

    /**
     * Passing null clears a stored value and brings back the derived result.
     */
    public void setShouldGatherAmount(BigDecimal shouldGatherAmount) {
        this.shouldGatherAmount = shouldGatherAmount;
    }

    public Integer getCustomerOwner() {
        return customerOwner;
    }

    public void setCustomerOwner(Integer customerOwner) {
        this.customerOwner = customerOwner;
    }
}
