package com.ixdeto.invoice.vo;

import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import java.util.List;

/** Stand-in for the finance system's invoice of sales orders: the shop's invoice row (OpSoInvoiceInfo1, its states included) with the orders it covers. */
public class OpSoInvoiceInfoVO extends OpSoInvoiceInfo1 {

    private Integer makeType;
    private String contractCode;
    private List<Long> salesOrderIds;
    private String salesOrderCode;
    private String enterpriseName;
    private List<OpInvoiceSoVO> salesOrders;

    public Integer getMakeType() {
        return makeType;
    }

    public void setMakeType(Integer makeType) {
        this.makeType = makeType;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public List<Long> getSalesOrderIds() {
        return salesOrderIds;
    }

    public void setSalesOrderIds(List<Long> salesOrderIds) {
        this.salesOrderIds = salesOrderIds;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public List<OpInvoiceSoVO> getSalesOrders() {
        return salesOrders;
    }

    public void setSalesOrders(List<OpInvoiceSoVO> salesOrders) {
        this.salesOrders = salesOrders;
    }
}
