/*
 * Extends OpSoThirdpartyOrderInfo with three extra values, a sales order code, a list of SKU
 * strings and a buyer nickname. All inherited fields remain available alongside them.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import java.util.List;

public class OpSoThirdpartyOrderInfoVO extends OpSoThirdpartyOrderInfo {
    private String salesOrderCode;
    /**
     * The setter keeps the caller's list by reference, and the field stays null until it is set.
     */
    private List<String> skuList;
    private String buyerNick;

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }
}
