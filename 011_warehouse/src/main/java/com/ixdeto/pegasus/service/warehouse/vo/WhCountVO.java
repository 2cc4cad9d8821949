/*
 * Holds a code, a name and an amount as plain properties; amount is a boxed Integer, so an unset
 * count reads as null, not zero.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhCountVO {

    private Integer amount;

    private String code;

    private String name;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
