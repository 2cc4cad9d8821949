package com.ixdeto.tmall.dto;

import com.taobao.api.FileItem;
import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: the refusal of returned goods. */
public class RpReturngoodsRefuseRequestDTO implements Serializable {

    private Long refundId;
    private Long refuseReasonId;
    private String channelCode;
    private FileItem refuseProof;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public Long getRefuseReasonId() {
        return refuseReasonId;
    }

    public void setRefuseReasonId(Long refuseReasonId) {
        this.refuseReasonId = refuseReasonId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public FileItem getRefuseProof() {
        return refuseProof;
    }

    public void setRefuseProof(FileItem refuseProof) {
        this.refuseProof = refuseProof;
    }
}
