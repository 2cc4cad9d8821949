/*
 * Extends the WhGradeOfQuality model with extra values: an adjustment amount and reason, names and
 * a memo, an optPass flag and a reject reason, affected-grade ids and records, two detail lists,
 * occupation results and an image. Besides plain getters and setters, it adds two derived labels
 * that turn the inherited source and target grades into names through
 * WhWarehouseVO.getSkuStatusName. It also exposes a warehouse map taken from Constants; final
 * fixes only that reference, not the map's contents.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhGradeAffectInfo;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.util.comm.Constants;
import com.ixdeto.stock.vo.SOccupyResultVO;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WhGradeOfQualityVO extends WhGradeOfQuality {

    /**
     * Warehouses whose stock is sold on Tmall, with their Tmall channel: the shop's warehouse to
     * channel map.
     */
    public static final Map<String, String> WAREHOUSE_CHANNEL_TMALL_MAP = Constants.warehouseMap;

    private Integer adjustAmount;

    private String adjustReason;

    private String buyerName;

    private String memo;

    /**
     * A primitive boolean, so an object never given a value reads false; systemGradeEmail behaves
     * the same way.
     */
    private boolean optPass;

    private String rejectReason;

    private String skuName;

    private List<Long> whAffectGradeIds;

    /**
     * Holds model records, while whAffectGradeIds holds bare ids; the two lists are set
     * independently and are not kept in step.
     */
    private List<WhGradeAffectInfo> whGradeAffectInfos;

    /**
     * Two detail lists coexist: this one holds WhGradeOfQualityDetail models, and whGradeDetailVOs
     * holds the VO subclass. Each setter stores only its own list, so filling one leaves the other
     * null.
     */
    private List<WhGradeOfQualityDetail> whGradeDetails;

    private Long wmsGradeSkuId;

    private boolean systemGradeEmail;

    /**
     * Occupation results of type SOccupyResultVO from the stock package, stored by reference as
     * given.
     */
    private List<SOccupyResultVO> rollbackOccupyList;

    private List<WhGradeOfQualityDetailVO> whGradeDetailVOs;

    private String skuImage;

    public Integer getAdjustAmount() {
        return adjustAmount;
    }

    public void setAdjustAmount(Integer adjustAmount) {
        this.adjustAmount = adjustAmount;
    }

    public String getAdjustReason() {
        return adjustReason;
    }

    public void setAdjustReason(String adjustReason) {
        this.adjustReason = adjustReason;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public boolean getOptPass() {
        return optPass;
    }

    public void setOptPass(boolean optPass) {
        this.optPass = optPass;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public List<Long> getWhAffectGradeIds() {
        return whAffectGradeIds;
    }

    public void setWhAffectGradeIds(List<Long> whAffectGradeIds) {
        this.whAffectGradeIds = whAffectGradeIds;
    }

    public List<WhGradeAffectInfo> getWhGradeAffectInfos() {
        return whGradeAffectInfos;
    }

    public void setWhGradeAffectInfos(List<WhGradeAffectInfo> whGradeAffectInfos) {
        this.whGradeAffectInfos = whGradeAffectInfos;
    }

    public List<WhGradeOfQualityDetail> getWhGradeDetails() {
        return whGradeDetails;
    }

    public void setWhGradeDetails(List<WhGradeOfQualityDetail> whGradeDetails) {
        this.whGradeDetails = whGradeDetails;
    }

    public Long getWmsGradeSkuId() {
        return wmsGradeSkuId;
    }

    public void setWmsGradeSkuId(Long wmsGradeSkuId) {
        this.wmsGradeSkuId = wmsGradeSkuId;
    }

    public boolean isSystemGradeEmail() {
        return systemGradeEmail;
    }

    public void setSystemGradeEmail(boolean systemGradeEmail) {
        this.systemGradeEmail = systemGradeEmail;
    }

    public List<SOccupyResultVO> getRollbackOccupyList() {
        return rollbackOccupyList;
    }

    public void setRollbackOccupyList(List<SOccupyResultVO> rollbackOccupyList) {
        this.rollbackOccupyList = rollbackOccupyList;
    }

    public List<WhGradeOfQualityDetailVO> getWhGradeDetailVOs() {
        return whGradeDetailVOs;
    }

    public void setWhGradeDetailVOs(List<WhGradeOfQualityDetailVO> whGradeDetailVOs) {
        this.whGradeDetailVOs = whGradeDetailVOs;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    /**
     * Derived on each call from the inherited source grade. The label comes from the same
     * WhWarehouseVO.getSkuStatusName lookup that WhInventoryDetailVO uses for stock status, so a
     * grade code and a status code with the same value get the same name.
     */
    public String getSourceGradeStr() {
        return WhWarehouseVO.getSkuStatusName(getSourceGrade());
    }

    /**
     * Works like getSourceGradeStr but for the inherited target grade. Nothing is cached, so a
     * changed target grade shows on the next call.
     */
    public String getTargetGradeStr() {
        return WhWarehouseVO.getSkuStatusName(getTargetGrade());
    }
}
