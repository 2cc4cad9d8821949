/*
 * Extends the return-request model with values that travel alongside it: refund and stock flags,
 * SKU and refund detail lists, image references and an id list. It also offers a static lookup
 * that turns a status code into its display name. Each setter stores the reference it is given, so
 * a list handed in stays shared with the caller. The lookup reads an immutable map that is built
 * once, when the class loads, and keyed by the status constants that OpReturnRequest declares.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.google.common.collect.ImmutableMap;
import com.ixdeto.commdata.vo.CommFileRefVO;
import com.ixdeto.pegasus.service.operation.model.OpReturnRequest;
import java.util.List;
import java.util.Map;

public class OpReturnRequestVO extends OpReturnRequest {
    /**
     * Boxed, so it is null until set; code that unboxes it in a condition throws
     * NullPointerException when no value was given.
     */
    private Boolean autoRefund;
    private Boolean needReleaseStock;
    /**
     * Per-SKU rows of the request; null rather than an empty list when never set.
     */
    private List<OpReturnRequestSkuVO> opReturnRequestSkuVOList;
    private List<OpReturnRefundVO> returnRefundList;
    private String responseContent;
    private Long changeOrderId;
    /**
     * A bare list of ids, with no link to the other lists here; the class neither fills it nor
     * checks it.
     */
    private List<Long> idList;
    private String imperfectionsDesc;
    private String refundTypeName;
    private List<CommFileRefVO> urlImgsList;

    public Boolean getAutoRefund() {
        return autoRefund;
    }

    public void setAutoRefund(Boolean autoRefund) {
        this.autoRefund = autoRefund;
    }

    public Boolean getNeedReleaseStock() {
        return needReleaseStock;
    }

    public void setNeedReleaseStock(Boolean needReleaseStock) {
        this.needReleaseStock = needReleaseStock;
    }

    public List<OpReturnRequestSkuVO> getOpReturnRequestSkuVOList() {
        return opReturnRequestSkuVOList;
    }

    public void setOpReturnRequestSkuVOList(List<OpReturnRequestSkuVO> opReturnRequestSkuVOList) {
        this.opReturnRequestSkuVOList = opReturnRequestSkuVOList;
    }

    public List<OpReturnRefundVO> getReturnRefundList() {
        return returnRefundList;
    }

    public void setReturnRefundList(List<OpReturnRefundVO> returnRefundList) {
        this.returnRefundList = returnRefundList;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public Long getChangeOrderId() {
        return changeOrderId;
    }

    public void setChangeOrderId(Long changeOrderId) {
        this.changeOrderId = changeOrderId;
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public String getImperfectionsDesc() {
        return imperfectionsDesc;
    }

    public void setImperfectionsDesc(String imperfectionsDesc) {
        this.imperfectionsDesc = imperfectionsDesc;
    }

    public String getRefundTypeName() {
        return refundTypeName;
    }

    public void setRefundTypeName(String refundTypeName) {
        this.refundTypeName = refundTypeName;
    }

    public List<CommFileRefVO> getUrlImgsList() {
        return urlImgsList;
    }

    public void setUrlImgsList(List<CommFileRefVO> urlImgsList) {
        this.urlImgsList = urlImgsList;
    }

    /**
     * Built once at class load with ten entries; ImmutableMap's builder rejects duplicate keys, so
     * two of these status constants sharing one value would make loading the class fail.
     */
    private static final Map<Integer, String> RETURN_REQUEST_STATUS_NAMES = ImmutableMap.<Integer, String>builder()
            .put(OpReturnRequest.STATUS_CANCLE, "已取消").put(OpReturnRequest.STATUS_CREATE, "新建").put(OpReturnRequest.STATUS_WAITING_CHECK, "待审核")
            .put(OpReturnRequest.STATUS_WAITING_RECEIVE, "待收货").put(OpReturnRequest.STATUS_BUYER_DELIVER, "买家已发货")
            .put(OpReturnRequest.STATUS_WAITING_CHECK_AFTER_RECEIVE, "收货待审核").put(OpReturnRequest.STATUS_WAITING_REFUND, "待退款")
            .put(OpReturnRequest.STATUS_SELLEL_DELIVERY, "卖家已发货").put(OpReturnRequest.STATUS_SELLEL_REFUSE, "卖家拒绝").put(OpReturnRequest.STATUS_FINISHED, "已完成").build();

    /**
     * The name of a return request status, or "" when the code is unknown.
     */
    public static String getReturnRequestStatusName(Integer status) {
        // A code with no entry, or a null status, makes get return null, since an immutable map
        // answers a null key with null rather than throwing.
        String name = RETURN_REQUEST_STATUS_NAMES.get(status);
        // Folding null here spares every caller a null check, but an empty result cannot tell an
        // unknown code from a null one.
        return name == null ? "" : name;
    }
}
