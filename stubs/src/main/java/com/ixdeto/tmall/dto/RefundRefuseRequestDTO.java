package com.ixdeto.tmall.dto;

import com.taobao.api.FileItem;
import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: the refusal of a refund. */
public class RefundRefuseRequestDTO implements Serializable {

    private Long refundId;
    private String refuseMessage;
    private Long refuseReasonId;
    private FileItem refuseProof;
    private String channelCode;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getRefuseMessage() {
        return refuseMessage;
    }

    public void setRefuseMessage(String refuseMessage) {
        this.refuseMessage = refuseMessage;
    }

    public Long getRefuseReasonId() {
        return refuseReasonId;
    }

    public void setRefuseReasonId(Long refuseReasonId) {
        this.refuseReasonId = refuseReasonId;
    }

    public FileItem getRefuseProof() {
        return refuseProof;
    }

    public void setRefuseProof(FileItem refuseProof) {
        this.refuseProof = refuseProof;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
