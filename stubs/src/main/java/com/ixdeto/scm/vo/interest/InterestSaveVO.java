package com.ixdeto.scm.vo.interest;

import com.ixdeto.scm.po.Interest;
import com.ixdeto.scm.po.InterestSku;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** Stand-in for the shop's supply-chain system (SCM): a goods right to save, with its skus. */
public class InterestSaveVO implements Serializable {

    private Integer id;
    private Date receiptStartTime;
    private Date receiptEndTime;
    private Date cashStartTime;
    private Date cashEndTime;
    private Integer status;
    private List<InterestSkuVO> skus;

    public Interest toInterest() {
        Interest interest = new Interest();
        org.springframework.beans.BeanUtils.copyProperties(this, interest);
        return interest;
    }

    /** The skus as rows of the right with that id, nothing received yet. */
    public List<InterestSku> toInterestSku(Integer interestId) {
        List<InterestSku> list = new java.util.ArrayList<>();
        for (InterestSkuVO vo : skus == null ? java.util.Collections.<InterestSkuVO>emptyList() : skus) {
            InterestSku sku = new InterestSku();
            sku.setId(vo.getInterestSkuId());
            sku.setInterestId(interestId);
            sku.setSkuCode(vo.getSkuCode());
            sku.setQuantity(vo.getQuantity());
            sku.setReceiveQuantity(0);
            sku.setVersion(0);
            list.add(sku);
        }
        return list;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Date getReceiptStartTime() {
        return receiptStartTime;
    }

    public void setReceiptStartTime(Date receiptStartTime) {
        this.receiptStartTime = receiptStartTime;
    }

    public Date getReceiptEndTime() {
        return receiptEndTime;
    }

    public void setReceiptEndTime(Date receiptEndTime) {
        this.receiptEndTime = receiptEndTime;
    }

    public Date getCashStartTime() {
        return cashStartTime;
    }

    public void setCashStartTime(Date cashStartTime) {
        this.cashStartTime = cashStartTime;
    }

    public Date getCashEndTime() {
        return cashEndTime;
    }

    public void setCashEndTime(Date cashEndTime) {
        this.cashEndTime = cashEndTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<InterestSkuVO> getSkus() {
        return skus;
    }

    public void setSkus(List<InterestSkuVO> skus) {
        this.skus = skus;
    }
}
