/*
 * A mutable bean for a trace message: package, order and express numbers, a return code and
 * description, and a list of detail entries. The list type is written fully qualified, but it
 * lives in this same package.
 */
package com.ixdeto.pegasus.service.operation.weiSheng.vo;

import java.util.List;

public class ViaLogisticsTraceMessageVO {
    /**
     * Stored by reference and null until set. Iterating without a null check fails when no list
     * was given.
     */
    private List<com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageDetailVO> rtnList;
    private String packageCode;
    private String orderCode;
    private String expressNo;
    /**
     * rtnCode and rtnDesc are plain strings with no link enforced between them.
     */
    private String rtnCode;
    private String rtnDesc;

    public List<com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageDetailVO> getRtnList() {
        return rtnList;
    }

    public void setRtnList(List<com.ixdeto.pegasus.service.operation.weiSheng.vo.ViaLogisticsTraceMessageDetailVO> rtnList) {
        this.rtnList = rtnList;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }
}
