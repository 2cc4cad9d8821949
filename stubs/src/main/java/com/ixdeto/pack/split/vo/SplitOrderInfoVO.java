package com.ixdeto.pack.split.vo;

import com.ixdeto.pegasus.service.operation.vo.OpWhInnerMoveVO;
import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the package-split system's split result of one sales order: its status before the
 * split and the one it is to have after it.
 */
public class SplitOrderInfoVO implements Serializable {

    private String code;
    private Integer salesOrderStatus;
    private Integer expectSalesOrderStatus;
    private List<SplitPackageInfoVO> splitPackageInfoList;
    private List<OpWhInnerMoveVO> innerMoveInfoList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(Integer salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public Integer getExpectSalesOrderStatus() {
        return expectSalesOrderStatus;
    }

    public void setExpectSalesOrderStatus(Integer expectSalesOrderStatus) {
        this.expectSalesOrderStatus = expectSalesOrderStatus;
    }

    public List<SplitPackageInfoVO> getSplitPackageInfoList() {
        return splitPackageInfoList;
    }

    public void setSplitPackageInfoList(List<SplitPackageInfoVO> splitPackageInfoList) {
        this.splitPackageInfoList = splitPackageInfoList;
    }

    public List<OpWhInnerMoveVO> getInnerMoveInfoList() {
        return innerMoveInfoList;
    }

    public void setInnerMoveInfoList(List<OpWhInnerMoveVO> innerMoveInfoList) {
        this.innerMoveInfoList = innerMoveInfoList;
    }
}
