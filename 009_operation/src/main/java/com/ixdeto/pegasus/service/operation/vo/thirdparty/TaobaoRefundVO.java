/*
 * Three independent string fields, tid, refundId and oid, each null until set. The class checks
 * neither their presence nor their format.
 */
package com.ixdeto.pegasus.service.operation.vo.thirdparty;

public class TaobaoRefundVO {
    private String tid;
    private String refundId;
    private String oid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
