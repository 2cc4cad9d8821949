/*
 * Mutable holder of a group contract's id, code and numeric account and discount types, with plain
 * accessors that check nothing.
 */
package com.ixdeto.pegasus.service.operation.model;

public class MktGroupContract {
    /**
     * accountType and code match the account_type and code columns filtered by
     * MktGroupContractExample.
     */
    private Integer accountType;
    private Integer discountType;
    private String code;
    private Long id;

    public Integer getAccountType() {
        return accountType;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
